// Stand-in for the SDK's tracking client, whose service is not here: it keeps its request params and sends nothing.
package org.jalnelin;

import android.content.Context;

final class TrackingModule {
    static RequestParams params;

    private TrackingModule() {
    }

    static void init(Context context, RequestParams params) {
        TrackingModule.params = params;
    }
}
