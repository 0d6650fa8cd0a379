package org.jalnelin;

/**
 * Logging is on in debug mode only.
 */
class AdLogger {
    final String tag;

    AdLogger(String tag) {
        this.tag = tag;
    }

    boolean isEnabled() {
        return AdManager.debugMode;
    }
}
