/*
 * A runnable that makes the manager load its test device config each time it runs.
 */
package org.jalnelin;

class BackgroundStartTask implements Runnable {
    private final AdManager manager;

    BackgroundStartTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.loadTestDeviceConfig();
    }
}
