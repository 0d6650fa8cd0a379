/*
 * Parses a config of type T from JSON with Gson. It tries the copy stored in the preferences
 * first, then the asset named after the default name plus .json, and last a new instance from T's
 * no-argument constructor. The first getConfig that has a url starts a HandlerThread that runs
 * this loader. Each run fetches the url, stores a changed body that parses, posts the update
 * listeners to the main thread, reports the outcome and reposts itself. getConfig rereads the
 * preferences on every call, so it returns the newest stored config.
 */
package org.jalnelin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gives the config: the copy cached in the preferences, else the shipped asset, else an empty one.
 * When it has a url, it fetches the config from there every update interval off the main thread,
 * caches it, and tells the update listeners on the main thread when the content changed.
 */
public class ConfigLoader<T> implements Runnable {
    private final Context context;
    private final Class<T> type;
    private final String url;
    private final String productId;
    private final String defaultName;
    private final int sdkVersion;
    private final SharedPreferences prefs;
    private final String configName;
    private final ConfigListener listener;
    private final Map<String, String> params;
    private final long updateInterval;
    private final List<Runnable> updateListeners = new ArrayList<>();
    /**
     * Update listeners are posted through this handler, so they run on the main thread even though
     * fetches run on the work thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This field is volatile because setExtras may run on a different thread from the one that
     * builds the url.
     */
    private volatile Map<String, String> extras;
    /**
     * This stays null until the first getConfig that has a url. It marks that updates have
     * started, so later calls don't start another thread.
     */
    private Handler workHandler;

    ConfigLoader(ConfigLoaderBuilder<T> builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.url = builder.url;
        this.productId = builder.productId;
        this.defaultName = builder.defaultName;
        this.sdkVersion = builder.sdkVersion;
        this.prefs = builder.prefs;
        this.configName = builder.configName;
        this.listener = builder.listener;
        this.params = builder.params;
        this.updateInterval = builder.updateInterval;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * The listener runs on the main thread after a fetch that changed the config.
     */
    public void addUpdateListener(Runnable listener) {
        this.updateListeners.add(listener);
    }

    /**
     * The first call also starts the updates when there is a url.
     */
    public T getConfig() {
        if (!StrUtils.isEmpty(this.url) && this.workHandler == null) {
            final HandlerThread thread = new HandlerThread(ConfigLoader.class.getSimpleName());
            thread.start();
            this.workHandler = new Handler(thread.getLooper());
            this.workHandler.post(this);
        }
        // prefs must be set before this call, because it is read without a null check.
        T config = parse(this.prefs.getString(this.configName, null));
        if (config == null) {
            try {
                config = parse(read(this.context.getAssets().open(this.defaultName + ".json")));
            } catch (IOException e) {
                // no shipped config
            }
        }
        try {
            // newInstance needs T to have an accessible no-argument constructor. Otherwise the
            // reflection error is rethrown as IllegalStateException.
            return config != null ? config : this.type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private T parse(String json) {
        try {
            // Both null JSON and malformed JSON give null, so the caller moves on to the next
            // source.
            return json == null ? null : new Gson().fromJson(json, this.type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The text is decoded as UTF-8, and the stream is closed in every case, even when
            // reading fails.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    String buildUrl() throws IOException {
        // The query starts with ? unless the url already has one, and with & if it does. For
        // example, base .../cfg with product 7, name ads and sdk 3 gives
        // .../cfg?product=7&name=ads&sdk=3. Each param and then each extra follows as &key=value.
        final StringBuilder sb = new StringBuilder(this.url).append(this.url.contains("?") ? '&' : '?')
                .append("product=").append(URLEncoder.encode(String.valueOf(this.productId), "UTF-8"))
                .append("&name=").append(URLEncoder.encode(this.configName, "UTF-8"))
                .append("&sdk=").append(this.sdkVersion);
        append(sb, this.params);
        append(sb, this.extras);
        return sb.toString();
    }

    private static void append(StringBuilder sb, Map<String, String> values) throws IOException {
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                // Keys and values are URL-encoded, and a null value becomes the text null.
                sb.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
    }

    /**
     * One fetch, on the loader's own thread.
     */
    @Override
    public void run() {
        boolean loaded = false;
        try {
            final String json = read(new URL(buildUrl()).openStream());
            // A body counts as loaded only if it parses. It is stored, and the listeners are told,
            // only when it also differs from the stored text, so an unchanged config causes no
            // update.
            loaded = parse(json) != null;
            if (loaded && !json.equals(this.prefs.getString(this.configName, null))) {
                // commit writes synchronously, so the new text is stored before the listeners run,
                // and their getConfig calls see it.
                this.prefs.edit().putString(this.configName, json).commit();
                for (Runnable updateListener : this.updateListeners) {
                    this.mainHandler.post(updateListener);
                }
            }
        } catch (IOException e) {
            // the fetch failed: reported below
        }
        if (this.listener != null) {
            this.listener.onConfigLoaded(loaded);
        }
        // Reposting after every run, whether it failed or not, keeps the fetches going on the work
        // thread, one update interval apart.
        this.workHandler.postDelayed(this, this.updateInterval);
    }
}
