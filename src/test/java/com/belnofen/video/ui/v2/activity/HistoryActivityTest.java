package com.belnofen.video.ui.v2.activity;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cosmos.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    // The list's where-clause is hidden (""), so the query fails: the screen stays on its empty list, alive.
    @Test
    public void historyAndCollectionsShowAnEmptyListWhenTheirQueryFailsAndGoBack() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(HistoryActivity.class, CollectActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.recycler);
            assertEquals(0, list.getAdapter().getItemCount());
            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
