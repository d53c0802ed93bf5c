/*
 * Settings screen that places a PreferenceFragment, built from the settings XML, in the activity's
 * content area. The fragment reads and writes the default shared preferences, the same store
 * PreferenceUtil uses, so values set here are the ones read back by key.
 */
package com.milevel.filesneaker.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.milevel.filesneaker.R;

import app.ui.BaseLocaleActivity;

/**
 * The scan and grid settings, stored in the default shared preferences under the keys they read.
 */
public class SettingsActivity extends BaseLocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the framework restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
        }
    }
}
