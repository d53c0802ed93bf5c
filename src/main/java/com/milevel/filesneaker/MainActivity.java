/*
 * Main screen that finds hidden files in shared storage and shows them in three tabs: photos,
 * videos and other files. A scan request first goes through the storage-permission flow. Then
 * scanWithSettings reads the minimum-size and quick-scan preferences and submits a ScanTask to a
 * single-thread executor, so at most one scan runs at a time. On that worker, runScan gathers
 * hidden folders (dot-named ones and those holding a .nomedia file), then walks them and all their
 * subfolders breadth-first, classifying each file and posting it to the tab fragments on the UI
 * thread. When the walk ends, tab counts and a summary dialog are shown; destroying the activity
 * interrupts the worker, which stops at the next file.
 */
package com.milevel.filesneaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milevel.filesneaker.activity.SettingsActivity;
import com.milevel.filesneaker.items.ItemsFragment;
import com.milevel.filesneaker.listener.FragmentListener;
import com.devappliance.androidstarter.ads.AppLovinAppOpenAdService;
import com.devappliance.androidstarter.ads.AppLovinMaxAdPlugin;
import com.google.android.material.tabs.TabLayout;
import com.jrejaud.onboarder.OnboardingActivity;
import com.safedk.android.utils.Logger;

import app.ui.BaseLocaleActivity;
import app.ui.model.LanguageItem;
import app.ui.util.AppUtil;
import app.ui.util.DialogUtil;
import app.ui.util.PreferenceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MainActivity extends BaseLocaleActivity implements FragmentListener {
    private TabLayout.Tab photosTab;
    private TabLayout.Tab videosTab;
    private TabLayout.Tab othersTab;

    /**
     * One worker thread, so scans queued here never run in parallel; it is shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Last submitted scan; scanWithSettings starts a new one only when this is null or done.
     */
    private Future<?> scanTask;

    /**
     * Filled by collectHiddenDirs on the scan thread; the scan loop reads it to seed its queue and
     * to avoid queuing a hidden folder twice.
     */
    private Set<File> hiddenDirs = new HashSet<>();

    /**
     * Posts to the UI thread because runScan calls this from the worker; each ItemsFragment gets
     * the same current and total values.
     */
    private void notifyProgress(int current, int total, List<Fragment> fragments) {
        runOnUiThread(() -> {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ItemsFragment) {
                    ((ItemsFragment) fragment).updateProgress(current, total);
                }
            }
        });
    }

    /**
     * Does no thread switch of its own; runScan reaches it only through runOnUiThread.
     */
    private void notifyScanFinished(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ItemsFragment) {
                ((ItemsFragment) fragment).startScanIfIdle();
            }
        }

    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires; every result comes back to onPermissionResult.
     */
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onPermissionResult(result));

    /**
     * Entry point of every scan. Below Android 11 (API 30) it asks for the read and write storage
     * permissions and scans once they are granted. From Android 11 on it needs all-files access:
     * it scans at once if that is already held, and otherwise opens the system settings screen,
     * whose result returns through onPermissionResult.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            Log.d("XXX", "onGrant: requestPermissionBeforeScan");
            // Only the b() callback leads to a scan; a() just logs the message, so no scan follows
            // it.
            new lolodev.permissionswrapper.e.a.a_2(this)
                    .b(permissions)
                    .a("This permission is required to read the files on your device.")
                    .c(new lolodev.permissionswrapper.c.a() {
                        @Override
                        public void a(String message) {
                            Log.d("XXX", "onDenied: " + message);
                        }

                        @Override
                        public void b() {
                            Log.d("XXX", "onGrant: proceedWithScan");

                            scanWithSettings();
                        }

                    }).d().h();

        } else {
            if (!Environment.isExternalStorageManager()) {
                // The app-specific settings screen, addressed by this package's URI, is tried
                // first. If launching it throws, for example when no activity handles that action,
                // the general all-files access screen is opened instead.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    permissionLauncher.launch(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    permissionLauncher.launch(intent);
                }
            } else {
                scanWithSettings();
            }
        }
    }


    /**
     * Wraps runScan so the executor can run it and hand back a cancellable Future; its fields are
     * fixed when scanWithSettings builds it.
     */
    private class ScanTask implements Callable<Object> {
        List<Fragment> fragments;
        private final long minimumFileSize;
        boolean quickScan;

        public ScanTask(List<Fragment> fragments, long minimumFileSize, boolean quickScan) {
            this.fragments = fragments;
            this.minimumFileSize = minimumFileSize;
            this.quickScan = quickScan;
        }

        @Override
        public Object call() throws Exception {
            return runScan(fragments, minimumFileSize, quickScan);
        }
    }

    /**
     * Only fragments visible at that moment receive the file, so one that is not visible misses
     * it; the cast relies on the callers' instanceof check.
     */
    private void sendFileToFragment(File file, Fragment fragment, String type) {
        Log.d("XXX", "sendFileToFragment: " + file.getName() + " :: " + type + " :: " + fragment.getClass().getSimpleName() + " :: " + fragment.isVisible());

        if (fragment.isVisible()) {
            ((ItemsFragment) fragment).addFileIfType(file, type);
        }


    }

    /**
     * Keeps the Future so later scan requests and onDestroy can check or cancel this scan.
     */
    private void startScan(List<Fragment> fragments, long minimumFileSize, boolean quickScan) {
        scanTask = executor.submit(new ScanTask(fragments, minimumFileSize, quickScan));
    }

    /**
     * Runs on the scan thread and rebuilds the hidden-folder set from scratch for each scan,
     * starting at the root of shared external storage.
     */
    @SuppressLint("Range")
    private ArrayList<File> getHiddenDirs(Context context) {
        hiddenDirs.clear();

        File root = Environment.getExternalStorageDirectory();
        collectHiddenDirs(root);

        return new ArrayList<>(hiddenDirs);
    }


    /**
     * Runs on the executor thread, and every view update is posted to the UI thread. It returns
     * null on every path, since only the Future's completion and cancellation are used.
     */
    private Object runScan(List<Fragment> fragments, long minimumFileSize, boolean quickScan) throws Exception {

        // Resets the three tab counts to zero and the progress to 0 of 0 before any folder is
        // listed.
        runOnUiThread(() -> {
            photosTab.setText(getString(R.string.photos, 0));
            videosTab.setText(getString(R.string.videos_tab_text, 0));
            othersTab.setText(getString(R.string.others_tab_text, 0));
            notifyProgress(0, 0, fragments);
        });

        ArrayList<File> filesToScan = getHiddenDirs(MainActivity.this);

        Log.d("XXX", "beginScan: " + filesToScan);

        // Waits four seconds before walking the folders; an interrupt during this wait is
        // re-raised, so the first per-entry check ends the scan.
        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Kept set, so the loop's cancellation check still sees it.
            Thread.currentThread().interrupt();
        }

        int foundPhotos = 0, foundVideos = 0, foundOthers = 0;


        // Directories found while scanning are appended and visited by this same loop
        for (int i = 0; i < filesToScan.size(); i++) {
            File dirFile = filesToScan.get(i);
            if (!dirFile.exists() || dirFile.isFile()) continue;
            File[] foundFiles = dirFile.listFiles();
            // The total grows as subfolders are queued. With 3 queued folders the first report is
            // 0 of 3; if that folder holds 2 subfolders, the next report is 1 of 5.
            notifyProgress(i, filesToScan.size(), fragments);
            // listFiles returns null when a folder cannot be read, so such folders are skipped,
            // but only after their progress report.
            if (foundFiles == null) continue;
            for (final File file : foundFiles) {
                if (file == null) continue;

                // Checked once per entry, and Thread.interrupted also clears the flag. The flag is
                // set by shutdownNow or cancel in onDestroy; the fragments are then told on the UI
                // thread unless the activity is already destroyed.
                if (Thread.interrupted()) {
                    Log.e("XXX", "scanDevice: canceling task xx ");
                    runOnUiThread(() -> {
                        notifyFragmentsIfAlive(fragments);
                    });
                    return null;
                }
                // Per-entry try: an exception on one entry is printed and the loop moves on to the
                // next entry of the same folder.
                try {
                    if (file.isDirectory()) {
                        // Subfolders are queued instead of recursed into, so folder depth does not
                        // grow the call stack. A hidden folder found inside a .nomedia folder was
                        // queued at the start, so it is not queued again.
                        if (!hiddenDirs.contains(file)) filesToScan.add(file);
                    } else {
                        String type;
                        // .nomedia marker files are never reported or counted.
                        if (file.getName().endsWith(".nomedia")) continue;
                        // Size is compared in bytes against the preference converted from
                        // kilobytes: with the default of 10, a 10,239-byte file is skipped and a
                        // 10,240-byte one is kept.
                        if (file.length() < minimumFileSize) continue;
                        // Photo is tested before video, so a file matching both counts as a photo;
                        // a file matching neither becomes OTHER. These type strings match the ones
                        // FilePagerAdapter gives its tabs.
                        if (AppUtil.isPhoto(file)) {
                            foundPhotos++;
                            type = "PHOTO";
                        } else if (AppUtil.isVideo(file, quickScan)) {
                            foundVideos++;
                            type = "VIDEO";
                        } else {
                            foundOthers++;
                            type = "OTHER";
                        }
                        // file and type are effectively final inside this iteration, so each
                        // posted lambda carries its own pair.
                        runOnUiThread(() -> {
                            sendFileToFragments(fragments, file, type);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // These copies are needed because the counters change in the loop, and a lambda can only
        // capture effectively final locals.
        final int finalFoundPhotos = foundPhotos;
        final int finalFoundVideos = foundVideos;
        final int finalFoundOthers = foundOthers;

        runOnUiThread(() -> {
            showScanResult(finalFoundPhotos, finalFoundVideos, finalFoundOthers, fragments);
        });

        return null;
    }

    /**
     * Reached from the cancellation path of runScan, where the posted task may run after the
     * activity is gone.
     */
    private void notifyFragmentsIfAlive(List<Fragment> fragments) {
        // Skip when this activity no longer exists
        if (isDestroyed()) return;

        notifyScanFinished(fragments);
    }

    private void sendFileToFragments(List<Fragment> fragments, File file, String finalType) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ItemsFragment) {
                sendFileToFragment(file, fragment, finalType);
            }
        }
    }

    /**
     * Runs on the UI thread after a completed walk. The tab labels are set even when the activity
     * is destroyed, but the dialog and the fragment notification are skipped then.
     */
    private void showScanResult(int foundPhotos, int foundVideos, int foundOthers, List<Fragment> fragments) {
        photosTab.setText(getString(R.string.photos, foundPhotos));
        videosTab.setText(getString(R.string.videos_tab_text, foundVideos));
        othersTab.setText(getString(R.string.others_tab_text, foundOthers));

        if (isDestroyed()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.scan_complete)
                .setPositiveButton(getText(android.R.string.ok), (dialog, which) -> {

                });

        // The message is chosen from the counts: 0, 0, 0 gives the no-hidden-files text, while 2
        // photos, 0 videos and 1 other fill the found message with 2, 0 and 1.
        if (foundPhotos == 0 && foundVideos == 0 && foundOthers == 0) {
            builder.setMessage(R.string.scan_complete_no_hidden_files_found);
        } else {
            builder.setMessage(
                    getString(R.string.scan_complete_found, foundPhotos, foundVideos, foundOthers)
            );
        }

        builder.show();
        notifyScanFinished(fragments);
    }

    /**
     * Acts only on Android 11 and later, where the settings screen is used. When access was
     * granted it re-enters requestStoragePermission, which now takes the already-granted branch
     * and scans.
     */
    private void onPermissionResult(ActivityResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                requestStoragePermission();
            } else {
                DialogUtil.showMessage(getString(R.string.permission_required_to_continue), this);
            }
        }

    }

    /**
     * Called back by the ad plugin once its initialization finishes, not directly from onCreate.
     */
    private void initAds() {
        loadBannerAd();
        FileSneaker.appOpenAd = new AppLovinAppOpenAdService(this, "YOUR_APP_OPEN_AD_UNIT_ID");
    }

    private Toolbar toolbar;

    /**
     * Creates one ItemsFragment per tab with its TYPE argument; pages 0, 1 and 2 map to PHOTO,
     * VIDEO and OTHER, the same strings runScan sends with each file.
     */
    public static class FilePagerAdapter extends FragmentPagerAdapter {

        public FilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String type;

            Bundle args = new Bundle();

            // getCount limits positions to 0 through 2, so every call sets a type; case 0 comes
            // last and needs no break.
            switch (position) {
                case 1:
                    type = "VIDEO";
                    args.putString("TYPE", type);
                    break;
                case 2:
                    type = "OTHER";
                    args.putString("TYPE", type);
                    break;
                case 0:
                    type = "PHOTO";
                    args.putString("TYPE", type);
            }

            Fragment fragment = new ItemsFragment();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            // Three pages, matching the three tabs that onCreate reads.
            return 3;
        }

    }

    private void openSettings() {
        startActivityWithTransition(new Intent(this, SettingsActivity.class));
    }

    private void onScanMenuSelected() {
        requestStoragePermission();
    }

    private void onAboutLinkClicked(DialogInterface dialog, int which) {
        AppUtil.openLink("Acme Apps", this);
    }

    private void loadBannerAd() {

        AppLovinMaxAdPlugin adPlugin = AppLovinMaxAdPlugin.getInstance(this);

        adPlugin.setAdUnitId("YOUR_AD_UNIT_ID")
                .setFrequency(3)
                .loadBanner("YOUR_BANNER_AD_UNIT_ID", findViewById(R.id.adView));
    }

    /**
     * Builds a two-page onboarding sequence and starts it, then marks it done at once. onCreate
     * therefore shows it only until this flag is saved, even if the user leaves early.
     */
    private void showOnboarding() {
        com.jrejaud.onboarder.b_2 page1 = new com.jrejaud.onboarder.b_2(null, getString(R.string.onboarding_page_1_instruct), R.drawable.scan);
        com.jrejaud.onboarder.b_2 page2 = new com.jrejaud.onboarder.b_2(null, getString(R.string.onboard_page_2_instruct), R.drawable.settings, getString(R.string.got_it));

        page1.i(R.color.white);
        page1.h(R.color.white);
        page2.h(R.color.white);

        //Create a list of onboarder pages
        List<com.jrejaud.onboarder.b_2> pageList = new LinkedList<>();

        // Add pages to the onboarder list.
        pageList.add(page1);
        pageList.add(page2);

        Bundle onboarderBundle = OnboardingActivity.U(R.color.colorPrimary, pageList);
        Intent onboarderIntent = new Intent(this, OnboardingActivity.class);
        onboarderIntent.putExtras(onboarderBundle);
        startActivityLogged(this, onboarderIntent);

        PreferenceUtil.setBoolean(this, "ON_BOARDED", true);
    }

    /**
     * Copies the base language list first, then appends seven more entries, so the base list
     * itself is not changed.
     */
    @Override
    protected List<LanguageItem> getSupportedLanguages() {
        List<LanguageItem> languages = new ArrayList<>(super.getSupportedLanguages());
        languages.addAll(Arrays.asList(
                new LanguageItem("Français", "fr"),
                new LanguageItem("German", "de"),
                new LanguageItem("中文", "zh"),
                new LanguageItem("한국어", "ko"),
                new LanguageItem("Italiano", "it"),
                new LanguageItem("Español", "es"),
                new LanguageItem("हिंदी", "hi")
        ));
        return languages;
    }

    /**
     * Clears each tab's items and notifies the fragments before reading the settings, then starts
     * a scan only when none is running; otherwise it shows a toast.
     */
    public void scanWithSettings() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof ItemsFragment) {
                ((ItemsFragment) fragment).clearItems();
            }
        }

        notifyScanFinished(fragmentList);


        // An empty stored value falls back to the default of 10 kilobytes.
        String minimumFileSizeString = PreferenceUtil.getString(this, "minimum_size_setting", "10");
        if (TextUtils.isEmpty(minimumFileSizeString)) {
            minimumFileSizeString = "10";
        }

        // The default of 10 KB is 10,240 bytes and is kept if parsing fails. For example, "25"
        // gives 25,600 bytes, while "abc" throws, keeps 10,240 and rewrites the preference to
        // "10".
        long minimumFileSize = 10 * 1024L;
        try {
            //File size is in kb
            minimumFileSize = Long.parseLong(minimumFileSizeString) * 1024L;
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceUtil.putString(this, "minimum_size_setting", "10");
        }

        // Passed through to AppUtil.isVideo; it defaults to true when unset.
        boolean quickScan = PreferenceUtil.getBoolean(this, "quick_scan_setting", true);

        if (scanTask == null || scanTask.isDone()) {
            startScan(fragmentList, minimumFileSize, quickScan);
        } else {
            Toast.makeText(MainActivity.this, R.string.task_already_running, Toast.LENGTH_LONG).show();
        }
    }

    private void finishSetup() {
        showRatingDialog();
    }

    public void startPermissionFlow() {
        requestStoragePermission();
    }

    /**
     * FragmentListener callback; a scan request from a fragment takes the same permission path as
     * the menu item.
     */
    @Override
    public void onScanRequested(Context context) {
        startPermissionFlow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppLovinMaxAdPlugin.getInstance(this).initialize(() -> initAds(), 1);


        if (!PreferenceUtil.getBoolean(this, "ON_BOARDED", false))
            showOnboarding();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FilePagerAdapter filePagerAdapter = new FilePagerAdapter(getSupportFragmentManager());
        ViewPager filesPager = findViewById(R.id.container);
        filesPager.setAdapter(filePagerAdapter);
        // A limit of 2 keeps all three pages' fragments alive, so getFragments in scanWithSettings
        // finds every tab.
        filesPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The two listeners keep pager swipes and tab taps in step in both directions.
        filesPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(filesPager));

        // The tab objects are kept so runScan and showScanResult can rewrite their count labels.
        photosTab = tabLayout.getTabAt(0);
        videosTab = tabLayout.getTabAt(1);
        othersTab = tabLayout.getTabAt(2);

        photosTab.setText(getString(R.string.photos, 0));
        videosTab.setText(getString(R.string.videos_tab_text, 0));
        othersTab.setText(getString(R.string.others_tab_text, 0));

        finishSetup();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running scan and cancel(true) does the same through the Future,
        // so the walk stops at its next interrupt check.
        executor.shutdownNow();
        if (scanTask != null && !scanTask.isDone()) {
            scanTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings and scan actions both run only after the ad plugin's showAdThen invokes its
        // callback.
        if (id == R.id.action_settings) {
            AppLovinMaxAdPlugin adPlugin = AppLovinMaxAdPlugin.getInstance(this);
            adPlugin.showAdThen(true, () -> openSettings());
            return true;
        } else if (id == R.id.action_scan) {
            AppLovinMaxAdPlugin adPlugin = AppLovinMaxAdPlugin.getInstance(this);
            adPlugin.showAdThen(false, () -> onScanMenuSelected());
            return true;
        } else if (id == R.id.action_about) {
            // When the package lookup fails, the version stays "N/A" and the date stays the
            // current time. Otherwise the fixed timestamp below is formatted as day, short month
            // and year.
            String strVersion = "N/A";
            String releaseDate = "";
            Date newDate = new Date();
            try {
                strVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                newDate = new Date(1703325741215L);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            releaseDate = new SimpleDateFormat("dd MMM, yyyy").format(newDate);

            String subText = String.format("Version: %s, Released: %s", strVersion, releaseDate);
            DialogUtil.showConfirm(getString(R.string.app_name), subText, "More apps", (dialog, which) -> onAboutLinkClicked(dialog, which), this);
            return true;

        } else if (id == R.id.action_language) {
            showLanguageDialog(getString(R.string.languageSettings));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Recursive pre-pass over shared storage. A dot-named folder is collected and not descended
     * into. A name ending in .nomedia collects its parent and stops listing that folder, so
     * entries after it in listFiles order are not visited here. Other folders are searched
     * recursively. Example: /A/.thumbs is collected, and /B holding .nomedia is collected itself.
     */
    public void collectHiddenDirs(File dir) {
        File[] files = dir.listFiles();

        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(".") && f.isDirectory()) {
                    hiddenDirs.add(f);
                } else if (f.getName().endsWith(".nomedia")) {
                    hiddenDirs.add(f.getParentFile());
                    break;
                } else {
                    if (f.isDirectory()) {
                        collectHiddenDirs(f);
                    }
                }
            }
        }
    }

    /**
     * Starts the activity only for a non-null intent, after logging the call.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
