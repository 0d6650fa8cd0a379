/*
 * An ad the app lays out itself: createView inflates the ad's view with the caller's style and
 * container, then counts it as shown.
 */
package org.jalnelin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad whose view the caller places; creating the view for showing counts the show.
 */
public class InlineAdItem extends BaseAd {

    InlineAdItem(PlacementConfig placement, AdapterInfo adapter) {
        super(placement, adapter);
    }

    /**
     * The show is marked right after building, before the caller attaches the view, so every call
     * counts one show.
     */
    public View createView(Context context, RenderConfig style, ViewGroup container) {
        final View created = buildView(context, style, container);
        markShown();
        return created;
    }
}
