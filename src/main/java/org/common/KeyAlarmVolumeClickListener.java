/*
 * Alarm-volume row listener; RowClickListener forwards its click to SettingsFragment.onViewClicked
 * unchanged.
 */
package org.common;

import com.dalvora.clock.settings.SettingsFragment;

public class KeyAlarmVolumeClickListener extends RowClickListener {
    public KeyAlarmVolumeClickListener(Object binder, SettingsFragment target) {
        super(binder, target);
    }
}
