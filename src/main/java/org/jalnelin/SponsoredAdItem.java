/*
 * Native ad: getView reuses a view already built or builds one from the render config, and bind
 * attaches it and counts the show.
 */
package org.jalnelin;

import android.view.View;
import android.view.ViewGroup;

/**
 * A native ad, shown by binding its view into the app's container.
 */
public class SponsoredAdItem extends BaseAd {

    SponsoredAdItem(PlacementConfig placement, AdapterInfo adapter) {
        super(placement, adapter);
    }

    public View getView() {
        return this.view != null ? this.view : buildView(this.context, renderConfig(), null);
    }

    /**
     * Adds the ad's view to the container and counts the show.
     */
    public static void bind(SponsoredAdItem item, ViewGroup container) {
        final View view = item.getView();
        // A view that already has a parent is not added again, since a second addView would throw,
        // even when that parent is another container; the show is still marked on every bind.
        if (view.getParent() == null) {
            container.addView(view);
        }
        item.markShown();
    }
}
