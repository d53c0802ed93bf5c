/*
 * Robolectric tests of multi-select in the Photos tab and of the photo viewer's bottom menu.
 * Before each test, three PNGs are scanned in and listed as c, b, a. Helpers select cells with a
 * long press followed by taps, and run action-mode menu items. They also read the fragment's
 * private actionMode, which is null while no mode is active. settle() runs after actions whose
 * effects are posted, so views and dialogs are current before each check.
 */
package com.milevel.filesneaker;

import static com.milevel.filesneaker.AppTestSupport.cell;
import static com.milevel.filesneaker.AppTestSupport.fragment;
import static com.milevel.filesneaker.AppTestSupport.listed;
import static com.milevel.filesneaker.AppTestSupport.png;
import static com.milevel.filesneaker.AppTestSupport.refresh;
import static com.milevel.filesneaker.AppTestSupport.scan;
import static com.milevel.filesneaker.AppTestSupport.settle;
import static com.milevel.filesneaker.AppTestSupport.start;
import static com.milevel.filesneaker.AppTestSupport.started;
import static com.milevel.filesneaker.AppTestSupport.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.milevel.filesneaker.items.ItemsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionTest {
    private File hidden;
    private MainActivity activity;

    @Before
    public void scanThreePhotos() throws Exception {
        hidden = new File(storage(), ".hidden");
        png(hidden, "a.png", 80);
        png(hidden, "b.png", 80);
        png(hidden, "c.png", 80);
        activity = start();
        scan(activity);
        // Pins the starting order that the index-based cells rely on: index 0 is c.png and index 2
        // is a.png.
        assertEquals(List.of("c.png", "b.png", "a.png"), listed(activity, 0));
    }

    /**
     * actionMode is private in ItemsFragment, so it is read by reflection, and renaming the field
     * breaks every test here.
     */
    private ActionMode actionMode() throws Exception {
        Field field = ItemsFragment.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(fragment(activity, 0));
    }

    /**
     * The first index is long-pressed to open the action mode, and the rest are tapped to add to
     * the selection. At least one index is required, or indexes[0] throws.
     */
    private void select(int... indexes) {
        cell(activity, 0, indexes[0]).performLongClick();
        for (int i = 1; i < indexes.length; i++) cell(activity, 0, indexes[i]).performClick();
    }

    /**
     * Runs an action-mode menu item as a tap would, then settles the posted work.
     */
    private void pick(int action) throws Exception {
        actionMode().getMenu().performIdentifierAction(action, 0);
        settle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void longPressTapsAndSelectAllSelectFiles() throws Exception {
        select(0);
        assertEquals("1 selected", actionMode().getTitle());
        assertTrue(actionMode().getMenu().findItem(R.id.action_info).isVisible());

        cell(activity, 0, 1).performClick();
        assertEquals("2 selected", actionMode().getTitle());
        // Info is offered only while exactly one file is selected.
        assertFalse(actionMode().getMenu().findItem(R.id.action_info).isVisible());
        // settle lets the list rebind, so the cell's selected state is current.
        settle();
        assertTrue(cell(activity, 0, 1).isSelected());

        pick(R.id.action_select_all);
        assertEquals("3 selected", actionMode().getTitle());

        actionMode().finish();
        settle();
        assertNull(actionMode());
        assertFalse(cell(activity, 0, 0).isSelected());
        // Once the mode has finished, a tap no longer selects anything and actionMode stays null.
        cell(activity, 0, 0).performClick();
        assertNull(actionMode());
    }

    @Test
    public void infoShowsNameSizeAndFolder() throws Exception {
        select(0);
        pick(R.id.action_info);

        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("c.png", text(info, R.id.fileNameTextView));
        // The size is whole KB or one decimal place, for example "80 KB" or "12.5 KB".
        assertTrue(text(info, R.id.fileSizeTextView).matches("\\d+(\\.\\d)? KB"));
        // The location shown is the path of the file's parent folder.
        assertEquals(hidden.getAbsolutePath(), text(info, R.id.fileLocationTextView));
        // Picking Info also ends the action mode.
        assertNull(actionMode());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFiles() throws Exception {
        select(0, 1);
        pick(R.id.action_delete);
        // The negative button cancels: both files stay, the list keeps 3 entries, and the mode
        // stays open for the second pick.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(new File(hidden, "c.png").exists());
        assertEquals(3, listed(activity, 0).size());

        pick(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(new File(hidden, "c.png").exists());
        assertFalse(new File(hidden, "b.png").exists());
        assertEquals(List.of("a.png"), listed(activity, 0));
        assertEquals("2 file(s) were deleted.", text(ShadowAlertDialog.getLatestAlertDialog(), android.R.id.message));
        assertNull(actionMode());

        // Reloading the tab shows the deletion happened on disk, not only in the list.
        refresh(activity, 0);
        assertEquals(List.of("a.png"), listed(activity, 0));
    }

    @Test
    public void shareSendsEverySelectedFile() throws Exception {
        select(0);
        pick(R.id.action_select_all);
        pick(R.id.action_share);

        Intent send = sharedIntent();
        assertEquals("image/*", send.getType());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        // Each URI goes through the app's provider authority under its external path, and the
        // first follows list order (c.png).
        assertEquals("content://com.milevel.filesneaker.provider/external/.hidden/c.png", uris.get(0).toString());
        assertNull(actionMode());
    }

    /**
     * Unwraps the chooser to the inner send intent. The action is SEND_MULTIPLE even for one file,
     * as the viewer test shows.
     */
    private Intent sharedIntent() {
        Intent send = started(activity, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        return send;
    }

    @Test
    public void photoOverlayMenuShowsInfoSharesAndDeletes() throws Exception {
        // Outside action mode, a tap on index 2 (a.png) opens that photo in the viewer dialog.
        cell(activity, 0, 2).performClick();
        settle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        BottomNavigationView menu = viewer.findViewById(R.id.bottom_navigation);

        // setSelectedItemId fires the navigation listener just as a tap on the item would.
        menu.setSelectedItemId(R.id.action_info);
        settle();
        assertEquals("a.png", text(ShadowDialog.getLatestDialog(), R.id.fileNameTextView));

        menu.setSelectedItemId(R.id.share);
        List<Uri> uris = sharedIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());

        menu.setSelectedItemId(R.id.delete);
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(new File(hidden, "a.png").exists());
        // Confirming the deletion also closes the viewer.
        assertFalse(viewer.isShowing());
    }
}
