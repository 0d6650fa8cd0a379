/*
 * Opens RingtonePickerDialog with the current sound checked and wires it to this launcher's
 * listener; reattach restores that wiring on a dialog the fragment manager recreated.
 */
package org.common;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows the ringtone picker and gives its pick to the listener.
 */
public class RingtonePickerLauncher {
    private final FragmentManager fragmentManager;
    private final OnRingtonePickedListener listener;

    public RingtonePickerLauncher(FragmentManager fragmentManager, OnRingtonePickedListener listener) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    public void show(Uri current, String tag) {
        RingtonePickerDialog dialog = RingtonePickerDialog.newInstance(current);
        // The listener is not kept in the dialog's arguments, so it must be set here and again by
        // reattach.
        dialog.setListener(this.listener);
        dialog.show(this.fragmentManager, tag);
    }

    /**
     * Gives the listener to the picker already shown under the tag, as after a restore.
     */
    public void reattach(String tag) {
        // Use the same tag as the show call; a missing fragment, or one of another type, is left
        // alone.
        Fragment dialog = this.fragmentManager.findFragmentByTag(tag);
        if (dialog instanceof RingtonePickerDialog) {
            ((RingtonePickerDialog) dialog).setListener(this.listener);
        }
    }
}
