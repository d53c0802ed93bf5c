/*
 * Launches MainActivity under Robolectric, then prints the toolbar title, the three tab labels and
 * any open dialog's message. It also saves a render of the whole window as target/launch.png. It
 * asserts nothing, so its output is meant to be read by hand.
 */
package com.milevel.filesneaker;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app as the launcher does: mvn test -Dtest=LaunchApp [-Dstorage=DIR]. With a storage
 * folder, copies it into the emulated external storage, picks Scan and waits for the scan to end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String storage = System.getProperty("storage");
        File root = AppTestSupport.storage();
        if (storage != null) {
            Path from = new File(storage).toPath();
            // Files.walk visits a directory before its contents, so createDirectories for a folder
            // always runs before any file is copied into it.
            try (var paths = Files.walk(from)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    // Relativizing against the walk root rebuilds the same layout under the
                    // storage root, and the walk root itself maps onto root.
                    Path to = root.toPath().resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path)) Files.createDirectories(to);
                    else Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        MainActivity activity = AppTestSupport.start();
        // Without a folder no scan is started, so the launch shows whatever the app shows with
        // nothing found.
        if (storage != null) AppTestSupport.scan(activity);

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < 3; i++) System.out.println("Tab: " + AppTestSupport.tabText(activity, i));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // A dialog with a custom layout has no android.R.id.message view, so the dialog object
            // itself is printed instead.
            System.out.println("Dialog: " + (message != null ? message.getText() : dialog));
        }
        View screen = activity.getWindow().getDecorView();
        // The NATIVE graphics mode on the class makes draw write real pixels into this bitmap,
        // sized to the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if that
        // directory has no target folder.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
