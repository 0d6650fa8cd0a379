/*
 * Static helpers for the request path: they read and write a request's data map under SdkStrings
 * keys, read placement config fields, build and load the ad of an adapter type, prepare a
 * container, compute refresh timing, and probe for optional network classes and ad network
 * activities. The getters accept a null map and return null or 0, while the putters need a
 * non-null map.
 */
package org.jalnelin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.UUID;

/**
 * Helpers of the request path: the request data map and its keys, ad creation and loading.
 */
final class AdUtils {
    /** The refresh period when the config gives none. */
    static final long DEFAULT_REFRESH_PERIOD = 60000L;

    private AdUtils() {
    }

    static String newRequestId() {
        // A random type-4 UUID string, 36 characters long, so request ids do not collide in
        // practice.
        return UUID.randomUUID().toString();
    }

    static AdRequest.CustomParam createCustomParam(String name, String value) {
        return new AdRequest.CustomParam(name, value);
    }

    static String getRequestId(Map<String, Object> data) {
        // A value of the wrong type under the key throws ClassCastException on the cast.
        return data != null ? (String) data.get(SdkStrings.KEY_REQUEST_ID) : null;
    }

    static AdRequest getRequest(Map<String, Object> data) {
        return data != null ? (AdRequest) data.get(SdkStrings.KEY_REQUEST) : null;
    }

    static int getMode(Map<String, Object> data) {
        final Integer mode = data != null ? (Integer) data.get(SdkStrings.KEY_REQUEST_MODE) : null;
        // A missing mode, or a null map, reads as 0.
        return mode != null ? mode : 0;
    }

    /**
     * The trigger that started the request.
     */
    static String getExtra(Map<String, Object> data) {
        // Reads the value putTrigger stores.
        return data != null ? (String) data.get(SdkStrings.KEY_TRIGGER) : null;
    }

    static void putRequestId(Map<String, Object> data, String requestId) {
        // Calling put on a null map throws NullPointerException, unlike the getters.
        data.put(SdkStrings.KEY_REQUEST_ID, requestId);
    }

    static void putRequest(Map<String, Object> data, AdRequest request) {
        data.put(SdkStrings.KEY_REQUEST, request);
    }

    static void putMode(Map<String, Object> data, int mode) {
        data.put(SdkStrings.KEY_REQUEST_MODE, mode);
    }

    static void putTrigger(Map<String, Object> data, String trigger) {
        data.put(SdkStrings.KEY_TRIGGER, trigger);
    }

    static void putCustomParam(Map<String, Object> data, AdRequest.CustomParam param) {
        data.put(SdkStrings.KEY_CUSTOM_PARAM, param);
    }

    static void putPlacementName(Map<String, Object> data, String placementName) {
        data.put(SdkStrings.KEY_PLACEMENT, placementName);
    }

    static void putLoader(Map<String, Object> data, AdLoader<?> loader) {
        data.put(SdkStrings.KEY_LOADER, loader);
    }

    static void putManager(Map<String, Object> data, AdManager manager) {
        data.put(SdkStrings.KEY_MANAGER, manager);
    }

    static void putDeviceId(Map<String, Object> data, String deviceId) {
        data.put(SdkStrings.KEY_DEVICE_ID, deviceId);
    }

    static void putTargeting(Map<String, Object> data, Map<String, String> targeting) {
        data.put(SdkStrings.KEY_TARGETING, targeting);
    }

    static void putLocation(Map<String, Object> data, LocationInfo location) {
        data.put(SdkStrings.KEY_LOCATION, location);
    }

    /**
     * Tells the listener of the error on the handler's thread.
     */
    static void deliverError(Handler handler, AdListener<?> listener, RequestLock lock, int code, String message,
            Throwable cause) {
        // Posts rather than calls, so the listener runs later on the handler's thread even when
        // already on it; ErrorTask also receives the lock.
        handler.post(new ErrorTask(listener, lock, code, message, cause));
    }

