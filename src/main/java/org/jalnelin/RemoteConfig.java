/*
 * The parsed config: placements and preload rules keyed by name, request ids, an optional
 * location, and the refresh period and start delay. Hashtable synchronizes each single map call,
 * but iterating over a map is not synchronized.
 */
package org.jalnelin;

import com.google.gson.Gson;

import java.util.Hashtable;

/**
 * The SDK's config as the server or the shipped asset gives it in JSON. Times are in milliseconds.
 */
public class RemoteConfig {
    Hashtable<String, PlacementConfig> placements = new Hashtable<>();
    Hashtable<String, PreloadRule> preloadRules = new Hashtable<>();
    RequestParams requestParams;
    LocationInfo locationData;
    long refreshPeriod;
    long refreshStartDelay;

    public Hashtable<String, PlacementConfig> getPlacements() {
        return this.placements;
    }

    public Hashtable<String, PreloadRule> getPreloadRules() {
        return this.preloadRules;
    }

    public RequestParams getRequestParams() {
        return this.requestParams;
    }

    public LocationInfo getLocationData() {
        return this.locationData;
    }

    public boolean hasRequestParams() {
        return this.requestParams != null;
    }

    /**
     * Same content: both serialize to the same JSON.
     */
    public boolean isSameAs(RemoteConfig other) {
        final Gson gson = new Gson();
        // A null other never matches; a default Gson skips null fields on both sides, so a null
        // field and a missing one compare the same.
        return other != null && gson.toJson(this).equals(gson.toJson(other));
    }
}
