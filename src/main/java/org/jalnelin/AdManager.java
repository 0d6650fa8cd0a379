/*
 * Coordinates ad loading and display for an Android app through one process-wide instance that
 * holds the app's own config, a remotely loaded placement config, a cache of loaded ads keyed by
 * placement name, and pacing counters kept in shared preferences. Caller requests (requestAd,
 * loadPlacementWithDefaults) and background passes (refreshPlacements, preloadAds) either take an
 * ad from the cache or go through startRequest. startRequest rejects a placement that is unknown,
 * disabled, paced out or unsuited to the current network, and otherwise hands it to AdUtils.loadAd
 * with a listener group. init must run exactly once before any request, because checkInitialized
 * throws while config is null, and init is also what starts the refresh timer, the worker thread
 * and the broadcast receivers. The static renderAd picks how to show a loaded ad from its concrete
 * type and the request's show flags.
 */
package org.jalnelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.inmobi.sdk.InMobiSdk;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Singleton ad coordinator; obtain it with getInstance, then call init once before any request.
 */
public class AdManager implements EventHandler {
    private static final String prefsName = SdkStrings.PREFS_NAME;
    /**
     * Pacing state lives in its own preferences file, with keys built in getPacing as
     * lastShownKeyPrefix or countKeyPrefix followed by the placement id.
     */
    private static final String pacingPrefsName = SdkStrings.PACING_PREFS_NAME;
    private static final String lastShownKeyPrefix = SdkStrings.LAST_SHOWN_PREFIX;
    private static final String countKeyPrefix = SdkStrings.SHOW_COUNT_PREFIX;

    /**
     * Set by loadTestDeviceConfig and used by startRequest only when config.deviceId is empty.
     */
    static volatile String overrideDeviceId = null;
    static boolean debugMode = false;

    /**
     * Passed to every AdUtils.deliverError call in startRequest.
     */
    private static final RequestLock requestLock = new RequestLock();
    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile AdManager instance;

    /**
     * Posts event and callback tasks to the main thread; the refresh timer also runs on it.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context appContext;
    final String packageName;
    private final String countryCode;
    /**
     * Null until init; checkInitialized throws while it is null, and init refuses to replace it
     * once set.
     */
    private AdConfig config;
    /**
     * Taken from the config loader in init and swapped by setConfig only when the new config
     * differs; getPlacement returns null while it is null.
     */
    RemoteConfig remoteConfig;

    /**
     * These maps are keyed weakly, so an entry disappears once its activity is garbage collected
     * and the singleton does not keep it alive.
     */
    final WeakHashMap<Activity, Integer> visibleActivities = new WeakHashMap<>();
    final WeakHashMap<Activity, Integer> startedActivities = new WeakHashMap<>();
    WeakReference<Activity> currentActivity = null;
    final WeakHashMap<Activity, List<Ad>> activityAds = new WeakHashMap<>();
    /**
     * Consulted by isDisabled, which every load path checks alongside the placement's own enabled
     * flag.
     */
    private final Set<String> disabledPlacements = new HashSet<>();

    /**
     * Ads already loaded, keyed by placement name; refreshPlacements prunes and evicts entries,
     * then tops each placement up to its cache size, and LOAD or DIRECT requests are served from
     * here first.
     */
    final AdCache<String> impressionStore = new AdCache<>();
    /**
     * Per-placement check on the trigger name used by isAllowed; a placement with no entry accepts
     * every trigger.
     */
    private final Map<String, PlacementFilter> placementFilters = new HashMap<>();
    /**
     * When false, refreshPlacements still prunes the cache but evicts and loads nothing.
     */
    private boolean adsEnabled = true;

    /**
     * Request templates stored by registerPlacement and reused by refreshPlacements for background
     * loads.
     */
    private final Map<String, AdRequest> requestsByPlacement = new HashMap<>();

    /**
     * Drives the percentage sampling in preloadAds.
     */
    final Random random = new Random();
    final RepeatingTimer refreshTimer = new RepeatingTimer(mainHandler, new RefreshTimerTask(this), AdUtils.DEFAULT_REFRESH_PERIOD);
    private final Set<Class<? extends Activity>> excludedActivities = new HashSet<>();
    /**
     * Time of the last preload attempt per placement, used for the preload rule's minimum
     * interval.
     */
    private final HashMap<String, Long> lastLoadTimes = new HashMap<>();
    /**
     * Weak keys, so shown ads can be collected; recordShown uses it so each ad instance counts
     * once toward pacing.
     */
    final WeakHashMap<Ad, Long> shownTimes = new WeakHashMap<>();
    /**
     * Report URLs retried by flushPendingReports; an entry is removed only after a successful
     * ping.
     */
    final List<String> pendingReports = new ArrayList<>();

    /**
     * Null until initBackground runs from init, so scheduleRefresh and handleEvent must not be
     * called before init.
     */
    private Handler workHandler;
    private HandlerThread workerThread = new HandlerThread(AdManager.class.getSimpleName());

    /**
     * A single shared instance, so removeCallbacks in scheduleRefresh can drop a copy that is
     * already queued.
     */
    private final Runnable refreshTask = new PlacementRefreshTask(this);

    /**
     * Keeps the application context rather than the given one, so the long-lived singleton never
     * holds an Activity; the country code is read once here and reused by every refresh.
     */
    public AdManager(Context context) {
        appContext = context.getApplicationContext();
        this.packageName = this.appContext.getPackageName();
        this.countryCode = DeviceUtils.getCountryCode(this.appContext);

        SdkStorage.init(this.appContext);
        AppInfo.init(this.appContext);
    }