    /**
     * The network the placement needs: mobile, wifi, any other word for any network, empty for none.
     */
    static String getNetworkRequirement(RequestParams params, PlacementConfig placement) {
        return placement.network;
    }

    static boolean supportsDirectRequest(PlacementConfig placement) {
        return placement.direct;
    }

    static AdapterInfo getAdapterInfo(PlacementConfig placement) {
        return placement.adapter;
    }

    /**
     * The placement's own location first, else the config's.
     */
    static LocationInfo resolveLocation(RequestParams params, PlacementConfig placement, LocationInfo locationData) {
        // E.g. a placement with no location of its own gets locationData, which may itself be
        // null.
        return placement.location != null ? placement.location : locationData;
    }

    /**
     * The ad of the adapter's type, null for a missing adapter or an unknown type.
     */
    static Ad createAd(PlacementConfig placement, AdapterInfo adapter) {
        // A null adapter leaves type null, which no equals check matches, so the result is null.
        final String type = adapter != null ? adapter.type : null;
        if (SdkStrings.TYPE_NATIVE.equals(type)) {
            return new SponsoredAdItem(placement, adapter);
        } else if (SdkStrings.TYPE_INLINE.equals(type)) {
            return new InlineAdItem(placement, adapter);
        } else if (SdkStrings.TYPE_INTERSTITIAL.equals(type)) {
            return new InterstitialAdItem(placement, adapter);
        } else if (SdkStrings.TYPE_BANNER.equals(type)) {
            return new BannerAdItem(placement, adapter);
        } else if (SdkStrings.TYPE_SIZED.equals(type)) {
            return new SizedAdItem(placement, adapter);
        }
        return null;
    }

    /**
     * Only BaseAd instances can be loaded here; any other Ad throws ClassCastException on the
     * cast.
     */
    static void loadAd(Context context, Ad ad, RequestParams params, PlacementConfig placement, AdapterInfo adapter,
            Map<String, Object> data, AdListener<Ad> listener) {
        ((BaseAd) ad).load(context, data, listener);
    }

    /**
     * The placement's show delay in seconds; 0 shows at once.
     */
    static int getScheduleType(BaseAd ad) {
        return ad.placement.showDelay;
    }

    /**
     * Empties the container and frees the view from any other parent.
     */
    static void prepareContainer(ViewGroup container, View view) {
        // Clearing first, then detaching the view from a former parent, lets the caller add it
        // here without addView throwing IllegalStateException for a child that already has a
        // parent.
        container.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static long getRefreshPeriod(RemoteConfig config) {
        // E.g. a refreshPeriod of 30000 gives 30000, while 0, a negative value or no config gives
        // 60000 ms.
        return config != null && config.refreshPeriod > 0 ? config.refreshPeriod : DEFAULT_REFRESH_PERIOD;
    }

    static long getRefreshStartDelay(RemoteConfig config) {
        // Falls back to the period, not a fixed value: with no config the first refresh also waits
        // 60000 ms.
        return config != null && config.refreshStartDelay > 0 ? config.refreshStartDelay : getRefreshPeriod(config);
    }

    private static boolean isClassPresent(String name) {
        try {
            // Class.forName also initializes a class it finds, running its static initializers.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    static boolean isInMobiAvailable() {
        // Checks for the class named by SdkStrings.INMOBI_CLASS on the classpath.
        return isClassPresent(SdkStrings.INMOBI_CLASS);
    }

    static boolean isExtraNetworkAvailable() {
        return isClassPresent(SdkStrings.EXTRA_NETWORK_CLASS);
    }

    /**
     * An ad network's own activity.
     */
    static boolean isAdActivity(Activity activity) {
        final String name = activity.getClass().getName();
        for (String prefix : SdkStrings.AD_ACTIVITY_PREFIXES) {
            // Prefix match on the full class name, so every class whose name starts with a listed
            // prefix counts.
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
