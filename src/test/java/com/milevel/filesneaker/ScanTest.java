/*
 * Robolectric tests of scanning the emulated external storage for hidden files. They cover which
 * files count, how files split into photos, videos and others, and how the minimum size (in KB),
 * quick scan, sort key and sort order settings change the result. They also cover a repeated
 * request and a missing all-files access. Each test lays out files with the png and blob helpers,
 * starts MainActivity and runs scan. It then reads the tab labels, the report dialog and the names
 * listed in each tab.
 */
package com.milevel.filesneaker;

import static com.milevel.filesneaker.AppTestSupport.blob;
import static com.milevel.filesneaker.AppTestSupport.listed;
import static com.milevel.filesneaker.AppTestSupport.png;
import static com.milevel.filesneaker.AppTestSupport.scan;
import static com.milevel.filesneaker.AppTestSupport.start;
import static com.milevel.filesneaker.AppTestSupport.started;
import static com.milevel.filesneaker.AppTestSupport.storage;
import static com.milevel.filesneaker.AppTestSupport.tabText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.TextView;

import com.milevel.filesneaker.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.ui.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * Throws NullPointerException when no AlertDialog has been shown yet or the dialog has no
     * message view.
     */
    static String dialogMessage() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void scanFromMenuFillsTabsAndReports() throws Exception {
        // Expected split: every file under a dot-folder or under a folder holding .nomedia counts,
        // at any depth. Normal/normal.png does not count, and tiny.txt at 2 KB falls under the
        // default 10 KB minimum.
        File root = storage();
        File hidden = new File(root, ".hidden");
        png(hidden, "b.png", 80);
        blob(hidden, "clip.mp4", 20);
        blob(hidden, "notes.txt", 20);
        blob(hidden, "tiny.txt", 2);
        blob(new File(hidden, "sub"), "deeper.txt", 20);
        File marked = new File(root, "Pictures/Saved");
        blob(marked, ".nomedia", 0);
        png(marked, "a.png", 80);
        png(new File(marked, ".thumbs"), "t.png", 80);
        png(new File(root, "Normal"), "normal.png", 80);
        png(new File(root, "Normal/.inner"), "c.png", 80);
        MainActivity activity = start();

        scan(activity);

        assertEquals("Photos (4)", tabText(activity, 0));
        assertEquals("Videos (1)", tabText(activity, 1));
        assertEquals("Others (2)", tabText(activity, 2));
        assertEquals("Found 4 photos, 1 videos and 2 other files.", dialogMessage());
        // By default names run from Z to A across all folders: t, c, b, a.
        assertEquals(List.of("t.png", "c.png", "b.png", "a.png"), listed(activity, 0));
        assertEquals(List.of("clip.mp4"), listed(activity, 1));
        // deeper.txt in .hidden/sub still counts, and notes before deeper follows the same Z-to-A
        // order.
        assertEquals(List.of("notes.txt", "deeper.txt"), listed(activity, 2));
    }

    @Test
    public void scanHonoursSizeQuickScanAndSortSettings() throws Exception {
        File hidden = new File(storage(), ".hidden");
        png(hidden, "small.png", 60);
        png(hidden, "m.png", 110);
        png(hidden, "z.png", 120);
        png(hidden, "a.png", 130);
        blob(hidden, "named.mp4", 40);
        File movie = blob(hidden, "movie", 40);
        blob(hidden, "under.txt", 20);
        // With quick scan off, the type comes from media metadata. movie has no extension but
        // reports video, so it is listed as a video. named.mp4 has no such metadata and lands in
        // Others.
        ShadowMediaMetadataRetriever.addMetadata(movie.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        MainActivity activity = start();
        // A minimum of 30 KB: under.txt at 20 and small.png are expected to drop out.
        PreferenceUtil.putString(activity, "minimum_size_setting", "30");
        PreferenceUtil.setBoolean(activity, "quick_scan_setting", false);
        // Sort key 1 with order 1 lists the smallest first. That gives m, z, a, following their
        // growing png size arguments rather than their names.
        PreferenceUtil.putString(activity, "sort_by_setting", "1");
        PreferenceUtil.putString(activity, "sort_order_setting", "1");

        scan(activity);

        assertEquals("Found 3 photos, 1 videos and 1 other files.", dialogMessage());
        assertEquals(List.of("m.png", "z.png", "a.png"), listed(activity, 0));
        assertEquals(List.of("movie"), listed(activity, 1));
        assertEquals(List.of("named.mp4"), listed(activity, 2));
    }

    @Test
    public void unparseableMinimumSizeFallsBackToTenKilobytes() throws Exception {
        File hidden = new File(storage(), ".hidden");
        blob(hidden, "nine.txt", 9);
        blob(hidden, "eleven.txt", 11);
        MainActivity activity = start();
        // A value that does not parse falls back to 10 KB, and the fallback is written back to
        // preferences.
        PreferenceUtil.putString(activity, "minimum_size_setting", "abc");

        scan(activity);

        // nine.txt at 9 KB is under 10 and is dropped; eleven.txt at 11 is kept.
        assertEquals(List.of("eleven.txt"), listed(activity, 2));
        assertEquals("10", PreferenceUtil.getString(activity, "minimum_size_setting", null));
    }

    @Test
    public void secondScanRequestWhileRunningOnlyShowsToast() throws Exception {
        blob(new File(storage(), ".hidden"), "notes.txt", 20);
        MainActivity activity = start();
        // Starts the first scan. scan() then picks Scan again while this one runs and waits for it
        // to end.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_scan));

        scan(activity);

        assertEquals("A scan is already running", ShadowToast.getTextOfLatestToast());
        assertEquals("Found 0 photos, 0 videos and 1 other files.", dialogMessage());
        // Only one report dialog appears: the second request gets a toast and is not queued.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void scanWithoutAllFilesAccessOpensItsSettingsScreen() throws Exception {
        storage();
        MainActivity activity = start();
        // Setting the all-files-access op to ignored makes the app lack that permission.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_IGNORED);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_scan));

        // The app requests the permission through startActivityForResult and shows no dialog until
        // a result comes back.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Clears the queued intents so the check below sees only what handling the result starts.
        shadowOf(activity).clearNextStartedActivities();
        // A cancelled result starts nothing further and shows the permission-required message
        // instead.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("Storage permission is required to continue.", dialogMessage());
    }

    @Test
    public void settingsScreenChangesWhatTheNextScanUses() throws Exception {
        File hidden = new File(storage(), ".hidden");
        blob(hidden, "a.txt", 20);
        blob(hidden, "b.txt", 40);
        blob(hidden, "c.txt", 12);
        MainActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // Builds SettingsActivity from the exact intent the menu started, looked up by class name.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                started(activity, SettingsActivity.class.getName())).setup().get();
        // The preference screen sits in android.R.id.content as a framework PreferenceFragment.
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

        ((ListPreference) screen.findPreference("sort_order_setting")).setValue("1");
        ((EditTextPreference) screen.findPreference("minimum_size_setting")).setText("15");
        // The values set above are stored where the scan reads them. Order 1 sorts A to Z, and the
        // 15 KB minimum drops c.txt at 12.
        scan(activity);

        assertEquals(List.of("a.txt", "b.txt"), listed(activity, 2));
    }
}
