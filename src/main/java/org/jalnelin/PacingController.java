/*
 * Keeps per-placement pacing state in SharedPreferences, a show count and a last show time, under
 * keys the caller supplies. isAllowed checks only the count, isAllowedAt adds the interval check,
 * and markShown updates both values plus a global last-impression time in one apply.
 */
package org.jalnelin;

import android.content.SharedPreferences;

/**
 * Limits how often a placement shows: at most maxShows times, and interval milliseconds apart.
 * Its state lives in the preferences under the given keys.
 */
class PacingController {
    private final SharedPreferences prefs;
    private final String lastKey;
    private final long interval;
    private final String countKey;
    private final int maxShows;

    PacingController(SharedPreferences prefs, String lastKey, long interval, String countKey, int maxShows,
            boolean reset) {
        this.prefs = prefs;
        this.lastKey = lastKey;
        this.interval = interval;
        this.countKey = countKey;
        this.maxShows = maxShows;
    }

    boolean isAllowed() {
        // A missing count reads as 0, so a count of 2 against maxShows 3 passes and a count of 3
        // does not.
        return this.prefs.getInt(this.countKey, 0) < this.maxShows;
    }

    boolean isAllowedAt(long now) {
        // A placement never shown has last time 0, so any current time passes; with last 1000,
        // interval 500 and now 1400 the gap is 400 and the show is refused.
        return isAllowed() && now - this.prefs.getLong(this.lastKey, 0L) >= this.interval;
    }

    /**
     * Also keeps the time of the app's last impression of any placement.
     */
    void markShown(long timestamp) {
        this.prefs.edit().putLong(this.lastKey, timestamp).putInt(this.countKey, this.prefs.getInt(this.countKey, 0) + 1)
                .putLong(SdkStrings.LAST_IMPRESSION_KEY, timestamp).apply();
    }
}