    /**
     * Preferences handed to the remote config loader in init.
     */
    private SharedPreferences getPrefs() {
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Runs the checks in a fixed order: placement exists, is enabled, passes pacing, matches the
     * network requirement, has network if required, and supports DIRECT mode if asked. The first
     * failure is delivered with a code and message and ends the call. If every check passes, a
     * cached ad or a fresh load answers the request. The request id from options is always
     * returned, even on error.
     */
    private String startRequest(Context context, String placementName, Map<String, Object> options, AdListener<Ad> callback) {
        checkInitialized();
        checkMainThread();

        final String requestId = AdUtils.getRequestId(options);
        // The caller's listener comes first in the group, followed by a listener that tracks the
        // load for this placement.
        final ListenerGroup<Ad> delivery = new ListenerGroup<>();
        if (callback != null) {
            delivery.add(callback);
        }
        delivery.add(new PlacementLoadListener(this, placementName));

        final AdRequest request = AdUtils.getRequest(options);
        final int modeInt = AdUtils.getMode(options);
        final AdLoader<Ad> adLoader = createLoader(placementName, requestId, modeInt, AdUtils.getExtra(options));
        // Wraps delivery and the loader together and is used only for error delivery, so the
        // loader also hears of a rejection; a successful load passes delivery alone to loadAd.
        final ListenerGroup aggregatedDelivery = new ListenerGroup<>(delivery, adLoader);

        final RequestParams paramsCopy = buildRequestParams();
        final PlacementConfig placement = getPlacement(placementName);
        // Error code 4 with ERROR_NO_PLACEMENT; this also covers the case where no remote config
        // has been loaded yet.
        if (placement == null) {
            AdUtils.deliverError(mainHandler, aggregatedDelivery, requestLock, 4, SdkStrings.ERROR_NO_PLACEMENT, null);
            return requestId;
        }
        if (!placement.isEnabled() || isDisabled(placementName)) {
            AdUtils.deliverError(mainHandler, aggregatedDelivery, requestLock, 4, SdkStrings.ERROR_PLACEMENT_DISABLED, null);
            return requestId;
        }
        // Pacing rejection is reported with code 7.
        if (!canLoad(placementName, modeInt)) {
            getPacing(placementName);
            AdUtils.deliverError(mainHandler, aggregatedDelivery, requestLock, 7, SdkStrings.ERROR_PACING, null);
            return requestId;
        }

        // An empty requirement skips the connectivity test below.
        final String netCond = AdUtils.getNetworkRequirement(paramsCopy, placement);
        if (!StrUtils.isEmpty(netCond)) {
            try {
                final ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo ni = cm.getActiveNetworkInfo();
                // Type is -1 when there is no active network or it is neither connected nor
                // connecting. For example, with a WIFI requirement and only mobile data, type is
                // TYPE_MOBILE, matches becomes false, and code 8 is delivered with the requirement
                // text appended.
                final int type = ni != null && ni.isConnectedOrConnecting() ? ni.getType() : -1;
                boolean matches = true;
                if (SdkStrings.NETWORK_MOBILE.equalsIgnoreCase(netCond)) {
                    matches = (type == ConnectivityManager.TYPE_MOBILE
                            || type == ConnectivityManager.TYPE_MOBILE_DUN
                            || type == ConnectivityManager.TYPE_MOBILE_HIPRI
                            || type == ConnectivityManager.TYPE_MOBILE_SUPL || type == ConnectivityManager.TYPE_MOBILE_MMS);
                } else if (SdkStrings.NETWORK_WIFI.equalsIgnoreCase(netCond)) {
                    matches = (type == ConnectivityManager.TYPE_WIFI);
                } else {
                    // Any other requirement value only needs some active network.
                    matches = (type >= 0);
                }
                if (!matches) {
                    AdUtils.deliverError(mainHandler, aggregatedDelivery, requestLock, 8,
                            SdkStrings.ERROR_NETWORK + " " + netCond, null);
                    return requestId;
                }
            } catch (Exception e) {
            }
        }

        // A second, independent check driven by the request's own requireNetwork flag.
        final boolean needsConn = request != null && request.requireNetwork;
        if (needsConn && !DeviceUtils.isNetworkAvailable(appContext)) {
            AdUtils.deliverError(mainHandler, aggregatedDelivery, requestLock, 8, SdkStrings.ERROR_NETWORK, null);
            return requestId;
        }

        // DIRECT is a bit flag in the mode value; a placement that cannot serve it gets code 11.
        boolean direct = FlagUtils.isSet(modeInt, RequestMode.DIRECT);
        if (direct && !AdUtils.supportsDirectRequest(placement)) {
            AdUtils.deliverError(mainHandler, aggregatedDelivery, requestLock, 11, SdkStrings.ERROR_DIRECT_UNSUPPORTED, null);
            return requestId;
        }

        // In DIRECT mode, a cached ad is handed straight to the callback, which is also added to
        // the cached entry's listeners; no load starts and the placement load listener is not
        // told.
        if (direct) {
            final CachedAd cached = impressionStore.get(placementName);
            if (cached != null) {
                if (callback != null) {
                    callback.onAdLoaded(cached.ad);
                    cached.listeners.add(callback);
                }
                return requestId;
            }
        }

        final AdapterInfo adapterInfo = AdUtils.getAdapterInfo(placement);
        final Ad target = AdUtils.createAd(placement, adapterInfo);
        // No ad object could be built for the placement's adapter, so code 4 is delivered with the
        // placement name appended.
        if (target == null) {
            AdUtils.deliverError(mainHandler, aggregatedDelivery, requestLock, 4,
                    SdkStrings.ERROR_NO_ADAPTER + ":" + placementName, null);
            return requestId;
        }

        // A caller-supplied options map is filled in place, so the caller's map gains these
        // entries.
        final Map<String, Object> dataMap = options == null ? new HashMap<String, Object>() : options;
        AdUtils.putPlacementName(dataMap, placementName);
        AdUtils.putRequestId(dataMap, requestId);
        AdUtils.putLoader(dataMap, adLoader);
        AdUtils.putManager(dataMap, this);
        // The configured device id takes priority; otherwise the test id read by
        // loadTestDeviceConfig is used, which may be null.
        AdUtils.putDeviceId(dataMap, !StrUtils.isEmpty(config.deviceId) ? config.deviceId : overrideDeviceId);
        AdUtils.putTargeting(dataMap, config.targeting);
        // remoteConfig cannot be null here, because placement would have been null and the method
        // would already have returned.
        final LocationInfo location = AdUtils.resolveLocation(paramsCopy, placement, remoteConfig.getLocationData());
        if (location != null) {
            AdUtils.putLocation(dataMap, location);
        }

        AdUtils.loadAd(context, target, paramsCopy, placement, adapterInfo, dataMap, delivery);

        return requestId;
    }

    /**
     * Builds the options map from the request and passes it to startRequest. In LOAD mode it first
     * answers from the cache. The returned id is the request's own id when set, otherwise a new
     * one.
     */
    private String loadPlacement(Context context, AdRequest request, AdListener<Ad> callback, RequestMode mode,
            String trigger) {
        checkInitialized();
        checkMainThread();

        final String placementName = request.placementName;
        final String requestId = StrUtils.isEmpty(request.requestId) ? AdUtils.newRequestId() : request.requestId;

        final Map<String, Object> params = new HashMap<>();
        if (request.customParam != null)
            AdUtils.putCustomParam(params, AdUtils.createCustomParam(request.customParam.name, request.customParam.value));
        AdUtils.putRequest(params, request);
        AdUtils.putRequestId(params, requestId);
        AdUtils.putMode(params, mode.value());
        // In LOAD mode the trigger gets the mode value as a prefix: with mode value v and trigger
        // "menu" it becomes "v_menu", and with an empty trigger just "v". Other modes keep the
        // trigger unchanged.
        trigger = mode == RequestMode.LOAD
                ? (!StrUtils.isEmpty(trigger) ? Integer.toString(mode.value()) + "_" + trigger
                        : Integer.toString(mode.value()))
                : trigger;
        AdUtils.putTrigger(params, trigger);

        // A cached LOAD hit returns without reaching startRequest, so none of its checks run.
        if (mode == RequestMode.LOAD) {
            final CachedAd cached = impressionStore.get(placementName);
            if (cached != null) {
                if (callback != null) {
                    callback.onAdLoaded(cached.ad);
                    cached.listeners.add(callback);
                }
                return requestId;
            }
        }

        final ListenerGroup<Ad> delivery = new ListenerGroup<>();
        // The cache listener gets the same group it belongs to, along with the mode.
        delivery.add(new CacheLoadListener(this, placementName, delivery, mode));
        if (callback != null) {
            delivery.add(callback);
        }

        return startRequest(context, placementName, params, delivery);
    }

    /**
     * Double-checked locking: the fast path returns without locking, and the second check under
     * the lock stops two racing threads from both building an instance. ContextHolder and
     * SdkEnvironment are initialized before the lock, so racing first callers may each run them.
     * The instance still needs init before use.
     */
    public static AdManager getInstance(Context context) {
        if (instance != null)
            return instance;
        ContextHolder.init(context);
        SdkEnvironment.init(context);
        synchronized (AdManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new AdManager(context);

            return instance;
        }
    }

    /**
     * Returns the delegate of an AdWrapper, or the ad itself when it is a BaseAd; the second check
     * wins for an ad that is both. Returns null for any other ad, and renderAd then shows nothing.
     */
    public static BaseAd unwrapAd(Ad ad) {
        BaseAd result = null;
        if (ad instanceof AdWrapper) {
            result = ((AdWrapper) ad).getDelegate();
        }
        if (ad instanceof BaseAd) {
            result = (BaseAd) ad;
        }
        return result;
    }

    /**
     * The loader context always holds placement, request id and mode; the extra key is added only
     * when extra is non-null.
     */
    private <T extends Ad> AdLoader<T> createLoader(String placement, String requestId, int mode,
            String extra) {
        final Map<String, Object> context = new HashMap<>();
        context.put(SdkStrings.KEY_PLACEMENT, placement);
        context.put(SdkStrings.KEY_REQUEST_ID, requestId);
        context.put(SdkStrings.KEY_REQUEST_MODE, mode);
        if (extra != null) {
            context.put(SdkStrings.KEY_EXTRA, extra);
        }

        return new DefaultAdLoader<T>(new LoaderCallback(this), placement, context);
    }

    /**
     * Maps each standard ad field to its fixed view id inside the given layout.
     */
    public static RenderConfig createRenderConfig(Context context, int containerId) {
        return new RenderConfigBuilder(context).setLayout(containerId).setTitleId(AdViewIds.TITLE)
                .setBodyId(AdViewIds.BODY).setIconId(AdViewIds.ICON).setImageId(AdViewIds.IMAGE).setCallToActionId(AdViewIds.CALL_TO_ACTION)
                .setChoicesId(AdViewIds.CHOICES).setMediaId(AdViewIds.MEDIA)
                .setRatingId(AdViewIds.RATING).setSponsorId(AdViewIds.SPONSOR);
    }

    public static void renderAd(Context context, Ad ad, AdRequest request) {
        renderAd(context, ad, request, true);
    }

    /**
     * Checks the ad's type in a fixed order: sponsored, inline, interstitial, banner, sized. The
     * first type that matches and has its show flag set handles the ad and returns; with the flag
     * off, the next type is tried. When schedule is true and the ad reports a non-zero schedule
     * type, it is passed to AdScheduler instead of being shown now.
     */
    public static void renderAd(Context context, Ad ad, AdRequest request, boolean schedule) {
        final ViewGroup container = request.getContainer();
        final ViewGroup nativeWrapper = request.getNativeContainer();
        BaseAd unwrapped = unwrapAd(ad);

        if (unwrapped instanceof SponsoredAdItem) {
            final SponsoredAdItem sponsored = (SponsoredAdItem) unwrapped;
            if (request.showNative) {
                final int immediateType = AdUtils.getScheduleType(unwrapped);
                // For example, with schedule false the view is bound at once whatever the schedule
                // type; with schedule true and schedule type 0 it is also bound at once.
                if (!schedule || immediateType == 0) {
                    final View view = sponsored.getView();
                    // Nothing is bound when the ad has no view or the request has no native
                    // container.
                    if (view != null && nativeWrapper != null) {
                        if (request.revealContainer) {
                            nativeWrapper.setVisibility(View.VISIBLE);
                        }
                        if (request.clearContainer) {
                            AdUtils.prepareContainer(nativeWrapper, view);
                        }
                        SponsoredAdItem.bind(sponsored, nativeWrapper);
                    }
                } else {
                    com.AdScheduler.schedule(context, ad, immediateType, request.getShowOptions());
                }
                return;
            }
        }
        if (unwrapped instanceof InlineAdItem) {
            final InlineAdItem inlineAd = (InlineAdItem) unwrapped;
            if (request.showInline) {
                final int immediateType = AdUtils.getScheduleType(unwrapped);
                if (!schedule || immediateType == 0) {
                    final RenderConfig style = request.renderConfig;
                    if (style != null) {
                        final View view = inlineAd.createView(context, style, container);
                        if (view != null && container != null) {
                            if (request.revealContainer) {
                                container.setVisibility(View.VISIBLE);
                            }
                            if (request.clearContainer) {
                                AdUtils.prepareContainer(container, view);
                            }
                            // createView may already have attached the view to the container;
                            // adding a view that already has a parent would throw.
                            if (view.getParent() == null) {
                                container.addView(view);
                            }
                        }
                    }
                } else {
                    com.AdScheduler.schedule(context, ad, immediateType, request.getShowOptions());
                }
                return;
            }
        }
        if (unwrapped instanceof InterstitialAdItem) {
            final InterstitialAdItem interstitial = (InterstitialAdItem) unwrapped;
            if (request.showInterstitial) {
                interstitial.show();
                return;
            }
        }
        if (unwrapped instanceof BannerAdItem) {
            final BannerAdItem bannerAd = (BannerAdItem) unwrapped;
            if (request.showBanner) {
                bannerAd.show();
                return;
            }
        }
        if (unwrapped instanceof SizedAdItem) {
            final SizedAdItem sized = (SizedAdItem) unwrapped;
            if (request.showSized) {
                sized.show();
            }
        }
    }

    /**
     * Each call starts a new thread, so the sync never blocks the caller.
     */
    public static void syncSettings(Context context, boolean background, boolean urgent) {
        new Thread(new SettingsSyncTask(background, urgent)).start();
    }

    private void postEvent(final String name, final String value) {
        // Runs on the main thread; logEvent posts this and postCallback together.
        this.mainHandler.post(new EventTask(this, name, value));
    }

    /**
     * Removing before posting leaves exactly one refresh queued on the worker, however often this
     * is called.
     */
    final void scheduleRefresh() {
        workHandler.removeCallbacks(refreshTask);
        workHandler.post(refreshTask);
    }

    @Override
    public void handleEvent(final String name) {
        // Both tasks go to the same worker queue, so the event is handled before the refresh that
        // follows it.
        workHandler.post(new HandleEventTask(this, name));
        scheduleRefresh();
    }

    /**
     * Returns null when no remote config or placement table has loaded, or the name is unknown.
     */
    private PlacementConfig getPlacement(String name) {
        if (remoteConfig != null && remoteConfig.getPlacements() != null) {
            return remoteConfig
                    .getPlacements().get(name);
        } else {
            return null;
        }
    }

    private void checkInitialized() {
        if (this.config == null) {
            throw new IllegalStateException("not initialized!");
        }
    }

    /**
     * For each preload rule, loads its placement only if every check passes: clickedId filter,
     * internet, connection, minimum interval, sampling, enabled state, pacing, time since last
     * impression, active dates, trigger match and cache requirement. Nothing happens without
     * placements, rules or an initialized config.
     */
    final void preloadAds(String clickedId, String caller) {
        Hashtable<String, PlacementConfig> placements = null;
        if (remoteConfig != null) {
            placements = remoteConfig.getPlacements();
        }
        Hashtable<String, PreloadRule> filters = null;
        if (remoteConfig != null) {
            filters = remoteConfig.getPreloadRules();
        }
        if (placements != null && placements.size() > 0 && filters != null && filters.size() > 0) {
            long now = System.currentTimeMillis();
            if (this.config != null) {
                Date today = new Date();
                // Matches caller as a whole word inside the rule's triggers; with no caller the
                // pattern is null and every rule is skipped at the trigger check.
                Pattern pattern = !StrUtils.isEmpty(caller) ? Pattern
                        .compile(
                                "\\b" + caller
                                        + "\\b")
                        : null;
                long lastImp = DeviceUtils.getLastImpressionTime(this.appContext);
                boolean hasInternet = DeviceUtils.hasInternet(this.appContext);
                // Rules that require a connection need getConnectionState to return 0.
                boolean isOnline = DeviceUtils.getConnectionState(this.appContext) == 0;
                for (String placementId : filters.keySet()) {
                    PreloadRule filter = filters.get(placementId);
                    if (filter == null)
                        continue;
                    PlacementConfig placementCfg = placements.get(placementId);
                    if (clickedId != null && !clickedId.equals(placementId))
                        continue;
                    if (filter.requiresInternet() && !hasInternet) {
                        continue;
                    }
                    if (filter.requiresConnection() && !isOnline) {
                        continue;
                    }

                    // A negative interval disables this check. The time is recorded as soon as the
                    // interval passes, before the later checks, so a rule rejected further down
                    // still waits a full interval. For example, with interval 60000 and the last
                    // attempt 30000 ms ago, the rule is skipped.
                    if (filter.getMinInterval() >= 0) {
                        Long lastReq = this.lastLoadTimes.get(placementId);
                        if (lastReq != null && now - lastReq < filter.getMinInterval()) {
                            continue;
                        }
                        this.lastLoadTimes.put(placementId, now);
                    }

                    // Percentage sampling of preload attempts
                    if (filter.getPercentage() >= 0 && this.random.nextInt(100) >= filter.getPercentage()) {
                        continue;
                    }

                    boolean shouldLoad = filter.isEnabled();
                    boolean enabled = placementCfg != null && placementCfg.isEnabled() && !isDisabled(placementId);
                    PacingController pacing = getPacing(placementId);
                    // A null controller means no placement config, which already makes enabled
                    // false.
                    boolean canPace = pacing == null || pacing.isAllowedAt(now);
                    if (!shouldLoad || !enabled || !canPace) {
                        continue;
                    }

                    // Age is measured from the device's last impression time, in milliseconds.
                    if (now - lastImp < filter.getMinAge()) {
                        continue;
                    }

                    if (filter.getActiveDates() != null && !DateRules.matches(today, filter.getActiveDates())) {
                        continue;
                    }

                    if (!(filter.getTriggers() != null && pattern != null
                            && pattern.matcher(filter.getTriggers()).find())) {
                        continue;
                    }

                    // A rule that requires a cached ad runs only while the impression store holds
                    // one for this placement.
                    if (filter.requiresCachedAd() && !this.hasPendingImpressions(placementId)) {
                        continue;
                    }

                    // Start time and timeout go to PreloadListener along with the request and
                    // rule.
                    long ts = System.currentTimeMillis();
                    final long timeout = filter.getTimeout();

                    AdRequest req = new AdRequestBuilder(this.appContext, placementId)
                            .setRenderConfig(createRenderConfig(appContext, AdLayouts.PRELOAD_LAYOUT))
                            .build();
                    req.setLoadOptions(filter.getLoadOptions());

                    // Goes through the LOAD path, so a cached ad for the placement answers the
                    // preload without a new request.
                    AdManager.getInstance(this.appContext).loadPlacementWithDefaults(this.appContext, req,
                            new PreloadListener(this, timeout, ts, placementId, req, filter));
                }
            }
        }
    }

    /**
     * Reads two optional files at the root of external storage; any read failure, such as a
     * missing file or permission, is ignored and leaves the settings unchanged.
     */
    final void loadTestDeviceConfig() {
        try {
            File deviceFile = new File(Environment.getExternalStorageDirectory(), SdkStrings.TEST_DEVICE_ID_FILE);
            if (deviceFile.exists()) {
                final String id = StrUtils.readFile(deviceFile, "utf-8").trim();
                if (id != null) {
                    // Overrides the device id only when the app config does not set one; see
                    // startRequest.
                    overrideDeviceId = id;
                }
            }
        } catch (Exception e) {
        }

        try {
            File adFile = new File(Environment.getExternalStorageDirectory(), SdkStrings.FACEBOOK_TEST_DEVICE_FILE);
            if (adFile.exists()) {
                final String id = StrUtils.readFile(adFile, "utf-8").trim();
                if (id != null) {
                    // Registers the trimmed file contents as a Facebook Audience Network test
                    // device.
                    AdSettings.addTestDevice(id);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new controller on each call, so its state lives only in the pacing preferences and
     * persists across calls and restarts. A negative max show count becomes Integer.MAX_VALUE,
     * meaning unlimited. Returns null when the placement has no config.
     */
    private PacingController getPacing(String placementId) {
        final PlacementConfig cfg = getPlacement(placementId);
        return cfg == null ? null
                : new PacingController(appContext.getSharedPreferences(pacingPrefsName, Context.MODE_PRIVATE),
                        lastShownKeyPrefix + placementId,
                        cfg.getPacingInterval(),
                        countKeyPrefix + placementId,
                        cfg.getMaxShows() < 0 ? Integer.MAX_VALUE
                                : cfg.getMaxShows(),
                        false);
    }

    private void checkMainThread() {
        // Compares against the main looper's thread, because the request paths must run on the
        // main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalThreadStateException("must be called in main thread!");
        }
    }

    private void postCallback(final String name, final String value) {
        mainHandler.post(new CallbackTask(this, name, value));
    }

    public static RenderConfig createDefaultRenderConfig(Context context) {
        return createRenderConfig(context, AdLayouts.DEFAULT_LAYOUT);
    }

    /**
     * Only the refresh timer's period is taken from the remote config here; a null config changes
     * nothing.
     */
    private void applyConfig(RemoteConfig cfg) {
        if (cfg != null) {
            final long period = AdUtils.getRefreshPeriod(cfg);
            this.refreshTimer.setPeriod(period);
        }
    }

    /**
     * A placement with no registered filter accepts any state.
     */
    private boolean isAllowed(String placementId, String state) {
        final PlacementFilter checker = this.placementFilters.get(placementId);
        return checker == null || checker.accepts(state);
    }

    /**
     * The index advances only when a ping fails, because remove shifts later entries down. For
     * example, in [a, b, c] with a sent, a is removed and b, now at index 0, is tried next. Each
     * entry is tried once per call, and failures stay for the next call.
     */
    final void flushPendingReports() {
        int index = 0;
        while (index < pendingReports.size()) {
            final String raw = pendingReports.get(index);
            boolean sent = false;
            try {
                HttpHelper.ping(raw, DeviceUtils.getUserAgent(this.appContext));
                sent = true;
            } catch (Exception e) {
            }
            if (sent) {
                pendingReports.remove(index);
            } else {
                index++;
            }
        }
    }

    /**
     * Must run only once: the worker thread is started before getLooper, which returns null on a
     * thread that was never started, and starting a HandlerThread twice throws.
     */
    private void initBackground(Context context) {
        this.workerThread.start();
        this.workHandler = new Handler(this.workerThread.getLooper());

        context.registerReceiver(new RefreshReceiver(this),
                new IntentFilter(SdkStrings.ACTION_REFRESH));

        // Background timer on the worker thread, started with a 60000 ms delay and a 300000 ms
        // period.
        final RepeatingTimer timer = new RepeatingTimer(this.workHandler,
                new BackgroundTimerTask(this), 300000L);
        timer.start(60000L);
        this.workHandler.post(new BackgroundStartTask(this));
    }

    /**
     * First evicts cached ads whose placement is missing, disabled or paced out, then loads in
     * PRELOAD mode every placement that still needs ads and matches the caller. clickedId limits
     * the load phase to a single placement.
     */
    final void refreshPlacements(String clickedId, String caller) {
        this.impressionStore.prune();
        if (!this.adsEnabled) {
            return;
        }
        Hashtable<String, PlacementConfig> placements = null;
        if (remoteConfig != null) {
            placements = remoteConfig.getPlacements();
        }
        if (placements != null && placements.size() > 0) {
            long now = System.currentTimeMillis();

            // Drop cached ads whose placement can no longer be shown
            for (String placementId : new HashSet<>(this.impressionStore.keys())) {
                PlacementConfig placementCfg = placements.get(placementId);
                boolean disabled = placementCfg == null || !placementCfg.isEnabled()
                        || isDisabled(placementId);
                PacingController pacing = getPacing(placementId);
                boolean paced = pacing != null && !pacing.isAllowedAt(now);
                if (placementCfg == null || disabled || paced) {
                    this.impressionStore.remove(placementId);
                }
            }

            if (this.config != null) {
                // Generic and fallback triggers also load placements that have no triggers at all;
                // other callers must match a trigger as a whole word.
                boolean allowEmpty = SdkStrings.TRIGGER_GENERIC.equals(caller) ||
                        SdkStrings.TRIGGER_FALLBACK.equals(caller);
                Date today = new Date();
                Pattern pattern = !StrUtils.isEmpty(caller) ? Pattern
                        .compile(
                                "\\b" + caller
                                        + "\\b")
                        : null;
                for (String placementId : placements.keySet()) {
                    PlacementConfig placementCfg = placements.get(placementId);
                    if (clickedId != null && !clickedId.equals(placementId))
                        continue;
                    boolean disabled = placementCfg == null || !placementCfg.isEnabled()
                            || isDisabled(placementId);
                    boolean cacheDisabled = placementCfg == null || !placementCfg.isCacheEnabled();
                    PacingController pacing = getPacing(placementId);
                    boolean paced = pacing != null && !pacing.isAllowedAt(now);
                    if (placementCfg == null || disabled || cacheDisabled || paced) {
                        continue;
                    }

                    // Skips a full placement; for example, cache size 2 with 2 cached ads loads
                    // nothing.
                    if (placementCfg.getCacheSize() <= this.impressionStore.count(placementId)) {
                        continue;
                    }
                    if (placementCfg.getActiveDates() != null && !DateRules.matches(today, placementCfg.getActiveDates())) {
                        continue;
                    }
                    boolean checked = allowEmpty && StrUtils.isEmpty(placementCfg.getTriggers());
                    checked = checked || (placementCfg.getTriggers() != null && pattern != null
                            && pattern.matcher(placementCfg.getTriggers()).find());
                    if (!checked) {
                        continue;
                    }

                    // The placeholder in the placement's list is replaced with the app's package
                    // name before the list is split on "|".
                    String countryBits = placementCfg.getPackages() != null
                            ? placementCfg.getPackages().replace(
                                    SdkStrings.PACKAGE_PLACEHOLDER,
                                    this.appContext.getPackageName())
                            : "";
                    // Passes when the country code or the list is empty, or when the code appears
                    // in the list; for example, "US|GB" with country "GB" passes and with "FR"
                    // fails.
                    checked = StrUtils.isEmpty(this.countryCode) || StrUtils.isEmpty(countryBits)
                            || ArrayHelper.indexOf(countryBits.split("\\|"),
                                    this.countryCode) >= 0;
                    if (!checked) {
                        continue;
                    }

                    if (!isAllowed(placementId, caller)) {
                        continue;
                    }

                    // Uses a template stored by registerPlacement when one exists.
                    AdRequest req = requestsByPlacement.get(placementId);
                    if (req == null) {
                        // Every show, reveal and clear flag is off, so a background load never
                        // displays anything.
                        req = new AdRequestBuilder(this.appContext, placementId)
                                .setShowNative(false).setShowInline(false).setShowInterstitial(false)
                                .setShowBanner(false).setShowSized(false).setRevealContainer(false).setClearContainer(false).build();
                    }

                    // PRELOAD mode skips the cache lookup and leaves the trigger without a prefix
                    // in loadPlacement.
                    loadPlacement(this.appContext, req, null, RequestMode.PRELOAD, caller);
                }
            }
        }
    }

    /**
     * Uses LOAD mode and the request's own trigger, so a cached ad is returned before any network
     * request.
     */
    public String loadPlacementWithDefaults(Context context, AdRequest request, AdListener<Ad> callback) {
        return loadPlacement(context, request, callback, RequestMode.LOAD, request.trigger);
    }

    /**
     * Starts from the remote request params and fills app id, app key and channel from the local
     * config only where the remote value is empty. For example, an empty remote app id with
     * config.appId "x" yields "x". A fresh object is returned on each call.
     */
    public RequestParams buildRequestParams() {
        RequestParams params;
        if (this.remoteConfig != null && this.remoteConfig.hasRequestParams()) {
            params = new RequestParams(this.remoteConfig.getRequestParams());
        } else {
            params = new RequestParams();
        }
        if (this.config != null) {
            if (StrUtils.isEmpty(params.getAppId())
                    && !StrUtils.isEmpty(this.config.appId)) {
                params.setAppId(this.config.appId);
            }
            if (StrUtils.isEmpty(params.getAppKey())
                    && !StrUtils.isEmpty(this.config.appKey)) {
                params.setAppKey(this.config.appKey);
            }
            if (StrUtils.isEmpty(params.getChannel())
                    && !StrUtils.isEmpty(this.config.channel)) {
                params.setChannel(this.config.channel);
            }
        }
        return params;
    }

    /**
     * Posts both the event task and the callback task to the main thread.
     */
    public void logEvent(String type, String placementId) {
        this.postEvent(type, placementId);
        this.postCallback(type, placementId);
    }

    /**
     * Does nothing before init or when the app config has no event listener.
     */
    void forwardEvent(String type, String placementId, String cause) {
        if (this.config != null && this.config.eventListener != null) {
            this.config.eventListener.onEvent(type, placementId, cause);
        }
    }

    void forwardEventWithData(String type, Map<String, Object> params) {
        if (this.config != null && this.config.eventListener != null) {
            this.config.eventListener.onEventData(type, params);
        }
    }

    /**
     * Stores a copy of the request for background refreshes, with request id and container cleared
     * and every display flag off. A later call for the same placement name replaces the earlier
     * template. A null request or empty name throws IllegalArgumentException.
     */
    public void registerPlacement(AdRequest request) {
        if (request == null || StrUtils.isEmpty(request.placementName)) {
            throw new IllegalArgumentException(SdkStrings.ERROR_INVALID_ARGUMENT);
        }
        final AdRequestBuilder builder = new AdRequestBuilder(this.appContext, request.placementName)
                .setRequestId(null)
                .setCustomParam(request.customParam)
                .setContainer(null)
                .setRenderConfig(request.renderConfig)
                .setShowNative(false).setShowInline(false).setShowInterstitial(false).setShowBanner(false).setShowSized(false).setRevealContainer(false)
                .setClearContainer(false)
                .setRequireNetwork(request.requireNetwork).setAutoRefresh(request.autoRefresh).setKeywords(request.keywords);
        if (request.extras != null) {
            builder.setExtras(request.extras);
        }
        this.requestsByPlacement.put(request.placementName, builder.build());
    }

    /**
     * Throws on null options or a second call. config is assigned first so that helpers which read
     * it, such as buildRequestParams, see it. The modules are started with params built from the
     * config available at this point. The remote config refreshes at least every 300000 ms. The
     * background thread starts last, before the init event is logged.
     */
    public void init(AdConfig options) {
        if (options == null)
            throw new IllegalArgumentException(SdkStrings.ERROR_INVALID_ARGUMENT);
        if (this.config != null)
            throw new IllegalStateException(SdkStrings.ERROR_ALREADY_INITIALIZED);
        this.config = options;

        if (!StrUtils.isEmpty(this.config.facebookTestDevice)) {
            AdSettings.addTestDevice(this.config.facebookTestDevice);
        }

        String selector = this.config.configName != null ? this.config.configName
                : SdkStrings.DEFAULT_CONFIG_NAME;
        final ConfigLoader<RemoteConfig> loader = new ConfigLoaderBuilder<>(this.appContext,
                RemoteConfig.class, this.config.configUrl, this.config.productId,
                SdkStrings.DEFAULT_CONFIG_NAME, 127,
                "1.0.127").setPreferences(getPrefs())
                .setConfigName(selector)
                .setListener(new ConfigListener(this)).setParams(this.config.configParams)
                .setUpdateInterval(Math.max(300000L, this.config.configRefreshInterval)).build();

        loader.setExtras(FlagUtils.toExtras(AppInfo.get()));
        loader.addUpdateListener(new ConfigUpdateListener(this, loader));
        this.remoteConfig = loader.getConfig();

        final RequestParams startupParams = buildRequestParams();
        StatsModule.init(this.appContext);
        AnalyticsModule.init(this.appContext, startupParams.getTrackerId(),
                startupParams.getTrackerKey(), startupParams.getTrackerChannel());
        MediationModule.init(this.appContext, startupParams);
        ReportModule.init(this.appContext, startupParams);
        EventModule.init(this.appContext, startupParams, this.config.productId,
                this.config.eventListener);
        TrackingModule.init(this.appContext, startupParams);

        // The cast assumes the application context is the Application object, which is where
        // activity lifecycle callbacks are registered.
        applyConfig(this.remoteConfig);
        ((Application) this.appContext).registerActivityLifecycleCallbacks(new ActivityTracker(this));

        if (this.config.imageCacheEnabled) {
            // The image cache is shared, so it is set up only if nothing else has done so yet.
            if (!ImageCache.getInstance().isInitialized()) {
                final ImageCacheConfig cfg = new ImageCacheConfigBuilder(this.appContext)
                        .setDefaultOptions(new DisplayOptionsBuilder()
                                .setMemoryCache(false).setDiskCache(true).setDisplayer(new FadeDisplayer(300)).build())
                        .build();
                ImageCache.getInstance().init(cfg);
            }
        }

        // The refresh timer's first run waits the start delay from the remote config; later runs
        // use its period.
        final long period = AdUtils.getRefreshPeriod(this.remoteConfig);
        final long startDelay = AdUtils.getRefreshStartDelay(this.remoteConfig);
        this.refreshTimer.setPeriod(period);
        this.refreshTimer.start(startDelay);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(SdkStrings.RECEIVER_ACTION_PRIMARY);
        filter.addAction(SdkStrings.RECEIVER_ACTION_SECONDARY);
        filter.addAction(SdkStrings.RECEIVER_ACTION_TERTIARY);
        filter.addAction(SdkStrings.ACTION_REFRESH);
        filter.addAction(com.xlt.ExternalActions.REFRESH);

        appContext.registerReceiver(
                new SystemEventReceiver(this), filter);

        final IntentFilter pkg = new IntentFilter();
        pkg.addAction(SdkStrings.PACKAGE_ACTION);
        pkg.addDataScheme(SdkStrings.PACKAGE_SCHEME);

        appContext.registerReceiver(
                new PackageReceiver(this), pkg);
        // Set after the receivers are registered and before the background thread starts.
        this.impressionStore.setListener(new CacheListener(this));

        // Starts the service only when none is registered yet.
        if (ServiceRegistry.get() == null) {
            ServiceStarter.start(this.appContext);
        }

        initBackground(appContext);
        this.logEvent(null, SdkStrings.EVENT_INIT);
    }

    /**
     * Swaps in the new config only when it differs from the current one. Only the refresh period
     * is re-applied; modules set up in init keep their startup params. Throws before init.
     */
    public void setConfig(RemoteConfig cfg) {
        checkInitialized();

        if (cfg != null && (this.remoteConfig == null || !this.remoteConfig.isSameAs(cfg))) {
            this.remoteConfig = cfg;

            this.applyConfig(this.remoteConfig);
        }
    }

    /**
     * Each network's log level is set only when its SDK is present.
     */
    public void setLogging(boolean enable) {
        if (AdUtils.isInMobiAvailable()) {
            InMobiSdk.setLogLevel(enable ? InMobiSdk.LogLevel.DEBUG : InMobiSdk.LogLevel.ERROR);
        }
        if (AdUtils.isExtraNetworkAvailable()) {
            ExtraNetworkLogging.setEnabled(enable);
        }
    }

    /**
     * Matches the activity's exact class, so subclasses of an excluded class are not excluded
     * unless AdUtils treats them as ad activities. A null activity returns false.
     */
    public boolean isExcludedActivity(Activity activity) {
        if (activity != null) {
            return this.excludedActivities.contains(activity.getClass()) ||
                    AdUtils.isAdActivity(activity);
        }
        return false;
    }

    public boolean hasPendingImpressions(String placementId) {
        return this.impressionStore.count(placementId) > 0;
    }

    /**
     * Without pacing config, loading is always allowed. DIRECT requests use the controller's plain
     * isAllowed check, while other modes check it against the current time.
     */
    boolean canLoad(String placementId, int mode) {
        final PacingController ctrl = getPacing(placementId);
        if (ctrl == null) {
            return true;
        }
        final boolean direct = FlagUtils.isSet(mode,
                RequestMode.DIRECT);
        return direct
                ? ctrl.isAllowed()
                : ctrl.isAllowedAt(System.currentTimeMillis());
    }

    /**
     * Records a show once per ad instance. Returns true only when this call recorded it, and false
     * when the ad was already recorded or the placement has no pacing config.
     */
    boolean recordShown(String placementId, Ad ad, String requestId) {
        if (!this.shownTimes.containsKey(ad)) {
            final PacingController ctrl = getPacing(placementId);
            if (ctrl != null) {
                final long timestamp = System.currentTimeMillis();
                ctrl.markShown(timestamp);
                this.shownTimes.put(ad, timestamp);
                return true;
            }
        }
        return false;
    }

    public Activity getCurrentActivity() {
        // Returns null when nothing has been recorded yet or the activity has been collected.
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Sends the request in DIRECT mode, so startRequest can answer from the cache or reject a
     * placement that does not support DIRECT. The start time goes to DirectRequestListener along
     * with the request, placement config and context.
     */
    public String requestAd(Context context, AdRequest request, AdListener<Ad> callback) {
        checkInitialized();
        checkMainThread();

        final long start = System.currentTimeMillis();
        final String placementName = request.placementName;
        final PlacementConfig remote = getPlacement(placementName);
        final String requestId = !StrUtils.isEmpty(request.requestId) ? request.requestId
                : AdUtils.newRequestId();

        final Map<String, Object> params = new HashMap<>();
        if (request.customParam != null)
            AdUtils.putCustomParam(params, AdUtils.createCustomParam(request.customParam.name, request.customParam.value));
        AdUtils.putRequest(params, request);
        AdUtils.putRequestId(params, requestId);
        AdUtils.putMode(params, RequestMode.DIRECT.value());

        final ListenerGroup<Ad> delivery = new ListenerGroup<>();
        delivery.add(new DirectRequestListener(this, callback, placementName, delivery, request, start, callback, remote, context));

        return startRequest(context, placementName, params, delivery);
    }

    /**
     * Checks only the local disabled set, not the placement's remote enabled flag.
     */
    public boolean isDisabled(String placementId) {
        return this.disabledPlacements.contains(placementId);
    }
}
