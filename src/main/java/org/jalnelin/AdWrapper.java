/*
 * Lets an app's own ad type expose the SDK ad that it delegates to.
 */
package org.jalnelin;

/**
 * An app's own ad type that wraps one of the SDK's ads.
 */
public interface AdWrapper extends Ad {
    BaseAd getDelegate();
}
