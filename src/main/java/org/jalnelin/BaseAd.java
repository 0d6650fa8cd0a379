/*
 * Holds a placement's ad with its served creative and turns it into a view. load stores the
 * context, load data and listener, and it reports the ad loaded at once. showIn then finds the
 * request in the load data, inflates the render config's layout into the request's container, and
 * reports the ad shown. Clicks on the root view or the call to action view open the creative's
 * url. destroy detaches the view and drops the listener, and after that no shown event is sent.
 */
package org.jalnelin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * An ad of a placement, with the creative its network served. Its view is built from a
 * {@link RenderConfig}; a click on it opens the ad's url.
 */
public class BaseAd implements Ad, View.OnClickListener {
    final PlacementConfig placement;
    final AdapterInfo adapter;
    Context context;
    Map<String, Object> loadData;
    AdListener<Ad> listener;
    View view;

    BaseAd(PlacementConfig placement, AdapterInfo adapter) {
        this.placement = placement;
        this.adapter = adapter;
    }

    /**
     * load must run before showIn and renderConfig, because both read the context and the load
     * data that it stores.
     */
    void load(Context context, Map<String, Object> loadData, AdListener<Ad> listener) {
        this.context = context;
        this.loadData = loadData;
        this.listener = listener;
        listener.onAdLoaded(this);
    }

    /**
     * The load request's render config, else the SDK's default.
     */
    RenderConfig renderConfig() {
        final AdRequest request = AdUtils.getRequest(this.loadData);
        return request != null && request.renderConfig != null ? request.renderConfig
                : AdManager.createDefaultRenderConfig(this.context);
    }

    View buildView(Context context, RenderConfig config, ViewGroup parent) {
        // Inflating with attachToRoot false lets the parent supply only the layout params. showIn
        // then adds the view itself with its own size.
        final View built = LayoutInflater.from(context).inflate(config.layoutId, parent, false);
        setText(built, config.titleId, this.adapter.title);
        setText(built, config.bodyId, this.adapter.body);
        setText(built, config.callToActionId, this.adapter.action);
        built.setOnClickListener(this);
        final View action = built.findViewById(config.callToActionId);
        if (action != null) {
            action.setOnClickListener(this);
        }
        this.view = built;
        return built;
    }

    private static void setText(View root, int id, String text) {
        final View part = root.findViewById(id);
        // An id that is missing from the layout, or that doesn't name a TextView, is skipped, so a
        // layout may leave out any of the text parts.
        if (part instanceof TextView) {
            ((TextView) part).setText(text);
        }
    }

    /**
     * Shows the ad in the load request's container at the given size in pixels.
     */
    void showIn(int width, int height) {
        final AdRequest request = AdUtils.getRequest(this.loadData);
        final ViewGroup container = request != null ? request.getContainer() : null;
        // With no request or no container, nothing is added and no shown event fires.
        if (container != null) {
            container.addView(buildView(this.context, renderConfig(), container), new ViewGroup.LayoutParams(width, height));
            markShown();
        }
    }

    void markShown() {
        if (this.listener != null) {
            this.listener.onAdShown(this);
        }
    }

    @Override
    public void onClick(View clicked) {
        if (!StrUtils.isEmpty(this.adapter.url)) {
            // FLAG_ACTIVITY_NEW_TASK lets the url open even when the stored context is not an
            // activity, such as an application context.
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.adapter.url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void destroy() {
        if (this.view != null && this.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
        this.view = null;
        this.listener = null;
    }
}
