/*
 * Requests a placement's ad through AdManager with one request built from the container, a render
 * config for the layout, and a single show value applied to every format flag.
 */
package org.common;

import android.content.Context;
import android.view.ViewGroup;

import org.jalnelin.Ad;
import org.jalnelin.AdListener;
import org.jalnelin.AdManager;
import org.jalnelin.AdRequest;
import org.jalnelin.AdRequestBuilder;

import core.app.context.AppContext;

/**
 * The app's way to the ad SDK: shows a placement's ad in a container at once, or loads and caches it.
 */
public class PlacementManager {
    private static final PlacementManager instance = new PlacementManager();

    public static PlacementManager getInstance() {
        return instance;
    }

    public void load(String placement, ViewGroup container, int layoutId, AdListener<Ad> listener, boolean show) {
        Context context = AppContext.get();
        AdRequest request = new AdRequestBuilder(context, placement).setContainer(container)
            .setRenderConfig(AdManager.createRenderConfig(context, layoutId))
            .setShowNative(show).setShowInline(show).setShowInterstitial(show).setShowBanner(show).setShowSized(show)
            .setRevealContainer(show).setClearContainer(show).build();
        AdManager manager = AdManager.getInstance(context);
        // With show true the ad is requested and shown into the container; with show false every
        // show, reveal and clear flag is off and the placement is only loaded through
        // loadPlacementWithDefaults.
        if (show) {
            manager.requestAd(context, request, listener);
        } else {
            manager.loadPlacementWithDefaults(context, request, listener);
        }
    }
}
