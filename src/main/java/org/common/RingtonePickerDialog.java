/*
 * Builds a single-choice list whose first row is the system default alarm sound, followed by every
 * alarm sound RingtoneManager lists, with URIs and titles kept in parallel so a tapped position
 * maps to a URI. The current URI travels in the arguments and survives recreation, but the
 * listener is a plain field, so after recreation it stays null until
 * RingtonePickerLauncher.reattach sets it.
 */
package org.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of the default alarm sound and the alarm sounds of the device, the current
 * one checked. A pick goes to the listener.
 */
public class RingtonePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = "RingtonePickerDialog";
    private static final String CURRENT = "current";

    /**
     * Positions match the dialog's rows.
     */
    private final List<Uri> uris = new ArrayList<>();
    private OnRingtonePickedListener listener;

    static RingtonePickerDialog newInstance(Uri current) {
        RingtonePickerDialog dialog = new RingtonePickerDialog();
        Bundle args = new Bundle();
        args.putParcelable(CURRENT, current);
        dialog.setArguments(args);
        return dialog;
    }

    void setListener(OnRingtonePickedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        List<String> titles = new ArrayList<>();
        // Cleared first so a second onCreateDialog on the same fragment does not append duplicate
        // rows.
        this.uris.clear();
        this.uris.add(Settings.System.DEFAULT_ALARM_ALERT_URI);
        titles.add(RingtoneManager.getRingtone(context, Settings.System.DEFAULT_ALARM_ALERT_URI).getTitle(context));
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        // setType must come before getCursor for the cursor to hold alarm sounds.
        ringtoneManager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = ringtoneManager.getCursor();
        while (cursor != null && cursor.moveToNext()) {
            this.uris.add(ringtoneManager.getRingtoneUri(cursor.getPosition()));
            titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
        }
        Uri current = getArguments().getParcelable(CURRENT);
        // A current URI that is not in the list gives indexOf -1, so no row starts checked.
        return new AlertDialog.Builder(context)
            .setSingleChoiceItems(titles.toArray(new String[0]), this.uris.indexOf(current), this)
            .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener, as right after recreation, the pick is dropped but the dialog still
        // closes.
        if (this.listener != null) {
            this.listener.onRingtonePicked(this.uris.get(which));
        }
        dismiss();
    }
}
