/*
 * Stores the speed-record flag under key speed_record via PrefsHelper, defaulting to false;
 * AppContext.init must run before either method.
 */
package org.common;

import core.app.context.AppContext;

/**
 * Speed record, an on/off flag kept in the preferences.
 */
public final class SpeedRecordSettings {
    private static final String KEY = "speed_record";

    private SpeedRecordSettings() {
    }

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(AppContext.get(), KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppContext.get(), KEY, enabled);
    }
}
