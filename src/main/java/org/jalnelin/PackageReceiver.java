/*
 * Adds nothing to SystemEventReceiver; the action reaches the handler unchanged.
 */
package org.jalnelin;

/**
 * Package broadcasts are events named by their action.
 */
class PackageReceiver extends SystemEventReceiver {
    PackageReceiver(EventHandler handler) {
        super(handler);
    }
}
