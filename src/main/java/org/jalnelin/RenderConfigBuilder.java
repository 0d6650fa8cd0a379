/*
 * A fluent setter chain over RenderConfig's own fields. The builder is itself a RenderConfig, so
 * the configured instance is passed wherever a RenderConfig is expected and there is no build
 * step. Each setter overwrites one id and returns this, and ids never set stay 0.
 */
package org.jalnelin;

import android.content.Context;

public class RenderConfigBuilder extends RenderConfig {

    public RenderConfigBuilder(Context context) {
    }

    /**
     * Setters may be called in any order, and a later call to the same setter replaces the earlier
     * id.
     */
    public RenderConfigBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public RenderConfigBuilder setTitleId(int id) {
        this.titleId = id;
        return this;
    }

    public RenderConfigBuilder setBodyId(int id) {
        this.bodyId = id;
        return this;
    }

    public RenderConfigBuilder setIconId(int id) {
        this.iconId = id;
        return this;
    }

    public RenderConfigBuilder setImageId(int id) {
        this.imageId = id;
        return this;
    }

    public RenderConfigBuilder setCallToActionId(int id) {
        this.callToActionId = id;
        return this;
    }

    public RenderConfigBuilder setChoicesId(int id) {
        this.choicesId = id;
        return this;
    }

    public RenderConfigBuilder setMediaId(int id) {
        this.mediaId = id;
        return this;
    }

    public RenderConfigBuilder setRatingId(int id) {
        this.ratingId = id;
        return this;
    }

    public RenderConfigBuilder setSponsorId(int id) {
        this.sponsorId = id;
        return this;
    }
}
