/*
 * Reads alarm settings that are stored as numeric strings, falling back to the first item of each
 * setting's values array when nothing is saved.
 */
package org.common;

import android.content.Context;
import android.preference.PreferenceManager;

import com.digi.alarmclock.widget.R;

/**
 * The alarm settings that the choice dialogs save as strings; each defaults to the first of its values.
 */
public final class AlarmPrefs {
    private AlarmPrefs() {
    }

    /**
     * Parses the stored string, so a saved value that is not a number throws
     * NumberFormatException; e.g. with nothing saved and a values array starting "5", it returns
     * 5.
     */
    private static int getInt(Context context, int keyId, int valuesId) {
        String defaultValue = context.getResources().getStringArray(valuesId)[0];
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(keyId), defaultValue));
    }

    /** Minutes. */
    public static int getSnoozeDuration(Context context) {
        return getInt(context, R.string.fs, R.array.m);
    }

    /** Minutes. */
    public static int getSilenceAfter(Context context) {
        // Snooze and silence-after share array m, so they have the same default.
        return getInt(context, R.string.fr, R.array.m);
    }

    /** Minutes before an alarm. */
    public static int getNotifyUpcoming(Context context) {
        return getInt(context, R.string.fp, R.array.o);
    }

    /** A Calendar day number. */
    public static int getFirstDayOfWeek(Context context) {
        return getInt(context, R.string.fn, R.array.n);
    }
}
