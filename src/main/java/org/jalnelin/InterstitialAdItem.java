/*
 * Shows an ad in a Dialog over the activity that AdManager reports as current, and records the ad
 * in the manager's activityAds list for that activity. destroy dismisses the dialog before the
 * base cleanup runs.
 */
package org.jalnelin;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A full screen ad, shown as a dialog over the current activity and gone with it.
 */
public class InterstitialAdItem extends BaseAd {
    private Dialog dialog;

    InterstitialAdItem(PlacementConfig placement, AdapterInfo adapter) {
        super(placement, adapter);
    }

    public void show() {
        final AdManager manager = AdManager.getInstance(this.context);
        final Activity activity = manager.getCurrentActivity();
        // With no current activity nothing is shown, registered or counted.
        if (activity == null) {
            return;
        }
        this.dialog = new Dialog(activity);
        this.dialog.setContentView(buildView(activity, renderConfig(), null));
        this.dialog.show();
        // The per-activity list is created on the first ad shown over that activity.
        List<Ad> ads = manager.activityAds.get(activity);
        if (ads == null) {
            ads = new ArrayList<>();
            manager.activityAds.put(activity, ads);
        }
        ads.add(this);
        markShown();
    }

    @Override
    public void destroy() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        super.destroy();
    }
}
