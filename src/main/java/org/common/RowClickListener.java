/*
 * Forwards a row click, with its view, to SettingsFragment.onViewClicked, which picks the action
 * by view; the Key listeners reuse it unchanged.
 */
package org.common;

import android.view.View;

import com.dalvora.clock.settings.SettingsFragment;

/**
 * Hands a settings row's click to the fragment.
 */
public class RowClickListener implements View.OnClickListener {
    private final SettingsFragment target;

    public RowClickListener(Object binder, SettingsFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onViewClicked(view);
    }
}
