/*
 * Watches one preload: an ad that loads within timeout milliseconds of startTime is rendered for
 * the original request, while later loads, failures and shows are ignored.
 */
package org.jalnelin;

/**
 * Renders a preloaded ad when it arrived within the rule's timeout.
 */
class PreloadListener implements AdListener<Ad> {
    private final AdManager manager;
    private final long timeout;
    private final long startTime;
    private final AdRequest request;

    PreloadListener(AdManager manager, long timeout, long startTime, String placementId, AdRequest request,
            PreloadRule rule) {
        this.manager = manager;
        this.timeout = timeout;
        this.startTime = startTime;
        this.request = request;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The bound is inclusive: with timeout 10000 an ad arriving 10000 ms after start still
        // renders, one arriving at 10001 ms is dropped.
        if (System.currentTimeMillis() - this.startTime <= this.timeout) {
            AdManager.renderAd(this.manager.appContext, ad, this.request);
        }
    }

    @Override
    public void onAdFailed(int code, String message, Throwable cause) {
    }

    @Override
    public void onAdShown(Ad ad) {
    }
}
