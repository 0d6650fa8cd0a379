/*
 * Renders an ad later: schedule posts a fresh AdScheduler to a main-thread Handler, and run hands
 * its stored context, ad and request to AdManager.renderAd.
 */
package com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.jalnelin.Ad;
import org.jalnelin.AdManager;
import org.jalnelin.AdRequest;

/**
 * Renders an ad after a delay.
 */
public class AdScheduler implements Runnable {
    private final Context context;
    private final Ad ad;
    private final AdRequest request;

    private AdScheduler(Context context, Ad ad, AdRequest request) {
        this.context = context;
        this.ad = ad;
        this.request = request;
    }

    /**
     * Renders the ad on the main thread after delay seconds.
     */
    public static void schedule(Context context, Ad ad, int delay, AdRequest request) {
        // The 1000L factor makes the product a long, so a large delay cannot overflow int; a delay
        // of 5 posts after 5000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new AdScheduler(context, ad, request), delay * 1000L);
    }

    @Override
    public void run() {
        AdManager.renderAd(this.context, this.ad, this.request, false);
    }
}
