// Stand-in for the registry of the SDK's background service, which is not here.
package org.jalnelin;

import android.content.Context;

final class ServiceRegistry {
    static Context service;

    private ServiceRegistry() {
    }

    static Context get() {
        return service;
    }
}
