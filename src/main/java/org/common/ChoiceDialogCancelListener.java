/*
 * Cancel button for a choice dialog: it only dismisses, leaving the saved preference and the row
 * label as they were.
 */
package org.common;

import android.content.DialogInterface;

import com.dalvora.clock.settings.SettingsFragment;

/**
 * Closes a choice dialog without a change.
 */
public class ChoiceDialogCancelListener implements DialogInterface.OnClickListener {

    public ChoiceDialogCancelListener(SettingsFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
