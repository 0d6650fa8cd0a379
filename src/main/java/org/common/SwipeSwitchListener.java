/*
 * Writes the switch state to SwipeSettings on every change, including changes made by setChecked
 * from code.
 */
package org.common;

import android.widget.CompoundButton;

import com.dalvora.clock.settings.SettingsFragment;

public class SwipeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public SwipeSwitchListener(SettingsFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SwipeSettings.setEnabled(isChecked);
    }
}
