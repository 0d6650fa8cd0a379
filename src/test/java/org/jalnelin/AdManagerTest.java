/*
 * Robolectric tests that drive AdManager through config loading, the placement and preload rules
 * that allow or refuse loads, the impression cache, rendering into containers, dialogs and delayed
 * posts, pacing of shows, and report flushing. Most tests share the singleton `manager` and swap
 * its remote config through useConfig. Tests that need a fresh init build their own AdManager,
 * because init on the singleton throws. Asynchronous results are awaited with waitFor or by
 * advancing the main looper, and events are checked through the Recorder or the EventModule stub.
 */
package org.jalnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvora.clock.AppTestBase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdManagerTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton already holds the shipped config, which the first test reads without calling
     * init.
     */
    private final AdManager manager = AdManager.getInstance(app);

    /** Collects what an ad request reports. */
    static class Recorder implements AdListener<Ad>, AdConfig.EventListener {
        final List<Ad> loaded = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();
        final List<Ad> shown = new ArrayList<>();
        /**
         * Events are stored as "type:placementId" or "type:code", so a null id shows up as
         * "type:null", as the fetch test expects.
         */
        final List<String> events = new ArrayList<>();

        public void onAdLoaded(Ad ad) {
            loaded.add(ad);
        }

        public void onAdFailed(int code, String message, Throwable cause) {
            codes.add(code);
        }

        public void onAdShown(Ad ad) {
            shown.add(ad);
        }

        public void onEvent(String type, String placementId, String cause) {
            events.add(type + ":" + placementId);
        }

        public void onEventData(String type, Map<String, Object> data) {
            // A data map without KEY_CODE also records "type:null".
            events.add(type + ":" + data.get(SdkStrings.KEY_CODE));
        }
    }

    /** A config in JSON with single quotes; an adapter of type T reads as {'type':'T','title':'Ad T'}. */
    private void useConfig(String json) {
        // Each "@name" expands to a full adapter, so 'fine':{@native} gets type native, title "Ad
        // native" and width 100, which the render tests read back.
        json = json.replaceAll("@(\\w+)", "'adapter':{'type':'$1','title':'Ad $1','width':100,'height':50}");
        // Quotes are swapped only after expansion, so the whole text becomes valid JSON; config
        // values therefore cannot contain an apostrophe.
        manager.setConfig(new Gson().fromJson(json.replace('\'', '"'), RemoteConfig.class));
    }

    private AdRequest request(String placement, FrameLayout container) {
        return new AdRequestBuilder(app, placement).setContainer(container)
                .setRenderConfig(AdManager.createDefaultRenderConfig(app)).build();
    }

    private Ad load(AdRequest request) {
        Recorder recorder = new Recorder();
        manager.loadPlacementWithDefaults(app, request, recorder);
        // This needs the listener to have fired before loadPlacementWithDefaults returns; a
        // refused or late ad makes get(0) throw IndexOutOfBoundsException.
        return recorder.loaded.get(0);
    }

    private Activity resumedActivity() {
        // setup runs create, start and resume, so the manager sees a current activity, which the
        // interstitial dialogs below need.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initReadsShippedConfigAndRefusesSecondOrNullConfig() {
        assertTrue(manager.remoteConfig.getPlacements().containsKey("clock_setting"));
        // The shipped refresh period is 600000 ms, ten minutes.
        assertEquals(600000L, manager.refreshTimer.period);
        assertTrue(ImageCache.getInstance().isInitialized());
        // The init event only reaches the stub after the main looper runs; the stub records
        // name:value, so the name here is null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EventModule.events.contains("null:" + SdkStrings.EVENT_INIT));
        try {
            manager.init(new AdConfig());
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            // A fresh instance rejects a null config with IllegalArgumentException, which is
            // separate from the second-init IllegalStateException above.
            new AdManager(app).init(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void initFetchesConfigFromUrlAndReportsFailedFetch() throws Exception {
        File file = File.createTempFile("config", ".json");
        try (FileWriter out = new FileWriter(file)) {
            // The fetched config differs from the shipped one in both its period and its
            // placement, so the asserts below can only pass once it has been applied.
            out.write("{\"refreshPeriod\":120000,\"placements\":{\"fetched\":{}}}");
        }
        Recorder recorder = new Recorder();
        AdConfig config = new AdConfig();
        // A file URI lets the fetch run without a network.
        config.configUrl = file.toURI().toString();
        config.eventListener = recorder;
        final AdManager fetching = new AdManager(app);
        fetching.init(config);
        waitFor(() -> recorder.events.contains(SdkStrings.EVENT_CONFIG_LOADED + ":null"));
        waitFor(() -> fetching.remoteConfig.getPlacements().containsKey("fetched"));
        assertEquals(120000L, fetching.refreshTimer.period);

        // The SDK prefs are cleared so the failing instance starts without what the first fetch
        // left there; it then keeps the shipped placements.
        app.getSharedPreferences(SdkStrings.PREFS_NAME, 0).edit().clear().commit();
        config.configUrl = new File(file.getParent(), "missing.json").toURI().toString();
        final AdManager failing = new AdManager(app);
        failing.init(config);
        waitFor(() -> recorder.events.contains(SdkStrings.EVENT_CONFIG_FAILED + ":null"));
        assertTrue(failing.remoteConfig.getPlacements().containsKey("clock_setting"));
    }

    @Test
    public void loadCachesAdAndSecondLoadIsAnsweredFromCache() {
        Ad ad = load(request("clock_setting", null));
        assertTrue(manager.hasPendingImpressions("clock_setting"));
        // The second load is answered from the cache with the same object, and the store still
        // counts one entry.
        assertSame(ad, load(request("clock_setting", null)));
        assertEquals(1, manager.impressionStore.count("clock_setting"));
    }

    @Test
    public void rejectedRequestsReachListenerWithCodeAndKeepTheirId() throws Exception {
        // The placements cover these cases: unknown is absent, off is disabled, bare has no
        // adapter, paced allows zero shows, wifi needs wifi, and fine is valid but has no
        // container.
        useConfig("{'placements':{'off':{'enabled':false,@native},'bare':{},'paced':{'maxShows':0,@native},"
                + "'wifi':{'network':'wifi',@native},'fine':{@native}}}");
        final Recorder recorder = new Recorder();
        for (String name : new String[] {"unknown", "off", "bare", "paced", "wifi"}) {
            // A refused request still returns a handle; the refusal reaches the listener as a
            // code.
            assertNotNull(manager.loadPlacementWithDefaults(app, request(name, null), recorder));
        }
        assertNotNull(manager.requestAd(app, request("fine", null), recorder));
        // Some refusals may arrive later, so the test waits for all six codes.
        waitFor(() -> recorder.codes.size() == 6);
        // Three refusals share code 4, and the others give 7, 8 and 11; no ad is loaded.
        assertEquals("[4, 4, 4, 7, 8, 11]", recorder.codes.toString());
        assertTrue(recorder.loaded.isEmpty());
    }

    @Test
    public void requestAdRendersAtOnceIntoContainer() {
        // With direct set, requestAd renders into the container during the call, with no looper
        // step.
        useConfig("{'placements':{'direct':{'direct':true,@native}}}");
        FrameLayout container = new FrameLayout(app);
        Recorder recorder = new Recorder();
        manager.requestAd(app, request("direct", container), recorder);
        assertEquals(1, container.getChildCount());
        assertEquals("Ad native", ((TextView) container.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(1, recorder.shown.size());
    }

    @Test
    public void renderAdShowsEachFormatByItsFlagAndDelaysScheduledOnes() {
        useConfig("{'placements':{'inline':{@inline},'banner':{@banner},'sized':{@sized},"
                + "'interstitial':{@interstitial},'late':{'showDelay':2,@native}}}");
        for (String type : new String[] {"inline", "banner", "sized"}) {
            FrameLayout container = new FrameLayout(app);
            AdRequest request = request(type, container);
            // With every show flag off, renderAd adds nothing and the ad stays in the store, where
            // the next step reads it.
            request.showInline = request.showBanner = request.showSized = false;
            AdManager.renderAd(app, load(request), request);
            assertEquals(type, 0, container.getChildCount());
            request.showInline = request.showBanner = request.showSized = true;
            AdManager.renderAd(app, manager.impressionStore.get(type).ad, request);
            assertEquals(type, 1, container.getChildCount());
            int width = container.getChildAt(0).getLayoutParams().width;
            // Only the sized format takes the adapter width, converted from 100 dp to pixels; at
            // density 2.0 that is 200 px.
            assertTrue(type, !type.equals("sized") || width == Math.round(100 * app.getResources().getDisplayMetrics().density));
        }

        resumedActivity();
        AdRequest popup = request("interstitial", null);
        AdManager.renderAd(app, load(popup), popup);
        // The dialog opens only because resumedActivity has supplied an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        FrameLayout container = new FrameLayout(app);
        AdRequest late = request("late", container);
        AdManager.renderAd(app, load(late), late);
        // showDelay 2 posts the view: nothing is there at first, and it appears after the looper
        // is advanced by two seconds.
        assertEquals(0, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void refreshTimerAndBroadcastFillTheCache() throws Exception {
        useConfig("{'placements':{'r':{@native}}}");
        // Sixty seconds of looper time is enough for the refresh timer to fill r.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> manager.hasPendingImpressions("r"));
        manager.impressionStore.remove("r");
        // After the cached ad is removed, the ACTION_REFRESH broadcast alone fills the cache
        // again.
        app.sendBroadcast(new Intent(SdkStrings.ACTION_REFRESH));
        waitFor(() -> manager.hasPendingImpressions("r"));
    }

    @Test
    public void refreshFollowsPlacementRulesAndDropsAdsThatCanNoLongerShow() {
        // Registered before the config exists; the render config it carries is found on the
        // refreshed ad below.
        manager.registerPlacement(request("ok", null));
        useConfig("{'placements':{'ok':{'triggers':'boot,wake',@native},'full':{'cacheSize':0,@native},"
                + "'dated':{'activeDates':'20000101-20000102',@native},'other':{'triggers':'wake',@native},"
                + "'foreign':{'packages':'XX|{package}',@native},'here':{'packages':'XX|US',@native},"
                + "'uncached':{'cacheEnabled':false,@native}}}");
        // On the "boot" trigger, only ok is filled: full has cacheSize 0, dated's window is long
        // past, other fires on wake only, and uncached has caching off. foreign and here stay
        // empty too.
        manager.refreshPlacements(null, "boot");
        for (String name : new String[] {"full", "dated", "other", "foreign", "uncached"}) {
            assertFalse(name, manager.hasPendingImpressions(name));
        }
        assertTrue(manager.hasPendingImpressions("ok"));
        assertFalse(manager.hasPendingImpressions("here"));
        manager.refreshPlacements(null, SdkStrings.TRIGGER_GENERIC);
        // here, left out on boot, is filled by the generic trigger.
        assertTrue(manager.hasPendingImpressions("here"));
        BaseAd ad = AdManager.unwrapAd(manager.impressionStore.get("ok").ad);
        // The cached ad keeps the request, and so the render config, that was registered for ok.
        assertNotNull(AdUtils.getRequest(ad.loadData).renderConfig);

        useConfig("{'placements':{'ok':{'enabled':false,@native}}}");
        manager.refreshPlacements(null, "boot");
        // Disabling a placement drops its cached ad on the next refresh.
        assertFalse(manager.hasPendingImpressions("ok"));
        try {
            manager.registerPlacement(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void eventBroadcastPreloadsAndRendersAdArrivedInTime() throws Exception {
        useConfig("{'placements':{'pop':{@interstitial}},"
                + "'preloadRules':{'pop':{'triggers':'android.intent.action.USER_PRESENT'}}}");
        resumedActivity();
        // The USER_PRESENT broadcast matches pop's preload trigger; the ad is preloaded and its
        // dialog shown, because an activity is resumed.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void preloadFollowsItsRules() {
        resumedActivity();
        useConfig("{'placements':{'a':{@interstitial},'b':{@native},'c':{@native},'d':{@interstitial}},"
                + "'preloadRules':{'a':{'triggers':'go','minInterval':60000,'timeout':-1},"
                + "'b':{'triggers':'go','percentage':0},'c':{'triggers':'go','cachedAd':true},'d':{'triggers':'stop'}}}");
        manager.preloadAds(null, "go");
        assertTrue(manager.hasPendingImpressions("a"));
        // a is cached by "go", but no dialog opens for it.
        assertNull(ShadowDialog.getLatestDialog());
        manager.impressionStore.remove("a");
        // This second "go" falls within a's minInterval of 60000 ms; after it, none of a, b
        // (percentage 0), c (cachedAd) or d (trigger stop) holds an ad.
        manager.preloadAds(null, "go");
        for (String name : new String[] {"a", "b", "c", "d"}) {
            assertFalse(name, manager.hasPendingImpressions(name));
        }
    }

    @Test
    public void shownAdIsRecordedOnceAndPacingThenRefuses() {
        // Port 1 on the loopback address is not served, so the tracker report stays queued in
        // pendingReports.
        useConfig("{'placements':{'p':{'pacingInterval':60000,'maxShows':2,'tracker':'http://127.0.0.1:1/t',@native}}}");
        FrameLayout container = new FrameLayout(app);
        AdRequest request = request("p", container);
        Ad ad = load(request);
        assertTrue(manager.canLoad("p", RequestMode.LOAD.value()));
        AdManager.renderAd(app, ad, request);
        assertFalse(manager.hasPendingImpressions("p"));
        // Showing consumed the cached impression; recording the same ad again returns false and
        // adds no second report.
        assertFalse(manager.recordShown("p", ad, null));
        assertEquals(1, manager.pendingReports.size());
        // After one show, pacing refuses LOAD mode while DIRECT is still allowed.
        assertFalse(manager.canLoad("p", RequestMode.LOAD.value()));
        assertTrue(manager.canLoad("p", RequestMode.DIRECT.value()));
        // A second, new ad is recorded, which reaches maxShows 2, so DIRECT is refused as well.
        assertTrue(manager.recordShown("p", new BaseAd(null, null), null));
        assertFalse(manager.canLoad("p", RequestMode.DIRECT.value()));
    }

    @Test
    public void flushPendingReportsKeepsTheFailedOnes() throws Exception {
        // Port 0 binds a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new Status());
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            manager.pendingReports.add(base + "/200");
            manager.pendingReports.add(base + "/500");
            manager.flushPendingReports();
            // The report answered 200 is dropped; the one answered 500 stays for a later flush.
            assertEquals("[" + base + "/500]", manager.pendingReports.toString());
        } finally {
            server.stop(0);
        }
    }

    /** Answers with the status its path names. */
    static class Status implements HttpHandler {
        public void handle(HttpExchange exchange) throws java.io.IOException {
            // The path "/500" yields status 500; a length of -1 sends no body.
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), -1);
            exchange.close();
        }
    }

    @Test
    public void requestParamsTakeRemoteFirstAndLocalForTheGaps() throws Exception {
        useConfig("{'requestParams':{'appId':'remote'}}");
        AdConfig config = new AdConfig();
        config.appId = "local";
        config.appKey = "key";
        AdManager local = new AdManager(app);
        local.init(config);
        // The local instance takes the remote config that useConfig set on the singleton.
        local.setConfig(manager.remoteConfig);
        RequestParams params = local.buildRequestParams();
        assertEquals("remote", params.getAppId());
        // appId comes from the remote config, and appKey, which the remote config lacks, from the
        // local config.
        assertEquals("key", params.getAppKey());
    }

    @Test
    public void testDeviceFileOverridesDeviceId() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), SdkStrings.TEST_DEVICE_ID_FILE);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(" device-1\n");
        }
        manager.loadTestDeviceConfig();
        // The leading space and the trailing newline are trimmed from the file's contents.
        assertEquals("device-1", AdManager.overrideDeviceId);
    }

    @Test
    public void activityTrackingFollowsCurrentActivityAndDestroysItsAds() {
        useConfig("{'placements':{'pop':{@interstitial}}}");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), manager.getCurrentActivity());
        assertFalse(manager.isExcludedActivity(controller.get()));
        AdRequest popup = request("pop", null);
        AdManager.renderAd(app, load(popup), popup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Destroying the tracked activity dismisses its interstitial and clears the current
        // activity.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        assertNull(manager.getCurrentActivity());
    }

    @Test
    public void unwrapAdReturnsDelegateOrTheAdItself() {
        final BaseAd inner = new BaseAd(null, null);
        assertSame(inner, AdManager.unwrapAd(inner));
        // An Ad that is neither a BaseAd nor an AdWrapper unwraps to null, while a wrapper yields
        // its delegate.
        assertNull(AdManager.unwrapAd(new Ad() {
            public void destroy() {
            }
        }));
        assertSame(inner, AdManager.unwrapAd(new AdWrapper() {
            public BaseAd getDelegate() {
                return inner;
            }

            public void destroy() {
            }
        }));
    }
}
