/*
 * Writes the switch state straight to CallEndSettings on every change, including changes made by
 * calling setChecked from code.
 */
package org.common;

import android.widget.CompoundButton;

import com.dalvora.clock.settings.SettingsFragment;

public class CallEndSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public CallEndSwitchListener(SettingsFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CallEndSettings.getInstance().setEnabled(isChecked);
    }
}
