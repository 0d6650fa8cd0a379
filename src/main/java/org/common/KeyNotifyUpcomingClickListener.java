/*
 * Notify-upcoming row listener; RowClickListener forwards its click to
 * SettingsFragment.onViewClicked unchanged.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class KeyNotifyUpcomingClickListener extends RowClickListener {
    public KeyNotifyUpcomingClickListener(Object binder, SettingsFragment target) {
        super(binder, target);
    }
}
