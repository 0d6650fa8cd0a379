/*
 * Forwards an ad's loaded, failed and shown events to a LoaderCallback. Each event carries a fresh
 * copy of the request context plus the placement.
 */
package org.jalnelin;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each event with the request's context: placement, request id, mode and trigger.
 */
public class DefaultAdLoader<T> implements AdLoader<T> {
    private final LoaderCallback callback;
    private final String placement;
    private final Map<String, Object> context;

    DefaultAdLoader(LoaderCallback callback, String placement, Map<String, Object> context) {
        this.callback = callback;
        this.placement = placement;
        this.context = context;
    }

    private Map<String, Object> data() {
        // The context is copied each time, so adding the placement, code and message never changes
        // the shared map or an earlier event's data.
        final Map<String, Object> data = new HashMap<>(this.context);
        data.put(SdkStrings.KEY_PLACEMENT, this.placement);
        return data;
    }

    @Override
    public void onAdLoaded(T ad) {
        this.callback.onEvent(SdkStrings.EVENT_LOADED, data());
    }

    @Override
    public void onAdFailed(int code, String message, Throwable cause) {
        final Map<String, Object> data = data();
        // A failure adds the error code and message, but not the cause.
        data.put(SdkStrings.KEY_CODE, code);
        data.put(SdkStrings.KEY_MESSAGE, message);
        this.callback.onEvent(SdkStrings.EVENT_FAILED, data);
    }

    @Override
    public void onAdShown(T ad) {
        this.callback.onEvent(SdkStrings.EVENT_SHOWN, data());
    }
}
