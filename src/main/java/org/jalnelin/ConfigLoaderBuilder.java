/*
 * Collects a ConfigLoader's settings. The constructor values are fixed, while preferences, config
 * name, listener, params and update interval are set by chained calls. build then hands the
 * builder to the loader's constructor.
 */
package org.jalnelin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class ConfigLoaderBuilder<T> {
    final Context context;
    final Class<T> type;
    final String url;
    final String productId;
    final String defaultName;
    final int sdkVersion;
    SharedPreferences prefs;
    String configName;
    ConfigListener listener;
    Map<String, String> params;
    /**
     * The interval defaults to 0. The loader then fetches again as soon as each fetch ends.
     */
    long updateInterval;

    public ConfigLoaderBuilder(Context context, Class<T> type, String url, String productId, String defaultName,
            int sdkVersion, String sdkVersionName) {
        this.context = context;
        this.type = type;
        this.url = url;
        this.productId = productId;
        this.defaultName = defaultName;
        this.sdkVersion = sdkVersion;
        // The config name defaults to the default name. It is the key under which the loader
        // stores fetched JSON in the preferences.
        this.configName = defaultName;
    }

    public ConfigLoaderBuilder<T> setPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
        return this;
    }

    public ConfigLoaderBuilder<T> setConfigName(String configName) {
        this.configName = configName;
        return this;
    }

    public ConfigLoaderBuilder<T> setListener(ConfigListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfigLoaderBuilder<T> setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public ConfigLoaderBuilder<T> setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    public ConfigLoader<T> build() {
        return new ConfigLoader<>(this);
    }
}
