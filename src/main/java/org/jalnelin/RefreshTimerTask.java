/*
 * Runnable around AdManager.scheduleRefresh, so a handler or timer can post it.
 */
package org.jalnelin;

class RefreshTimerTask implements Runnable {
    private final AdManager manager;

    RefreshTimerTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.scheduleRefresh();
    }
}
