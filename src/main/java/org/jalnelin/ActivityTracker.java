/*
 * Keeps AdManager's view of the app's activities current from lifecycle callbacks: started and
 * visible activities go into its maps, the resumed one becomes current, a resume of a non-excluded
 * activity fires the resume trigger, and destroying an activity destroys the ads recorded for it.
 */
package org.jalnelin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Follows the app's activities: a resume of an activity that is not excluded is an event, and the
 * ads shown over an activity go with it.
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final AdManager manager;

    ActivityTracker(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Added on start and removed on stop, so the map holds only started activities.
        this.manager.startedActivities.put(activity, 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.manager.visibleActivities.put(activity, 1);
        // Set before handleEvent so the event sees this activity as visible and current; the weak
        // reference lets a finished activity be collected.
        this.manager.currentActivity = new WeakReference<>(activity);
        if (!this.manager.isExcludedActivity(activity)) {
            this.manager.handleEvent(SdkStrings.TRIGGER_RESUME);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.manager.visibleActivities.remove(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.manager.startedActivities.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        final List<Ad> ads = this.manager.activityAds.remove(activity);
        if (ads != null) {
            for (Ad ad : ads) {
                ad.destroy();
            }
        }
        // Cleared only if still current, since another activity may already have resumed.
        if (this.manager.getCurrentActivity() == activity) {
            this.manager.currentActivity = null;
        }
    }
}
