/*
 * Checks PhotoViewerBinding. Inflating the layout under the app theme fills every field, while
 * bind on a root that has none of the ids throws a NullPointerException naming the missing id.
 */
package com.milevel.filesneaker.photoviewer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.milevel.filesneaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerBindingTest {

    @Test
    public void inflateBindsEveryViewAndBindNamesAMissingOne() {
        // AppTheme is applied so that the theme attributes the layout's widgets read can resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

        PhotoViewerBinding binding = PhotoViewerBinding.inflate(LayoutInflater.from(context));

        assertNotNull(binding.getRoot());
        assertNotNull(binding.appBar);
        assertNotNull(binding.toolbar);
        assertNotNull(binding.content.imageView);
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> PhotoViewerBinding.bind(new CoordinatorLayout(context)));
        // The appbar id is the first lookup that fails, even though the field is spelled appBar.
        assertTrue(missing.getMessage().endsWith("id/appbar"));
    }
}
