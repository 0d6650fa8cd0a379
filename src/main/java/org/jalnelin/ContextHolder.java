/*
 * Stores the application context rather than the one passed in, so an activity passed to init
 * isn't held.
 */
package org.jalnelin;

import android.content.Context;

/**
 * Keeps the application context for the SDK's helpers.
 */
final class ContextHolder {
    static Context context;

    private ContextHolder() {
    }

    static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
