/*
 * Wraps the caller's listener for a direct request. On load it first renders the ad with the
 * request and only then reports it loaded. Failed and shown events are passed straight through.
 * The callback may be null, and then the ad is still rendered but no events are passed on.
 */
package org.jalnelin;

import android.content.Context;

/**
 * Renders a directly requested ad as soon as it loads and passes its events on to the caller.
 */
class DirectRequestListener implements AdListener<Ad> {
    private final AdListener<Ad> callback;
    private final AdRequest request;
    private final Context context;

    DirectRequestListener(AdManager manager, AdListener<Ad> listener, String placementName, ListenerGroup<Ad> group,
            AdRequest request, long startTime, AdListener<Ad> callback, PlacementConfig placement, Context context) {
        this.callback = callback;
        this.request = request;
        this.context = context;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdManager.renderAd(this.context, ad, this.request);
        if (this.callback != null) {
            this.callback.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailed(int code, String message, Throwable cause) {
        if (this.callback != null) {
            this.callback.onAdFailed(code, message, cause);
        }
    }

    @Override
    public void onAdShown(Ad ad) {
        if (this.callback != null) {
            this.callback.onAdShown(ad);
        }
    }
}
