/*
 * Handles a pick in a settings choice dialog, turning the picked index into a stored string and a
 * shown label, then closing the dialog.
 */
package org.common;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dalvora.clock.settings.SettingsFragment;

/**
 * Saves the picked value under the key and shows its entry in the row's label.
 */
public class ChoiceDialogItemListener implements DialogInterface.OnClickListener {
    private final SettingsFragment fragment;
    private final String[] values;
    private final String prefKey;
    private final String[] entries;
    private final TextView label;

    public ChoiceDialogItemListener(SettingsFragment fragment, String[] values, String prefKey, String[] entries,
        TextView label) {
        this.fragment = fragment;
        this.values = values;
        this.prefKey = prefKey;
        this.entries = entries;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes both values and entries, so the two arrays must share length and order;
        // values stay strings, which AlarmPrefs parses back. The fragment must be attached so
        // getActivity yields a context.
        PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit()
            .putString(this.prefKey, this.values[which]).apply();
        this.label.setText(this.entries[which]);
        dialog.dismiss();
    }
}
