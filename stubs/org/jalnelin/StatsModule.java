// Stand-in for the SDK's statistics client, whose service is not here: it keeps its context and sends nothing.
package org.jalnelin;

import android.content.Context;

final class StatsModule {
    static Context context;

    private StatsModule() {
    }

    static void init(Context context) {
        StatsModule.context = context;
    }
}
