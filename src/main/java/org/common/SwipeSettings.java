/*
 * Stores the swipe flag under key swipe via PrefsHelper, defaulting to false; AppContext.init must
 * run before either method.
 */
package org.common;

import core.app.context.AppContext;

/**
 * Swipe, an on/off flag kept in the preferences.
 */
public final class SwipeSettings {
    private static final String KEY = "swipe";

    private SwipeSettings() {
    }

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(AppContext.get(), KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppContext.get(), KEY, enabled);
    }
}
