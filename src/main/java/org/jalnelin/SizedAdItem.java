/*
 * Shows an ad sized from the adapter's width and height in dp, converted to pixels by screen
 * density.
 */
package org.jalnelin;

/**
 * An ad of the adapter's size (dp) in the load request's container.
 */
public class SizedAdItem extends BaseAd {

    SizedAdItem(PlacementConfig placement, AdapterInfo adapter) {
        super(placement, adapter);
    }

    public void show() {
        final float density = this.context.getResources().getDisplayMetrics().density;
        // A 320 by 50 dp adapter at density 2.0 gives 640 by 100 px; Math.round rounds fractional
        // pixels to the nearest one.
        showIn(Math.round(this.adapter.width * density), Math.round(this.adapter.height * density));
    }
}
