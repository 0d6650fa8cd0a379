/*
 * Writes the switch state to WifiSettings on every change, including changes made by setChecked
 * from code.
 */
package org.common;

import android.widget.CompoundButton;

import com.dalvora.clock.settings.SettingsFragment;

public class WifiSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public WifiSwitchListener(SettingsFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        WifiSettings.setEnabled(isChecked);
    }
}
