// Stand-in for the starter of the SDK's background service, which is not here: it registers the
// app's context in its place.
package org.jalnelin;

import android.content.Context;

final class ServiceStarter {
    private ServiceStarter() {
    }

    static void start(Context context) {
        ServiceRegistry.service = context;
    }
}
