/*
 * Timer-ringtone row listener; RowClickListener forwards its click to
 * SettingsFragment.onViewClicked unchanged.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class KeyTimerRingtoneClickListener extends RowClickListener {
    public KeyTimerRingtoneClickListener(Object binder, SettingsFragment target) {
        super(binder, target);
    }
}
