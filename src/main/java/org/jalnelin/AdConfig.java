/*
 * Plain settings object the app fills and hands to AdManager.init, with EventListener as the hook
 * for the SDK's event callbacks.
 */
package org.jalnelin;

import java.util.Map;

/**
 * What the app gives {@link AdManager#init}. configUrl may be empty: the shipped config is used then.
 */
public class AdConfig {
    public String productId;
    public String configUrl;
    public String configName;
    public Map<String, String> configParams;
    public long configRefreshInterval;
    public String appId;
    public String appKey;
    public String channel;
    public String deviceId;
    public Map<String, String> targeting;
    public String facebookTestDevice;
    public boolean imageCacheEnabled;
    public EventListener eventListener;

    /**
     * Receives the SDK's events.
     */
    public interface EventListener {
        /**
         * onEvent gets a type with a placement id and cause; onEventData gets a type with a value
         * map.
         */
        void onEvent(String type, String placementId, String cause);

        void onEventData(String type, Map<String, Object> data);
    }
}
