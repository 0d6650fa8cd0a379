/*
 * Constants shared across the SDK: preference file names and key prefixes, asset and file names,
 * error messages, keys for event data, trigger and event names, broadcast actions, class names and
 * activity-name prefixes of other ad libraries, and ad type names. Keeping them in one place makes
 * a key written in one class match the key read in another.
 */
package org.jalnelin;

/**
 * The SDK's constant names, keys and messages.
 */
final class SdkStrings {
    static final String PREFS_NAME = "jalnelin_ads";
    static final String PACING_PREFS_NAME = "jalnelin_pacing";
    /**
     * Renaming a key or prefix orphans stored values: PacingController reads a missing count or
     * time as 0, so pacing would start over.
     */
    static final String LAST_SHOWN_PREFIX = "last_shown_";
    static final String SHOW_COUNT_PREFIX = "show_count_";
    /**
     * Every PacingController.markShown writes it, whatever the placement, so it holds the time of
     * the latest show across all placements.
     */
    static final String LAST_IMPRESSION_KEY = "last_impression";
    static final String DEFAULT_CONFIG_NAME = "ad_config";
    static final String TEST_DEVICE_ID_FILE = "ad_test_device.txt";
    static final String FACEBOOK_TEST_DEVICE_FILE = "fb_test_device.txt";
    static final String PACKAGE_PLACEHOLDER = "{package}";

    /**
     * Messages for failure events, kept as fixed text.
     */
    static final String ERROR_NO_PLACEMENT = "no such placement";
    static final String ERROR_PLACEMENT_DISABLED = "placement disabled";
    static final String ERROR_PACING = "paced";
    static final String ERROR_NETWORK = "network unavailable";
    static final String ERROR_DIRECT_UNSUPPORTED = "direct request unsupported";
    static final String ERROR_NO_ADAPTER = "no adapter";
    static final String ERROR_INVALID_ARGUMENT = "invalid argument";
    static final String ERROR_ALREADY_INITIALIZED = "already initialized";

    static final String NETWORK_MOBILE = "mobile";
    static final String NETWORK_WIFI = "wifi";

    /**
     * Keys of event and request data maps; writers and readers must use the same string.
     */
    static final String KEY_PLACEMENT = "placement";
    static final String KEY_REQUEST_ID = "request_id";
    static final String KEY_REQUEST_MODE = "request_mode";
    static final String KEY_EXTRA = "extra";
    static final String KEY_REQUEST = "request";
    static final String KEY_TRIGGER = "trigger";
    static final String KEY_CUSTOM_PARAM = "custom_param";
    static final String KEY_LOADER = "loader";
    static final String KEY_MANAGER = "manager";
    static final String KEY_DEVICE_ID = "device_id";
    static final String KEY_TARGETING = "targeting";
    static final String KEY_LOCATION = "location";
    static final String KEY_CODE = "code";
    static final String KEY_MESSAGE = "message";

    /**
     * TRIGGER_GENERIC is the trigger PlacementRefreshTask refreshes with.
     */
    static final String TRIGGER_GENERIC = "generic";
    static final String TRIGGER_FALLBACK = "fallback";
    static final String TRIGGER_RESUME = "resume";

    static final String EVENT_INIT = "init";
    /**
     * PlacementLoadListener logs these three under each placement's name.
     */
    static final String EVENT_LOADED = "loaded";
    static final String EVENT_FAILED = "failed";
    static final String EVENT_SHOWN = "shown";
    static final String EVENT_CONFIG_LOADED = "config_loaded";
    static final String EVENT_CONFIG_FAILED = "config_failed";

    /**
     * The refresh action sits under the SDK's own package; the others are platform actions, which
     * SystemEventReceiver hands to its handler as the event name.
     */
    static final String ACTION_REFRESH = "org.jalnelin.action.REFRESH";
    static final String RECEIVER_ACTION_PRIMARY = "android.intent.action.USER_PRESENT";
    static final String RECEIVER_ACTION_SECONDARY = "android.intent.action.SCREEN_ON";
    static final String RECEIVER_ACTION_TERTIARY = "android.net.conn.CONNECTIVITY_CHANGE";
    static final String PACKAGE_ACTION = "android.intent.action.PACKAGE_ADDED";
    static final String PACKAGE_SCHEME = "package";

    static final String INMOBI_CLASS = "com.inmobi.sdk.InMobiSdk";
    static final String EXTRA_NETWORK_CLASS = "org.jalnelin.ExtraNetworkLogging";
    /**
     * Activity class-name prefixes belonging to other ad libraries.
     */
    static final String[] AD_ACTIVITY_PREFIXES = {"com.facebook.ads.", "com.inmobi."};

    static final String TYPE_NATIVE = "native";
    static final String TYPE_INLINE = "inline";
    static final String TYPE_INTERSTITIAL = "interstitial";
    static final String TYPE_BANNER = "banner";
    static final String TYPE_SIZED = "sized";

    /**
     * Private constructor: the class only holds constants.
     */
    private SdkStrings() {
    }
}
