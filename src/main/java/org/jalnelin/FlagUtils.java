/*
 * Tests request mode flags, and turns the app's info into extra query values for the config
 * request.
 */
package org.jalnelin;

import java.util.HashMap;
import java.util.Map;

final class FlagUtils {
    private FlagUtils() {
    }

    static boolean isSet(int mode, RequestMode flag) {
        // A flag counts as set when any bit of its value is in the mode. For example, mode 5 and
        // flag value 4 give 4, so the flag is set.
        return (mode & flag.value()) != 0;
    }

    /**
     * The app's identity as extra parameters of the config request.
     */
    static Map<String, String> toExtras(AppInfo info) {
        final Map<String, String> extras = new HashMap<>();
        extras.put("package", info.packageName);
        extras.put("version", info.versionName);
        extras.put("version_code", Integer.toString(info.versionCode));
        return extras;
    }
}
