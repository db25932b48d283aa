package com.dormetro.istudy.application;

import android.app.Application;
import android.util.Log;

import com.dormetro.istudy.utils.LocaleManager;
import com.google.firebase.FirebaseApp;

/**
 * Sets the locale manager before any activity starts, and starts Firebase with the app.
 */
public class MyApplication extends Application {
    public static LocaleManager localeManager;
    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        localeManager = new LocaleManager(this);
        FirebaseApp.initializeApp(this);
    }

    /**
     * Stand-in for the analytics service: the screen view is only logged.
     */
    public void trackScreenView(String screenName) {
        Log.i("Analytics", "screen view: " + screenName);
    }
}
