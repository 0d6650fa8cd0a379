/*
 * Keeps loaded ads per key in insertion order, so get returns the oldest; prune drops ads older
 * than an hour, and every removal that changes a key's list calls the listener once with that key.
 */
package org.jalnelin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loaded ads by key, oldest first. Each removal is told to the listener.
 */
public class AdCache<K> {
    /** How long a loaded ad stays usable. */
    static final long MAX_AGE = 3600000L;

    private final Map<K, List<CachedAd>> entries = new HashMap<>();
    private CacheListener listener;

    public void setListener(CacheListener listener) {
        this.listener = listener;
    }

    public CachedAd get(K key) {
        final List<CachedAd> list = this.entries.get(key);
        // A key's list is deleted once empty, but the empty check keeps get returning null either
        // way.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public int count(K key) {
        final List<CachedAd> list = this.entries.get(key);
        return list == null ? 0 : list.size();
    }

    public Set<K> keys() {
        // Returns the map's live key set, so it changes with the cache; copy it before removing
        // while iterating.
        return this.entries.keySet();
    }

    public void put(K key, CachedAd cached) {
        List<CachedAd> list = this.entries.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.entries.put(key, list);
        }
        list.add(cached);
    }

    public void remove(K key) {
        // Notifies only when the key was present.
        if (this.entries.remove(key) != null) {
            removed(key);
        }
    }

    public void remove(K key, Ad ad) {
        final List<CachedAd> list = this.entries.get(key);
        if (list == null) {
            return;
        }
        for (Iterator<CachedAd> it = list.iterator(); it.hasNext(); ) {
            // Matches by identity and removes only the first match; a list left empty is deleted
            // before the listener runs.
            if (it.next().ad == ad) {
                it.remove();
                if (list.isEmpty()) {
                    this.entries.remove(key);
                }
                removed(key);
                return;
            }
        }
    }

    /**
     * Drops the entries older than {@link #MAX_AGE}.
     */
    public void prune() {
        final long oldest = System.currentTimeMillis() - MAX_AGE;
        // Iterates a copy of the keys because entries are removed inside the loop.
        for (K key : new ArrayList<>(this.entries.keySet())) {
            final List<CachedAd> list = this.entries.get(key);
            final int before = list.size();
            for (Iterator<CachedAd> it = list.iterator(); it.hasNext(); ) {
                // E.g. at 10,000,000 ms the cutoff is 6,400,000, so an ad created at 6,000,000 is
                // dropped.
                if (it.next().createdAt < oldest) {
                    it.remove();
                }
            }
            if (list.isEmpty()) {
                this.entries.remove(key);
            }
            // One notice per key however many ads went; the size check still works after the key
            // is deleted because list is the same object.
            if (list.size() != before) {
                removed(key);
            }
        }
    }

    private void removed(K key) {
        if (this.listener != null) {
            this.listener.onRemoved(key);
        }
    }
}
