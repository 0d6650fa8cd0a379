/*
 * Fills one AdRequest through chained setters, and build returns that same object, so build called
 * twice gives one shared request and setters used after build still change it. Unset fields keep
 * the AdRequest defaults: show, reveal and clear flags true, others null or false.
 */
package org.jalnelin;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Builds an {@link AdRequest}; every show flag is on unless turned off.
 */
public class AdRequestBuilder {
    /**
     * Created once per builder; every setter writes straight into it.
     */
    private final AdRequest request = new AdRequest();

    public AdRequestBuilder(Context context, String placementName) {
        // Only the placement name is stored; the context is not kept.
        this.request.placementName = placementName;
    }

    public AdRequestBuilder setRequestId(String requestId) {
        this.request.requestId = requestId;
        return this;
    }

    public AdRequestBuilder setCustomParam(AdRequest.CustomParam customParam) {
        this.request.customParam = customParam;
        return this;
    }

    public AdRequestBuilder setContainer(ViewGroup container) {
        this.request.container = container;
        return this;
    }

    public AdRequestBuilder setRenderConfig(RenderConfig renderConfig) {
        this.request.renderConfig = renderConfig;
        return this;
    }

    /**
     * The five show flags are named after the five ad types AdUtils.createAd can build;
     * PlacementManager sets all of them to one value.
     */
    public AdRequestBuilder setShowNative(boolean show) {
        this.request.showNative = show;
        return this;
    }

    public AdRequestBuilder setShowInline(boolean show) {
        this.request.showInline = show;
        return this;
    }

    public AdRequestBuilder setShowInterstitial(boolean show) {
        this.request.showInterstitial = show;
        return this;
    }

    public AdRequestBuilder setShowBanner(boolean show) {
        this.request.showBanner = show;
        return this;
    }

    public AdRequestBuilder setShowSized(boolean show) {
        this.request.showSized = show;
        return this;
    }

    /**
     * PlacementManager turns reveal and clear off along with the show flags when it only loads.
     */
    public AdRequestBuilder setRevealContainer(boolean reveal) {
        this.request.revealContainer = reveal;
        return this;
    }

    public AdRequestBuilder setClearContainer(boolean clear) {
        this.request.clearContainer = clear;
        return this;
    }

    /**
     * requireNetwork, autoRefresh, keywords and extras stay false or null unless set here.
     */
    public AdRequestBuilder setRequireNetwork(boolean requireNetwork) {
        this.request.requireNetwork = requireNetwork;
        return this;
    }

    public AdRequestBuilder setAutoRefresh(boolean autoRefresh) {
        this.request.autoRefresh = autoRefresh;
        return this;
    }

    public AdRequestBuilder setKeywords(String keywords) {
        this.request.keywords = keywords;
        return this;
    }

    public AdRequestBuilder setExtras(Map<String, Object> extras) {
        this.request.extras = extras;
        return this;
    }

    public AdRequest build() {
        // Not a copy: the builder's own request is returned.
        return this.request;
    }
}
