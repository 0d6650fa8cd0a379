/*
 * Carries a built ImageLoaderConfiguration to ImageCache.init without exposing it outside the
 * package.
 */
package org.jalnelin;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageCacheConfig {
    final ImageLoaderConfiguration configuration;

    ImageCacheConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
