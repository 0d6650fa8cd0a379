/*
 * Wraps Universal Image Loader's DisplayImageOptions.Builder and exposes the memory cache, disk
 * cache and displayer settings as chained calls. build returns the library's options, with unset
 * values left at the library's defaults.
 */
package org.jalnelin;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class DisplayOptionsBuilder {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public DisplayOptionsBuilder setMemoryCache(boolean cache) {
        this.builder.cacheInMemory(cache);
        return this;
    }

    public DisplayOptionsBuilder setDiskCache(boolean cache) {
        this.builder.cacheOnDisk(cache);
        return this;
    }

    public DisplayOptionsBuilder setDisplayer(BitmapDisplayer displayer) {
        this.builder.displayer(displayer);
        return this;
    }

    public DisplayImageOptions build() {
        return this.builder.build();
    }
}
