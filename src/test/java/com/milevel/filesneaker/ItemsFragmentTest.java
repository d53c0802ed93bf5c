/*
 * Robolectric tests of the file grid through the real MainActivity. Each test places fixture files
 * in a hidden folder in storage, starts the app and scans. It then checks what the tabs list and
 * what happens on a tap, a refresh or a permission answer. Tabs are used by index: as the taps
 * below show, 0 lists photos, 1 videos and 2 other files.
 */
package com.milevel.filesneaker;

import static com.milevel.filesneaker.AppTestSupport.blob;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevel.filesneaker.activity.VideoPlayerActivity;
import com.milevel.filesneaker.items.ItemsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

import app.ui.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemsFragmentTest {

    @Test
    public void gridShowsOneCellPerFileAndOpensEachType() throws Exception {
        // The folder name starts with a dot, so the scan must reach hidden folders. One PNG, one
        // zero-filled .mp4 and one .txt give each tab exactly one file.
        File hidden = new File(storage(), ".hidden");
        png(hidden, "photo.png", 80);
        File video = blob(hidden, "clip.mp4", 20);
        blob(hidden, "notes.txt", 20);
        MainActivity activity = start();
        scan(activity);

        assertNotNull(cell(activity, 0, 0).findViewById(R.id.iconImageView));
        // Tapping a photo opens a dialog titled with the file name.
        cell(activity, 0, 0).performClick();
        settle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertEquals("photo.png", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle());
        viewer.dismiss();

        // Tapping the clip starts VideoPlayerActivity with the clip's absolute path. Building the
        // player from that same intent then checks that the path reaches the VideoView and that
        // playback starts.
        cell(activity, 1, 0).performClick();
        Intent intent = started(activity, VideoPlayerActivity.class.getName());
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("VIDEO_FILE"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView videoView = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(video.getAbsolutePath(), videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

        // Tapping a file of neither type shows a snackbar instead of opening anything.
        cell(activity, 2, 0).performClick();
        settle();
        TextView snackbar = activity.findViewById(R.id.snackbar_text);
        assertEquals("File type not supported", snackbar.getText().toString());
    }

    @Test
    public void pullToRefreshListsTheScannedFilesAgain() throws Exception {
        File hidden = new File(storage(), ".hidden");
        png(hidden, "a.png", 80);
        png(hidden, "b.png", 80);
        MainActivity activity = start();
        scan(activity);
        // Under the default sort, b.png comes before a.png. Storing "1" under the sort key must
        // reverse that on the next refresh, which reads the setting again.
        assertEquals(List.of("b.png", "a.png"), listed(activity, 0));
        PreferenceUtil.putString(activity, "sort_order_setting", "1");

        SwipeRefreshLayout layout = refresh(activity, 0);

        assertEquals(List.of("a.png", "b.png"), listed(activity, 0));
        // The refresh must turn off the spinner that was on when it started.
        assertFalse(layout.isRefreshing());

        // With image access denied, the next refresh requests permissions. The answer marks one of
        // the four as denied, and the refresh must end with the spinner off and the permission
        // dialog shown.
        shadowOf(activity.getApplication()).denyPermissions("android.permission.READ_MEDIA_IMAGES");
        ShadowAlertDialog.reset();
        refresh(activity, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{0, 0, PackageManager.PERMISSION_DENIED, 0});
        settle();

        assertFalse(layout.isRefreshing());
        assertEquals("Storage permission is required to continue.", ScanTest.dialogMessage());
    }

    @Test
    public void permissionAnswerRebuildsListOrAsksAgain() throws Exception {
        File photo = png(new File(storage(), ".hidden"), "a.png", 80);
        MainActivity activity = start();
        ItemsFragment fragment = fragment(activity, 0);
        String[] permissions = {"android.permission.READ_MEDIA_IMAGES"};

        fragment.addFileIfType(photo, "PHOTO");
        // An empty result array leaves the list empty and shows no dialog, even though a photo was
        // added just before.
        fragment.onRequestPermissionsResult(1, permissions, new int[0]);
        settle();
        assertEquals(List.of(), listed(activity, 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A denial shows the permission dialog and leaves the list empty.
        fragment.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals(List.of(), listed(activity, 0));
        assertEquals("Storage permission is required to continue.",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

        // A grant rebuilds the list from storage, so the photo appears.
        fragment.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(List.of("a.png"), listed(activity, 0));
    }
}
