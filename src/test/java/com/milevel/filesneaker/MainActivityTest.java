package com.milevel.filesneaker;

import static com.milevel.filesneaker.AppTestSupport.start;
import static com.milevel.filesneaker.AppTestSupport.tabText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.milevel.filesneaker.items.ItemsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        String[] types = {"PHOTO", "VIDEO", "OTHER"};
        for (int i = 0; i < 3; i++) {
            ItemsFragment fragment = (ItemsFragment) activity.getSupportFragmentManager().getFragments().get(i);
            View view = fragment.getView();
            assertEquals(View.VISIBLE, view.findViewById(R.id.emptyLayout).getVisibility());
            assertEquals("No " + types[i] + " files found",
                    ((TextView) view.findViewById(R.id.noHiddenFilesText)).getText().toString());
            assertEquals(View.VISIBLE, view.findViewById(R.id.scanMediaButton).getVisibility());
        }
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
    }
}
