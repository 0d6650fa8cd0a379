/*
 * Wherever it runs, the task ends by refreshing all placements with the generic trigger on the
 * main thread.
 */
package org.jalnelin;

import android.os.Looper;

/**
 * Posted to the worker thread; refreshes the placements on the main thread, where loads run.
 */
class PlacementRefreshTask implements Runnable {
    private final AdManager manager;

    PlacementRefreshTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Off the main thread it reposts itself to the main handler and returns, so the refresh
        // runs once, there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.manager.mainHandler.post(this);
            return;
        }
        this.manager.refreshPlacements(null, SdkStrings.TRIGGER_GENERIC);
    }
}
