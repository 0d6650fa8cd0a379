/*
 * Turns each received intent into a handler event named by its action; extras and data are
 * ignored.
 */
package org.jalnelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * System broadcasts are events named by their action.
 */
class SystemEventReceiver extends BroadcastReceiver {
    private final EventHandler handler;

    SystemEventReceiver(EventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action passes null to the handler.
        this.handler.handleEvent(intent.getAction());
    }
}
