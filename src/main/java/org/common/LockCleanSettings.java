/*
 * Stores the lock-clean flag under key lock_clean via PrefsHelper, defaulting to false;
 * AppContext.init must run before either method.
 */
package org.common;

import core.app.context.AppContext;

/**
 * Lock clean, an on/off flag kept in the preferences.
 */
public final class LockCleanSettings {
    private static final String KEY = "lock_clean";

    private LockCleanSettings() {
    }

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(AppContext.get(), KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppContext.get(), KEY, enabled);
    }
}
