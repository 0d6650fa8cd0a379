/*
 * Holds the layout view ids of an ad's parts as constants, so code that looks up a part can use
 * one name. The class is never instantiated.
 */
package org.jalnelin;

/**
 * The ids of an ad's parts in its layout.
 */
final class AdViewIds {
    static final int TITLE = R.id.ad_title;
    static final int BODY = R.id.ad_body;
    static final int ICON = R.id.ad_icon;
    static final int IMAGE = R.id.ad_image;
    static final int CALL_TO_ACTION = R.id.ad_action;
    static final int CHOICES = R.id.ad_choices;
    static final int MEDIA = R.id.ad_media;
    static final int RATING = R.id.ad_rating;
    static final int SPONSOR = R.id.ad_sponsor;

    private AdViewIds() {
    }
}
