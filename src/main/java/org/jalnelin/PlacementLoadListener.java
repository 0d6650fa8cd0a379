/*
 * Logs loaded, failed and shown events through the manager under the placement's name. On a show
 * it takes the request id from the unwrapped ad's load data and asks the manager to record the
 * show; the tracker is queued only when recordShown returns true.
 */
package org.jalnelin;

/**
 * Logs a placement's events; a shown ad is recorded for pacing once and its tracker url is queued
 * for the next report flush.
 */
class PlacementLoadListener implements AdListener<Ad> {
    private final AdManager manager;
    private final String placementName;

    PlacementLoadListener(AdManager manager, String placementName) {
        this.manager = manager;
        this.placementName = placementName;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.manager.logEvent(SdkStrings.EVENT_LOADED, this.placementName);
    }

    @Override
    public void onAdFailed(int code, String message, Throwable cause) {
        this.manager.logEvent(SdkStrings.EVENT_FAILED, this.placementName);
    }

    @Override
    public void onAdShown(Ad ad) {
        this.manager.logEvent(SdkStrings.EVENT_SHOWN, this.placementName);
        final BaseAd baseAd = AdManager.unwrapAd(ad);
        // An ad that unwrapAd cannot resolve is recorded with a null request id.
        final String requestId = baseAd != null ? AdUtils.getRequestId(baseAd.loadData) : null;
        if (this.manager.recordShown(this.placementName, ad, requestId)) {
            final PlacementConfig placement = this.manager.remoteConfig.getPlacements().get(this.placementName);
            // A placement that is no longer in the config, or one without a tracker, queues
            // nothing.
            if (placement != null && !StrUtils.isEmpty(placement.tracker)) {
                this.manager.pendingReports.add(placement.tracker);
            }
        }
    }
}
