/*
 * Stores the call-end flag under key call_end through PrefsHelper and AppContext, so
 * AppContext.init must have run; an unset flag reads false.
 */
package org.common;

import core.app.context.AppContext;

/**
 * Call end, an on/off flag kept in the preferences.
 */
public final class CallEndSettings {
    private static final String KEY = "call_end";
    /**
     * Unlike the sibling flag classes, access goes through this one shared instance.
     */
    private static final CallEndSettings instance = new CallEndSettings();

    public static CallEndSettings getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return PrefsHelper.getBoolean(AppContext.get(), KEY, false);
    }

    public void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppContext.get(), KEY, enabled);
    }
}
