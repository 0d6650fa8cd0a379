/*
 * Passes every loader event, with its type and data map unchanged, to
 * AdManager.forwardEventWithData.
 */
package org.jalnelin;

import java.util.Map;

/**
 * Hands a loader's events to the app's event listener.
 */
class LoaderCallback {
    private final AdManager manager;

    LoaderCallback(AdManager manager) {
        this.manager = manager;
    }

    void onEvent(String type, Map<String, Object> data) {
        this.manager.forwardEventWithData(type, data);
    }
}
