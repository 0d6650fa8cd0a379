/*
 * Time-picker-style row listener; RowClickListener forwards its click to
 * SettingsFragment.onViewClicked unchanged.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class KeyTimePickerStyleClickListener extends RowClickListener {
    public KeyTimePickerStyleClickListener(Object binder, SettingsFragment target) {
        super(binder, target);
    }
}
