/*
 * Test helpers that set up a Robolectric environment with storage and media permissions, launch
 * MainActivity, and drive it through scans, pull-to-refresh and grid inspection. Most steps hand
 * control to the app and then poll the main looper with waitFor or settle, because scans post
 * their results asynchronously. Call storage() before start(), so the folder and permissions exist
 * when the activity starts. Fixture files come from png(), which writes real decodable images, and
 * from blob(), which writes zero-filled files that are not images.
 */
package com.milevel.filesneaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.milevel.filesneaker.adapter.ItemsGridAdapter;
import com.milevel.filesneaker.items.ItemsFragment;
import com.milevel.filesneaker.model.ItemsModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and drives it as a user would. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Grants storage access as the user would on the permission screens. */
    public static File storage() throws ReflectiveOperationException {
        // FileProvider keeps its roots in a static cache, while each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowEnvironment.addExternalDir("Android");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the media permissions up front so a scan does not stop at a permission request; a
        // test can still deny one later, as ItemsFragmentTest does.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.ACCESS_MEDIA_LOCATION");
        return Environment.getExternalStorageDirectory();
    }

    public static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible before returning.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void waitFor(BooleanSupplier condition) {
        // Every 20 ms, drains the main looper and then checks the condition, for up to 30 seconds
        // of wall-clock time. A condition still false after that fails the test with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Picks the Scan menu item and waits for the result dialog and the filled tabs. */
    public static void scan(MainActivity activity) {
        // Clearing earlier dialogs means the wait below ends only on a dialog this scan shows.
        ShadowAlertDialog.reset();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_scan));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog alone is not enough; settle gives the tabs' own list scans time to post their
        // results.
        settle();
    }

    /** Lets the tabs' own list scans post their results. */
    public static void settle() {
        // Keeps draining the main looper for 300 ms of wall-clock time, so anything the app posts
        // within that window runs before the test continues.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Pulls a tab's grid down: the layout shows its spinner, then calls the app's listener. */
    public static SwipeRefreshLayout refresh(MainActivity activity, int tab) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = fragment(activity, tab).getView().findViewById(R.id.refreshLayout);
        // The listener is read by reflection and called directly, because no drag gesture is
        // simulated. setRefreshing(true) first sets up the spinner state a real pull would leave,
        // so a test can check that the app clears it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
        return layout;
    }

    public static String tabText(MainActivity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The index counts from 0, in the order the tabs appear.
        return tabs.getTabAt(index).getText().toString();
    }

    /** A real PNG of noise, side pixels square: about 3 * side * side bytes. */
    public static File png(File dir, String name, int side) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeding from the name gives the same pixels for the same name on every run.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < side; x++) {
            // The OR sets the alpha byte to full, so every pixel is an opaque random colour.
            for (int y = 0; y < side; y++) bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
        }
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A file of the given size in KB with no image content. */
    public static File blob(File dir, String name, int kilobytes) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is all zero bytes; for example, 20 gives a 20,480-byte file.
            out.write(new byte[kilobytes * 1024]);
        }
        return file;
    }

    public static ItemsFragment fragment(MainActivity activity, int tab) {
        // Assumes the fragment manager lists fragments in tab order, so index 0 is the first tab's
        // fragment.
        return (ItemsFragment) activity.getSupportFragmentManager().getFragments().get(tab);
    }

    /** The grid's cell for a file, as the user sees it. */
    public static View cell(MainActivity activity, int tab, int index) {
        RecyclerView grid = fragment(activity, tab).getView().findViewById(R.id.fileRecyclerView);
        // Returns null when that position is not laid out on screen.
        return grid.getLayoutManager().findViewByPosition(index);
    }

    /** Names of the files a tab lists, in the grid's order. */
    public static List<String> listed(MainActivity activity, int tab) {
        RecyclerView grid = fragment(activity, tab).getView().findViewById(R.id.fileRecyclerView);
        List<String> names = new ArrayList<>();
        // Reads the adapter's items list directly, so the names reflect the data even for cells
        // that are not laid out.
        for (ItemsModel item : ((ItemsGridAdapter) grid.getAdapter()).items) names.add(item.getFile().getName());
        return names;
    }

    /** The next activity the app started whose intent has the given action or class name. */
    public static Intent started(Activity activity, String actionOrClass) {
        Intent intent;
        do {
            // Each pass takes the next recorded start and skips intents whose action and component
            // class both differ from the given text.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (!actionOrClass.equals(intent.getAction())
                && (intent.getComponent() == null || !actionOrClass.equals(intent.getComponent().getClassName())));
        return intent;
    }
}
