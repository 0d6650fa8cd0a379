/*
 * Writes the switch state to SpeedRecordSettings on every change, including changes made by
 * calling setChecked from code.
 */
package org.common;

import android.widget.CompoundButton;

import com.dalvora.clock.settings.SettingsFragment;

public class SpeedRecordSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public SpeedRecordSwitchListener(SettingsFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SpeedRecordSettings.setEnabled(isChecked);
    }
}
