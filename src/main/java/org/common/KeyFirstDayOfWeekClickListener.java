/*
 * First-day-of-week row listener; RowClickListener forwards its click to
 * SettingsFragment.onViewClicked unchanged.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class KeyFirstDayOfWeekClickListener extends RowClickListener {
    public KeyFirstDayOfWeekClickListener(Object binder, SettingsFragment target) {
        super(binder, target);
    }
}
