/*
 * Stores the exit-clean flag under key exit_clean via PrefsHelper, defaulting to false;
 * AppContext.init must run before either method.
 */
package org.common;

import core.app.context.AppContext;

/**
 * Exit clean, an on/off flag kept in the preferences.
 */
public final class ExitCleanSettings {
    private static final String KEY = "exit_clean";

    private ExitCleanSettings() {
    }

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(AppContext.get(), KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppContext.get(), KEY, enabled);
    }
}
