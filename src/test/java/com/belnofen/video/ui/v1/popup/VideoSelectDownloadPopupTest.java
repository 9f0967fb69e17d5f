/*
 * Tests the player's download popup. It must list every episode, mark the ones already stored, and
 * fetch each episode only once however it is requested. The test builds a three-episode
 * DetailEntity and a SearchResultEntity pointing at a local server, and starts episode 3's
 * download beforehand. It opens PlayerActivity through its start method, opens the popup from the
 * download button, then downloads one episode by tap and the rest with download-all. The count of
 * requests the server saw is the final check.
 */
package com.belnofen.video.ui.v1.popup;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.entity.Search;
import com.belnofen.video.entity.SearchResultEntity;
import com.belnofen.video.ui.v1.activity.PlayerActivity;
import com.cosmos.tv.R;
import com.dueeeke.videocontroller.model.Episode;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.belnofen.video.ui.v1.activity.VideoDownloaderActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectDownloadPopupTest {

    /**
     * Lays the grid out at 480x800 first so view holders exist; the three cells fit, so none comes
     * back null.
     */
    private static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void episodesAreDownloadedFromThePlayerOnceEach() throws Exception {
        MockWebServer server = new MockWebServer();
        // One response per episode; the request count checked at the end shows whether any episode
        // was fetched twice.
        for (int k = 0; k < 3; k++) server.enqueue(new MockResponse().setBody("video " + k));
        List<Episode> episodes = new ArrayList<>();
        for (int k = 1; k <= 3; k++) {
            // Each episode has its own path, so each download is a separate request.
            episodes.add(new Episode("ep" + k, server.url("/ep" + k + ".mp4").toString()));
        }
        DetailEntity detail = new DetailEntity();
        detail.setPlayerData(episodes);
        detail.setInfo("");
        SearchResultEntity result = new SearchResultEntity();
        result.setTitle("Show");
        result.setLink(server.url("/show").toString());
        result.setSourceId(1);
        result.setSearchEntity(new Search(1, "site", server.url("/").toString(), "", "", null, "", "", 0, Search.MODE_LINK));
        // episode 3 is stored already
        VideoDownloadManager.getInstance().startDownload(new VideoTaskItem(episodes.get(2).getUrl(), "Showep3"));
        // The PlayerActivity built on the next line gets a default intent, so the show, result and
        // detail passed here must reach it by another route.
        PlayerActivity.start(Robolectric.setupActivity(android.app.Activity.class), "Show", result, detail);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();

        activity.findViewById(R.id.download_layout).performClick();
        // The popup is read from the activity's downloadPopup field by reflection.
        VideoSelectDownloadPopup popup = ReflectionHelpers.getField(activity, "downloadPopup");
        RecyclerView grid = popup.findViewById(R.id.recycler);
        // Polls for up to 10 s while the episode list fills in.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.downlaod_all).getVisibility());
        // The downlaoding marker, its id used as it stands, is hidden for a new episode and shown
        // for episode 3, started with the title "Showep3".
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.downlaoding).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.downlaoding).getVisibility());

        // Tapping episode 1 starts its download and shows its marker.
        cell(grid, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.downlaoding).getVisibility());

        popup.findViewById(R.id.downlaod_all).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits until the progress dialog closes and the cache folder holds four entries.
        waitFor(() -> !progress.isShowing() && VideoStorageUtils.getVideoCacheDir(RuntimeEnvironment.getApplication()).list().length == 4);
        // Gives any late duplicate request time to arrive before counting.
        Thread.sleep(300);
        // Episode 3 came from the download started beforehand, episode 1 from the tap and episode
        // 2 from download-all: 3 requests, so download-all skipped the two already started.
        assertEquals(3, server.getRequestCount());   // each episode once
        activity.finish();
        server.shutdown();
    }
}
