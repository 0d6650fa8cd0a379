/*
 * Callbacks for one request: loaded, failed with code, message and cause, or shown.
 */
package org.jalnelin;

/**
 * Hears of an ad request.
 */
public interface AdListener<T> {
    void onAdLoaded(T ad);

    void onAdFailed(int code, String message, Throwable cause);

    void onAdShown(T ad);
}
