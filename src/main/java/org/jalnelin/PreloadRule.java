/*
 * Per-trigger preload conditions parsed from the config: network needs, a minimum interval and
 * age, a percentage, schedule strings, whether a cached ad is required, a load timeout and load
 * options. It exposes the values through getters and runs none of the checks itself.
 */
package org.jalnelin;

/**
 * When a placement is preloaded on an event. A negative minInterval or percentage turns that check off.
 */
public class PreloadRule {
    boolean enabled = true;
    boolean internet;
    boolean connection;
    long minInterval = -1;
    int percentage = -1;
    long minAge;
    String activeDates;
    String triggers;
    boolean cachedAd;
    /**
     * A 10000 ms load timeout applies unless the config gives one.
     */
    long timeout = 10000;
    String loadOptions;

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean requiresInternet() {
        return this.internet;
    }

    public boolean requiresConnection() {
        return this.connection;
    }

    public long getMinInterval() {
        return this.minInterval;
    }

    public int getPercentage() {
        return this.percentage;
    }

    public long getMinAge() {
        return this.minAge;
    }

    public String getActiveDates() {
        return this.activeDates;
    }

    public String getTriggers() {
        return this.triggers;
    }

    public boolean requiresCachedAd() {
        return this.cachedAd;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public String getLoadOptions() {
        return this.loadOptions;
    }
}
