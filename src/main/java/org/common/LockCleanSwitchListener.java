/*
 * Writes the switch state to LockCleanSettings on every change, including changes made by calling
 * setChecked from code.
 */
package org.common;

import android.widget.CompoundButton;

import com.dalvora.clock.settings.SettingsFragment;

public class LockCleanSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public LockCleanSwitchListener(SettingsFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LockCleanSettings.setEnabled(isChecked);
    }
}
