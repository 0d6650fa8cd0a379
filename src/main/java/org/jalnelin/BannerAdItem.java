/*
 * Shows a BaseAd in the request's container at full width and at its content's height. Loading and
 * clicks work as in BaseAd.
 */
package org.jalnelin;

import android.view.ViewGroup;

/**
 * A full width banner in the load request's container.
 */
public class BannerAdItem extends BaseAd {

    BannerAdItem(PlacementConfig placement, AdapterInfo adapter) {
        super(placement, adapter);
    }

    public void show() {
        showIn(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
