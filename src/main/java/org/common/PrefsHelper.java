/*
 * Thin typed access to the default SharedPreferences, used by the flag classes and switch
 * listeners.
 */
package org.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values in the app's default preferences.
 */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reading a key that holds a string, as the choice dialogs store, throws ClassCastException;
     * read those through AlarmPrefs.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
