/*
 * Mutable holder of app and tracker ids for requests. The copy constructor duplicates all six
 * fields, so a caller can change the copy's app id, key or channel without touching the source.
 * The tracker fields have getters but no setters.
 */
package org.jalnelin;

/**
 * The ids that every ad request carries.
 */
public class RequestParams {
    String appId;
    String appKey;
    String channel;
    String trackerId;
    String trackerKey;
    String trackerChannel;

    public RequestParams() {
    }

    /**
     * A null other throws a NullPointerException.
     */
    public RequestParams(RequestParams other) {
        this.appId = other.appId;
        this.appKey = other.appKey;
        this.channel = other.channel;
        this.trackerId = other.trackerId;
        this.trackerKey = other.trackerKey;
        this.trackerChannel = other.trackerChannel;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTrackerId() {
        return this.trackerId;
    }

    public String getTrackerKey() {
        return this.trackerKey;
    }

    public String getTrackerChannel() {
        return this.trackerChannel;
    }
}
