/*
 * Snooze-duration row listener; RowClickListener forwards its click to
 * SettingsFragment.onViewClicked unchanged.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class KeySnoozeDurationClickListener extends RowClickListener {
    public KeySnoozeDurationClickListener(Object binder, SettingsFragment target) {
        super(binder, target);
    }
}
