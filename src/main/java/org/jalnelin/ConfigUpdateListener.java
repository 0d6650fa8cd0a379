/*
 * After a changed fetch, this rereads the loader's config and gives it to the manager. The
 * loader's type must be RemoteConfig, or the cast throws.
 */
package org.jalnelin;

/**
 * Applies a changed config.
 */
class ConfigUpdateListener implements Runnable {
    private final AdManager manager;
    private final ConfigLoader<?> loader;

    ConfigUpdateListener(AdManager manager, ConfigLoader<?> loader) {
        this.manager = manager;
        this.loader = loader;
    }

    @Override
    public void run() {
        this.manager.setConfig((RemoteConfig) this.loader.getConfig());
    }
}
