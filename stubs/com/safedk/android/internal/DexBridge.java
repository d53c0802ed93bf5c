/*
 * The hook does nothing.
 */
package com.safedk.android.internal;

import android.content.Context;

/**
 * Stand-in for SafeDK's bridge (no registry serves it): does nothing.
 */
public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
