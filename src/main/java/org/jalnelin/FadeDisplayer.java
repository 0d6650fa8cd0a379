/*
 * An image loader displayer that fades each image in. It can be passed to
 * DisplayOptionsBuilder.setDisplayer.
 */
package org.jalnelin;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Fades an image in over the given milliseconds.
 */
public class FadeDisplayer extends FadeInBitmapDisplayer {
    public FadeDisplayer(int durationMillis) {
        super(durationMillis);
    }
}
