/*
 * The constructor ignores both arguments.
 */
package com.devappliance.androidstarter.ads;

import android.app.Activity;

/**
 * Stand-in for the ad plug-in's app-open ad service (no registry serves it): it never shows an ad.
 */
public class AppLovinAppOpenAdService {
    public AppLovinAppOpenAdService(Activity activity, String adUnitId) {
    }
}
