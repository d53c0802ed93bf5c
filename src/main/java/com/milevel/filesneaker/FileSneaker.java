/*
 * Application class that installs multidex support while its base context is attached and, on
 * creation, logs and calls DexBridge before the normal startup runs.
 */
package com.milevel.filesneaker;

import android.content.Context;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.devappliance.androidstarter.ads.AppLovinAppOpenAdService;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class FileSneaker extends MultiDexApplication {
    /**
     * Static, so the app-open ad service that MainActivity.initAds sets lives as long as the
     * process; it is null until then.
     */
    public static AppLovinAppOpenAdService appOpenAd = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/milevel/filesneaker/FileSneaker;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }
}
