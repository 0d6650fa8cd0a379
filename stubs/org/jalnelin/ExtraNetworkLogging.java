// Stand-in for an extra ad network's logging switch; the network's SDK is not here.
package org.jalnelin;

final class ExtraNetworkLogging {
    static boolean enabled;

    private ExtraNetworkLogging() {
    }

    static void setEnabled(boolean enabled) {
        ExtraNetworkLogging.enabled = enabled;
    }
}
