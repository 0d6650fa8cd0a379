/*
 * Resource ids of an ad layout and its parts, 0 where unset, filled through RenderConfigBuilder.
 */
package org.jalnelin;

/**
 * The layout an ad's view is inflated from and the ids of its parts in it.
 */
public class RenderConfig {
    int layoutId;
    int titleId;
    int bodyId;
    int iconId;
    int imageId;
    int callToActionId;
    int choicesId;
    int mediaId;
    int ratingId;
    int sponsorId;
}
