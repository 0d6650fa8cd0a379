/*
 * Singleton facade over the shared ImageLoader; whether the cache is ready is held by the loader,
 * not by this class.
 */
package org.jalnelin;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The ads' image cache, on Universal Image Loader.
 */
public class ImageCache {
    private static final ImageCache instance = new ImageCache();

    public static ImageCache getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return ImageLoader.getInstance().isInited();
    }

    /**
     * Takes the configuration that ImageCacheConfigBuilder wrapped.
     */
    public void init(ImageCacheConfig config) {
        ImageLoader.getInstance().init(config.configuration);
    }
}
