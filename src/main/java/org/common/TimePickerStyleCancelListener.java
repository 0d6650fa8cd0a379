/*
 * Cancel listener for the time-picker style dialog, dismissing it exactly as
 * ChoiceDialogCancelListener does.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class TimePickerStyleCancelListener extends ChoiceDialogCancelListener {

    public TimePickerStyleCancelListener(SettingsFragment fragment) {
        super(fragment);
    }
}
