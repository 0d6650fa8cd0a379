/*
 * Sets the global AdManager.debugMode from the app's FLAG_DEBUGGABLE bit, so it has to run before
 * code reads that flag.
 */
package org.jalnelin;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Debug mode follows the app's debuggable flag.
 */
final class SdkEnvironment {
    private SdkEnvironment() {
    }

    static void init(Context context) {
        AdManager.debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
