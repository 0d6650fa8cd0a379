/*
 * Default and preload layouts both name the same ad_native resource.
 */
package org.jalnelin;

/**
 * The SDK's own ad layout, used where the app gives none.
 */
final class AdLayouts {
    static final int DEFAULT_LAYOUT = R.layout.ad_native;
    static final int PRELOAD_LAYOUT = R.layout.ad_native;

    private AdLayouts() {
    }
}
