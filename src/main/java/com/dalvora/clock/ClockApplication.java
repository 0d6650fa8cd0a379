/*
 * Sets up the app at process start: it stores the application context first, then configures and
 * starts the ad SDK with the package name, a config URL from resources and image caching on.
 */
package com.dalvora.clock;

import android.app.Application;

import com.digi.alarmclock.widget.R;

import org.jalnelin.AdConfig;
import org.jalnelin.AdManager;

import core.app.context.AppContext;

/**
 * The app's start: the host creates it before any activity. It starts the ad SDK.
 */
public class ClockApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);

        AdConfig config = new AdConfig();
        config.productId = getPackageName();
        config.configUrl = getString(R.string.ad_config_url);
        config.imageCacheEnabled = true;
        AdManager.getInstance(this).init(config);
    }
}
