/*
 * Callback the hosting activity implements so that a fragment can ask it to start a scan with a
 * given Context.
 */
package com.milevel.filesneaker.listener;

import android.content.Context;

/**
 * Implemented by the activity that hosts ItemsFragment; the fragment asks it for a scan.
 */
public interface FragmentListener {
    void onScanRequested(Context context);
}
