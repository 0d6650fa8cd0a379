/*
 * Handles a pick in the time-picker style dialog by writing the fragment's themeIndex and label
 * fields directly and saving the value string under key R.string.fu.
 */
package org.common;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.dalvora.clock.settings.SettingsFragment;
import com.digi.alarmclock.widget.R;

/**
 * Saves the picked time-picker style and shows it.
 */
public class TimePickerStyleItemListener implements DialogInterface.OnClickListener {
    private final SettingsFragment fragment;

    public TimePickerStyleItemListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.themeIndex = which;
        String style = this.fragment.themeValues[which];
        PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit()
            .putString(this.fragment.getString(R.string.fu), style).apply();
        // The label shows the raw stored value, not a separate display entry as
        // ChoiceDialogItemListener uses.
        this.fragment.txtKeyTimePickerStyle.setText(style);
        dialog.dismiss();
    }
}
