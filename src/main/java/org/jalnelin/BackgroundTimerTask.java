/*
 * A runnable that makes the manager flush its pending reports each time it runs.
 */
package org.jalnelin;

class BackgroundTimerTask implements Runnable {
    private final AdManager manager;

    BackgroundTimerTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.flushPendingReports();
    }
}
