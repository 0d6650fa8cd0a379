package com.dalvora.clock;

import android.app.Application;

import core.app.context.AppContext;

/**
 * The app's start: the host creates it before any activity.
 */
public class ClockApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
