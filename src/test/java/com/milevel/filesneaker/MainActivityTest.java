/*
 * Robolectric tests of what MainActivity does at launch: the empty three-tab screen, the one-time
 * onboarding screen, the About dialog and its link, the rating prompt on the fourth start, and the
 * language picker that recreates the screen. Each call to AppTestSupport.start stands for one app
 * launch. Preferences persist across starts within one test, so repeated starts build up the
 * onboarding flag and the session count.
 */
package com.milevel.filesneaker;

import static com.milevel.filesneaker.AppTestSupport.start;
import static com.milevel.filesneaker.AppTestSupport.started;
import static com.milevel.filesneaker.AppTestSupport.tabText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jrejaud.onboarder.OnboardingActivity;
import com.milevel.filesneaker.items.ItemsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.rating.RatingDialogBuilder;
import app.ui.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThreeEmptyTabs() {
        MainActivity activity = start();

        assertNotNull(activity.getSupportActionBar());
        assertEquals("Photos (0)", tabText(activity, 0));
        assertEquals("Videos (0)", tabText(activity, 1));
        assertEquals("Others (0)", tabText(activity, 2));
        ViewPager pager = activity.findViewById(R.id.container);
        // The empty text uses these uppercase names; for example, tab 1 reads "No VIDEO files
        // found".
        String[] types = {"PHOTO", "VIDEO", "OTHER"};
        for (int i = 0; i < 3; i++) {
            // This relies on the fragment manager listing the three pages in tab order, so index i
            // matches tab i.
            ItemsFragment fragment = (ItemsFragment) activity.getSupportFragmentManager().getFragments().get(i);
            View view = fragment.getView();
            assertEquals(View.VISIBLE, view.findViewById(R.id.emptyLayout).getVisibility());
            assertEquals("No " + types[i] + " files found",
                    ((TextView) view.findViewById(R.id.noHiddenFilesText)).getText().toString());
            assertEquals(View.VISIBLE, view.findViewById(R.id.scanMediaButton).getVisibility());
        }
        assertEquals(3, pager.getAdapter().getCount());
        // The banner container stays empty because AppLovinMaxAdPlugin.loadBanner on the test
        // classpath adds no view.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void onboardingShowsOnFirstStartOnly() {
        MainActivity first = start();
        // getNextStartedActivity pops the oldest queued intent, so the onboarding launch must be
        // the first thing the activity starts.
        Intent onboarding = shadowOf(first).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // "onboarder.pages" is the key that OnboardingActivity.U writes, and two pages are
        // expected under it.
        assertEquals(2, ((List<?>) onboarding.getSerializableExtra("onboarder.pages")).size());
        assertTrue(PreferenceUtil.getBoolean(first, "ON_BOARDED", false));

        // A second start in the same test finds ON_BOARDED already true and starts nothing.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void aboutShowsVersionAndOpensPublisherPage() {
        MainActivity activity = start();
        // Pops the onboarding intent so that the next pop is the link opened from About.
        shadowOf(activity).getNextStartedActivity();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("File Sneaker", shadowOf(about).getTitle().toString());
        assertEquals("Version: 1.0, Released: 23 Dec, 2023", shadowOf(about).getMessage().toString());
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper, so the link intent is queued before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link must use https and end with a percent-encoded name, where %20 stands for a
        // space.
        assertTrue(link.getDataString().startsWith("https://") && link.getDataString().endsWith("Acme%20Apps"));
    }

    @Test
    public void ratingPromptShowsOnFourthStart() {
        // The three starts share preferences, so each counts as a session, and no dialog shows
        // yet.
        for (int i = 0; i < 3; i++) start();
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity activity = start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        android.util.TypedValue floating = new android.util.TypedValue();
        prompt.getContext().getTheme().resolveAttribute(android.R.attr.windowIsFloating, floating, true);
        // Non-zero data means windowIsFloating resolved to true in the dialog's own theme.
        assertTrue("rating dialog has its dialog theme", floating.data != 0);
        // A rating of 4 opens the store page for this package and closes the prompt.
        find(prompt.getWindow().getDecorView(), RatingBar.class).setRating(4);
        Intent store = started(activity, Intent.ACTION_VIEW);
        assertTrue(store.getDataString().endsWith("?id=com.milevel.filesneaker"));
        assertFalse(prompt.isShowing());

        List<String> feedback = new ArrayList<>();
        // This dialog is built and shown directly, so no start count gates it. With threshold 3, a
        // rating under 3 goes to the feedback listener.
        new RatingDialogBuilder(activity).setThreshold(3).setSessionCount(5).setOnFeedbackListener(feedback::add).build().show();
        View low = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A rating of 2 is under the threshold of 3, so the text typed below reaches the feedback
        // listener rather than a store link.
        find(low, RatingBar.class).setRating(2);
        find(low, EditText.class).setText("More sorting");
        find(low, Button.class).performClick();
        assertEquals(List.of("More sorting"), feedback);
    }

    /**
     * Depth-first search in child order for the first view of the type that is itself VISIBLE. A
     * match that is not visible is skipped, but its children are still searched. A GONE parent
     * does not hide its children from this check. Returns null when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void languagePickRecreatesScreenInThatLanguage() {
        // The controller is kept because recreation swaps the activity instance, and
        // controller.get then returns the new one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_language));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // There are eight language choices, and the first is checked before any pick.
        assertEquals(8, dialog.getListView().getCount());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());

        // Clicking position 1 saves that language, and the activity is recreated once the looper
        // idles.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity recreated = controller.get();
        // Position 1 gives the French labels, so the Others tab now reads Autres.
        assertEquals("Autres (0)", tabText(recreated, 2));
        recreated.onOptionsItemSelected(new RoboMenuItem(R.id.action_language));
        // Reopening the picker shows the saved choice, position 1, as checked.
        assertEquals(1, ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }
}
