/*
 * Per-placement settings as parsed from the config: whether it runs, the pacing interval and show
 * cap, ad caching, schedule strings, and which adapter and network serve it. Only some fields have
 * public getters; the rest, such as tracker, are read directly within the package.
 */
package org.jalnelin;

/**
 * One placement of the config. A negative maxShows means no limit; showDelay is in seconds.
 */
public class PlacementConfig {
    boolean enabled = true;
    long pacingInterval;
    int maxShows = -1;
    boolean cacheEnabled = true;
    /**
     * Holds one cached ad unless the config says otherwise.
     */
    int cacheSize = 1;
    String activeDates;
    String triggers;
    String packages;
    AdapterInfo adapter;
    String network;
    boolean direct;
    LocationInfo location;
    int showDelay;
    String tracker;

    public boolean isEnabled() {
        return this.enabled;
    }

    public long getPacingInterval() {
        return this.pacingInterval;
    }

    public int getMaxShows() {
        return this.maxShows;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public int getCacheSize() {
        return this.cacheSize;
    }

    public String getActiveDates() {
        return this.activeDates;
    }

    public String getTriggers() {
        return this.triggers;
    }

    public String getPackages() {
        return this.packages;
    }
}
