/*
 * Stores the wifi flag under key wifi via PrefsHelper, defaulting to false; AppContext.init must
 * run before either method.
 */
package org.common;

import core.app.context.AppContext;

/**
 * Wifi, an on/off flag kept in the preferences.
 */
public final class WifiSettings {
    private static final String KEY = "wifi";

    private WifiSettings() {
    }

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(AppContext.get(), KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppContext.get(), KEY, enabled);
    }
}
