/*
 * Checks whether a date's day, written as yyyyMMdd text, falls in any of the comma-separated
 * ranges.
 */
package org.jalnelin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date ranges such as "20261201-20261231,20270101": a day or a span of days, inclusive, comma
 * separated. An empty text puts no limit.
 */
final class DateRules {
    private DateRules() {
    }

    static boolean matches(Date date, String ranges) {
        // ranges must be non-null. Blank text allows every date.
        if (StrUtils.isEmpty(ranges.trim())) {
            return true;
        }
        final String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        for (String range : ranges.split(",")) {
            final String[] ends = range.trim().split("-");
            final String last = ends.length > 1 ? ends[1] : ends[0];
            // The eight-digit texts are compared as strings, which orders them as days. For
            // example, 20261215 lies in 20261201-20261231, and for the single day 20270101 both
            // ends are the same text.
            if (day.compareTo(ends[0]) >= 0 && day.compareTo(last) <= 0) {
                return true;
            }
        }
        return false;
    }
}
