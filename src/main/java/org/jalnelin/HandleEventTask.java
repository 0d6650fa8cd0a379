/*
 * Refreshes placements and then preloads ads for the named event, both with null as the first
 * argument. The work always runs on the main thread.
 */
package org.jalnelin;

import android.os.Looper;

/**
 * Posted to the worker thread; refreshes and preloads for the event on the main thread, where
 * loads run.
 */
class HandleEventTask implements Runnable {
    private final AdManager manager;
    private final String name;

    HandleEventTask(AdManager manager, String name) {
        this.manager = manager;
        this.name = name;
    }

    @Override
    public void run() {
        // Off the main thread, the task reposts itself to the manager's main handler and returns.
        // The rerun there does the work.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.manager.mainHandler.post(this);
            return;
        }
        this.manager.refreshPlacements(null, this.name);
        this.manager.preloadAds(null, this.name);
    }
}
