/*
 * Mutable description of one ad request: placement, identifiers, render config, one container and
 * per-format show flags that start true, so a request shows every format unless a flag is cleared.
 */
package org.jalnelin;

import android.view.ViewGroup;

import java.util.Map;

/**
 * What to load for a placement and how to show it. Built by {@link AdRequestBuilder}.
 */
public class AdRequest {
    public String placementName;
    public String requestId;
    public CustomParam customParam;
    public String trigger;
    public RenderConfig renderConfig;
    public boolean showNative = true;
    public boolean showInline = true;
    public boolean showInterstitial = true;
    public boolean showBanner = true;
    public boolean showSized = true;
    public boolean revealContainer = true;
    public boolean clearContainer = true;
    public boolean requireNetwork;
    public boolean autoRefresh;
    public String keywords;
    public Map<String, Object> extras;
    public String loadOptions;
    /**
     * Package-private, so apps set it only through AdRequestBuilder.setContainer.
     */
    ViewGroup container;

    /**
     * The one container serves every format.
     */
    public ViewGroup getContainer() {
        return this.container;
    }

    /**
     * Returns the same container as getContainer.
     */
    public ViewGroup getNativeContainer() {
        return this.container;
    }

    /**
     * The request carries its show flags itself.
     */
    public AdRequest getShowOptions() {
        // Returns this object, so later changes to the flags are still seen by whoever holds the
        // result.
        return this;
    }

    public void setLoadOptions(String loadOptions) {
        // The only field here with its own setter; AdRequestBuilder does not set it.
        this.loadOptions = loadOptions;
    }

    /**
     * A name and value passed on to the ad network.
     */
    public static class CustomParam {
        public final String name;
        public final String value;

        public CustomParam(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
