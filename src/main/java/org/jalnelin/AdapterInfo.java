/*
 * Holds one network entry's creative as package-visible fields, which ads read when they build and
 * handle their views.
 */
package org.jalnelin;

/**
 * A placement's ad network entry, carrying the creative that the network serves: its type
 * (native, inline, interstitial, banner, sized), texts, click url and, for sized ads, the size in dp.
 */
public class AdapterInfo {
    String type;
    String title;
    String body;
    String action;
    String url;
    int width;
    int height;
}
