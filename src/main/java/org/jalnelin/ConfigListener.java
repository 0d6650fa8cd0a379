/*
 * Turns a fetch result into a manager log event, either config loaded or config failed, with no
 * value attached.
 */
package org.jalnelin;

/**
 * Logs whether a config fetch worked.
 */
public class ConfigListener {
    private final AdManager manager;

    ConfigListener(AdManager manager) {
        this.manager = manager;
    }

    void onConfigLoaded(boolean loaded) {
        this.manager.logEvent(loaded ? SdkStrings.EVENT_CONFIG_LOADED : SdkStrings.EVENT_CONFIG_FAILED, null);
    }
}
