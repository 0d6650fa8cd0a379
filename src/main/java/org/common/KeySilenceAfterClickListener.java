/*
 * Silence-after row listener; RowClickListener forwards its click to
 * SettingsFragment.onViewClicked unchanged.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class KeySilenceAfterClickListener extends RowClickListener {
    public KeySilenceAfterClickListener(Object binder, SettingsFragment target) {
        super(binder, target);
    }
}
