/*
 * Tests run HistoryActivity and CollectActivity through the same steps in a loop, since both show
 * PlayerData rows in a recycler list. The first test shows the screen surviving a failing query
 * with an empty list and its back view finishing it. The second test checks through LitePal counts
 * that the delete view removes only its own row's record. It also checks that a record of another
 * table sharing its id is left alone.
 */
package com.belnofen.video.ui.v2.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.video.entity.PlayerData;
import com.belnofen.video.entity.SearchResultEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cosmos.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
            // The wait and drain let the list's background query finish and post its result.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.recycler);
            assertEquals(0, list.getAdapter().getItemCount());
            // The back view must finish the screen.
            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    // the delete view removes the entry from the player-data table its row came from, and only that row
    @Test
    @SuppressWarnings("unchecked")
    public void deleteRemovesTheEntryFromItsTableAndItsRow() throws Exception {
        // Saved first so it and the first PlayerData both take the first id; a delete by id aimed
        // at the wrong table would remove it and fail the count of SearchResultEntity below.
        new SearchResultEntity().save();   // an unrelated search record that shares the first id
        for (Class<? extends Activity> screen : Arrays.asList(HistoryActivity.class, CollectActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.recycler);
            // Each entry is saved and also added to the adapter, so the table and the list hold
            // the same two rows without a reload.
            for (String title : Arrays.asList("a", "b")) {
                PlayerData entry = new PlayerData();
                entry.setTitle(title);
                entry.save();
                ((BaseQuickAdapter<PlayerData, ?>) list.getAdapter()).addData(entry);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // Row 0 is "a"; its right_view deletes it.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.right_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Laid out again so the child views match the adapter after the removal.
            list.layout(0, 0, 480, 800);

            // One of the two entries is left, and the unrelated search record is kept.
            assertEquals(1, LitePal.count(PlayerData.class));
            assertEquals(1, LitePal.count(SearchResultEntity.class));
            assertEquals(1, list.getChildCount());
            assertEquals("b", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
            // Clears the table so the next screen starts again from exactly two new entries; the
            // search record stays and is counted again.
            LitePal.deleteAll(PlayerData.class);
        }
    }
}
