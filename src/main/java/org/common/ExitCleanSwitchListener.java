/*
 * Writes the switch state to ExitCleanSettings on every change, including changes made by calling
 * setChecked from code.
 */
package org.common;

import android.widget.CompoundButton;

import com.dalvora.clock.settings.SettingsFragment;

public class ExitCleanSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public ExitCleanSwitchListener(SettingsFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ExitCleanSettings.setEnabled(isChecked);
    }
}
