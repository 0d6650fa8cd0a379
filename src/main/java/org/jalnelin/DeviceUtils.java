/*
 * Reads device state for the SDK: the country from the default locale, the network state, the last
 * impression time from the pacing preferences, and the http.agent property.
 */
package org.jalnelin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

final class DeviceUtils {
    private DeviceUtils() {
    }

    static String getCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }

    /**
     * 0 connected, 1 connecting, 2 no network.
     */
    static int getConnectionState(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, gives 2. So
        // hasInternet is already true while connecting, but isNetworkAvailable is true only once
        // connected.
        if (info == null || !info.isConnectedOrConnecting()) {
            return 2;
        }
        return info.isConnected() ? 0 : 1;
    }

    static boolean hasInternet(Context context) {
        return getConnectionState(context) != 2;
    }

    static boolean isNetworkAvailable(Context context) {
        return getConnectionState(context) == 0;
    }

    /**
     * When any placement last showed an ad, 0 if none did.
     */
    static long getLastImpressionTime(Context context) {
        return context.getSharedPreferences(SdkStrings.PACING_PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(SdkStrings.LAST_IMPRESSION_KEY, 0L);
    }

    static String getUserAgent(Context context) {
        // Falls back to Android when the http.agent property is not set.
        return System.getProperty("http.agent", "Android");
    }
}
