/*
 * Pairs an ad with its listener group and records its creation time in milliseconds, from which
 * the entry's age can be measured.
 */
package org.jalnelin;

/**
 * A loaded ad waiting to be shown, with the listeners that hear of it when it is.
 */
public class CachedAd {
    public final Ad ad;
    public final ListenerGroup<Ad> listeners;
    final long createdAt = System.currentTimeMillis();

    CachedAd(Ad ad, ListenerGroup<Ad> listeners) {
        this.ad = ad;
        this.listeners = listeners;
    }
}
