/*
 * Composite AdListener that fans out loaded, failed and shown events to the listeners given at
 * construction and any added later. Each dispatch walks a copy of the list, so a listener that
 * calls add during an event causes no ConcurrentModificationException.
 */
package org.jalnelin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Passes each event on to every listener in it, in the order they were added.
 */
public class ListenerGroup<T> implements AdListener<T> {
    private final List<AdListener<T>> listeners = new ArrayList<>();

    @SafeVarargs
    public ListenerGroup(AdListener<T>... listeners) {
        // Calling with no arguments gives an empty group; a null array throws here, and a null
        // element throws only when an event reaches it.
        this.listeners.addAll(Arrays.asList(listeners));
    }

    /**
     * Duplicates are kept, so a listener added twice hears each event twice.
     */
    public void add(AdListener<T> listener) {
        this.listeners.add(listener);
    }

    /**
     * A listener added while an event is passed on hears the next event, not this one.
     */
    private List<AdListener<T>> snapshot() {
        return new ArrayList<>(this.listeners);
    }

    @Override
    public void onAdLoaded(T ad) {
        for (AdListener<T> listener : snapshot()) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailed(int code, String message, Throwable cause) {
        for (AdListener<T> listener : snapshot()) {
            listener.onAdFailed(code, message, cause);
        }
    }

    @Override
    public void onAdShown(T ad) {
        for (AdListener<T> listener : snapshot()) {
            listener.onAdShown(ad);
        }
    }
}
