/*
 * When a cached entry is removed, whatever its key, the manager schedules a refresh.
 */
package org.jalnelin;

/**
 * A cached ad that goes schedules a refresh, which may load the next one.
 */
public class CacheListener {
    private final AdManager manager;

    CacheListener(AdManager manager) {
        this.manager = manager;
    }

    void onRemoved(Object key) {
        this.manager.scheduleRefresh();
    }
}
