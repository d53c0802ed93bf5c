/*
 * One shared instance; initialize and showAdThen run their callbacks at once, and loadBanner adds
 * nothing.
 */
package com.devappliance.androidstarter.ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad plug-in (no registry serves it): no ad ever shows. Callbacks run at once and
 * the banner container is left empty.
 */
public class AppLovinMaxAdPlugin {
    private static final AppLovinMaxAdPlugin INSTANCE = new AppLovinMaxAdPlugin();

    public static AppLovinMaxAdPlugin getInstance(Activity activity) {
        return INSTANCE;
    }

    public void initialize(Runnable onReady, int unused) {
        onReady.run();
    }

    public AppLovinMaxAdPlugin setAdUnitId(String adUnitId) {
        return this;
    }

    public AppLovinMaxAdPlugin setFrequency(int frequency) {
        return this;
    }

    public void loadBanner(String bannerAdUnitId, ViewGroup container) {
    }

    public void showAdThen(boolean unused, Runnable then) {
        then.run();
    }
}
