/*
 * Every broadcast, whatever its action or extras, asks the manager to schedule a placement
 * refresh.
 */
package org.jalnelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The refresh broadcast schedules a refresh of the placements.
 */
class RefreshReceiver extends BroadcastReceiver {
    private final AdManager manager;

    RefreshReceiver(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so any action this receiver is registered for triggers a
        // refresh.
        this.manager.scheduleRefresh();
    }
}
