// Stand-in for the SDK's analytics client, whose service is not here: it keeps its tracker ids and sends nothing.
package org.jalnelin;

import android.content.Context;

final class AnalyticsModule {
    static String trackerId;
    static String trackerKey;
    static String trackerChannel;

    private AnalyticsModule() {
    }

    static void init(Context context, String trackerId, String trackerKey, String trackerChannel) {
        AnalyticsModule.trackerId = trackerId;
        AnalyticsModule.trackerKey = trackerKey;
        AnalyticsModule.trackerChannel = trackerChannel;
    }
}
