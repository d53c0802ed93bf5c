/*
 * Returns one shared instance and runs the action at once.
 */
package com.devappliance.androidstarter.ads;

import android.app.Activity;

/**
 * Stand-in for the ad plug-in's helper (no registry serves it): no ad shows, the action runs at once.
 */
public class AdHelper {
    private static final AdHelper INSTANCE = new AdHelper();

    public static AdHelper getInstance(Activity activity) {
        return INSTANCE;
    }

    public void runAfterAd(boolean unused, Runnable action) {
        action.run();
    }
}
