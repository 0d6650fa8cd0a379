/*
 * Links a load to the manager's impression store. A loaded ad is stored under the placement name
 * together with its listener group, and a shown ad removes the entry for that placement and ad.
 */
package org.jalnelin;

/**
 * Caches a loaded ad under its placement and drops it once it is shown.
 */
class CacheLoadListener implements AdListener<Ad> {
    private final AdManager manager;
    private final String placementName;
    private final ListenerGroup<Ad> listeners;

    CacheLoadListener(AdManager manager, String placementName, ListenerGroup<Ad> listeners, RequestMode mode) {
        this.manager = manager;
        this.placementName = placementName;
        this.listeners = listeners;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.manager.impressionStore.put(this.placementName, new CachedAd(ad, this.listeners));
    }

    /**
     * A failure stores nothing and is not passed on.
     */
    @Override
    public void onAdFailed(int code, String message, Throwable cause) {
    }

    @Override
    public void onAdShown(Ad ad) {
        this.manager.impressionStore.remove(this.placementName, ad);
    }
}
