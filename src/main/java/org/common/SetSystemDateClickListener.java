/*
 * Set-system-date row listener; RowClickListener forwards its click to
 * SettingsFragment.onViewClicked unchanged.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class SetSystemDateClickListener extends RowClickListener {
    public SetSystemDateClickListener(Object binder, SettingsFragment target) {
        super(binder, target);
    }
}
