/*
 * Wraps the image loader's configuration builder for one context. Callers set default display
 * options, and build then wraps the result in an ImageCacheConfig for ImageCache.init.
 */
package org.jalnelin;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageCacheConfigBuilder {
    private final ImageLoaderConfiguration.Builder builder;

    public ImageCacheConfigBuilder(Context context) {
        this.builder = new ImageLoaderConfiguration.Builder(context);
    }

    public ImageCacheConfigBuilder setDefaultOptions(DisplayImageOptions options) {
        this.builder.defaultDisplayImageOptions(options);
        return this;
    }

    public ImageCacheConfig build() {
        return new ImageCacheConfig(this.builder.build());
    }
}
