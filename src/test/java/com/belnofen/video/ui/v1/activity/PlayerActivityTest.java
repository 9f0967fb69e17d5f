/*
 * Exercises PlayerActivity through the intent PlayerActivity.start builds: open() wraps the given
 * episode URLs in a SearchResultEntity, a Search and a DetailEntity, replays the captured intent
 * and idles the main looper. Media URLs come from a per-test MockWebServer and are registered with
 * ShadowMediaPlayer so VideoView can play them. The tests cover switching episodes from the row,
 * the grid popup and the title bar, and the PlayerData rows written per play and per favourite.
 * They also cover page sniffing in WebSniffer's WebView, the source 2001 path and the bottom
 * buttons. tearDown waits out delayed history writes and resets the AdConfig and AppConfig statics
 * that the tests change.
 */
package com.belnofen.video.ui.v1.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.sniffing.web.WebSniffer;
import com.belnofen.video.app.AdConfig;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.entity.PlayerData;
import com.belnofen.video.entity.Search;
import com.belnofen.video.entity.SearchResultEntity;
import com.cosmos.tv.R;
import com.dueeeke.videocontroller.model.Episode;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        Thread.sleep(700);   // a play started here writes its history row after 500 ms: not into the next test's table
        server.shutdown();
        // These statics outlive the test, so both are put back to the values the other tests start
        // from.
        AdConfig.adEnabled = false;
        AppConfig.latestVersionCode = 1;
    }

    public static String media(MockWebServer server, String path) {
        String url = server.url(path).toString();
        // 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return url;
    }

    /**
     * Builds what PlayerActivity.start takes: the first URL becomes the result's link, and each
     * URL becomes an episode named by its position, e.g. three URLs give E1, E2 and E3. mode
     * chooses between playing links directly (MODE_LINK) and sniffing a page (MODE_PARSE);
     * sourceId goes on both the result and its Search.
     */
    public static ActivityController<PlayerActivity> open(Application app, int mode, int sourceId, String... urls) {
        SearchResultEntity result = new SearchResultEntity();
        result.setTitle("Show");
        result.setLink(urls[0]);
        result.setSourceId(sourceId);
        result.setSearchEntity(new Search(sourceId, "site", "", "", "", null, "", "", 0, mode));
        DetailEntity detail = new DetailEntity();
        detail.setInfo("A synopsis");
        List<Episode> episodes = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) episodes.add(new Episode("E" + (i + 1), urls[i]));
        detail.setPlayerData(episodes);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerActivity.start(host, "Show", result, detail);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup runs create through resume; the controller is returned so a test can drive later
        // lifecycle steps itself.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the PlayerData count for up to about 5 s (100 rounds of 50 ms), idling the main looper
     * each round, then asserts the exact count, so extra rows fail too.
     */
    static void waitFor(int rows) throws InterruptedException {
        for (int i = 0; i < 100 && LitePal.count(PlayerData.class) < rows; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(rows, LitePal.count(PlayerData.class));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * when none matches.
     */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void playsTheFirstEpisodeThenTheOnePickedFromRowPopupAndTitleBar() throws Exception {
        String e1 = media(server, "/e1.mp4"), e2 = media(server, "/e2.mp4"), e3 = media(server, "/e3.mp4");
        PlayerActivity activity = open(app, Search.MODE_LINK, 1, e1, e2, e3).get();
        VideoView player = activity.findViewById(R.id.player);
        assertEquals(e1, player.getUrl());
        assertTrue(player.isPlaying());
        // The title joins the show title and the episode name, e.g. Show plus E1.
        assertEquals("ShowE1", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        RecyclerView row = activity.findViewById(R.id.recycler_episode_linear);
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(e2, player.getUrl());
        assertTrue(player.isPlaying());
        assertEquals("ShowE2", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        int white = activity.getResources().getColor(R.color.white);
        // The playing episode's row text is white and the others are not.
        assertEquals(white, ((TextView) row.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getCurrentTextColor());
        assertFalse(white == ((TextView) row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getCurrentTextColor());

        activity.findViewById(R.id.unfold_episode).performClick();
        idle();
        // The unfold button opens a dialog listing all three episodes in a grid.
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_episode_grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(e3, player.getUrl());

        // Picks E1 by its text inside the player's own view tree, the title-bar episode list.
        findText(player, "E1").performClick();
        idle();
        assertEquals(e1, player.getUrl());
        assertTrue(player.isPlaying());
        waitFor(4);   // each play is recorded as history
    }

    // a detail page whose episode list came back empty leaves nothing to play: the screen closes
    @Test
    public void anEmptyEpisodeListClosesTheScreen() {
        SearchResultEntity result = new SearchResultEntity();
        result.setTitle("Show");
        result.setSearchEntity(new Search(1, "site", "", "", "", null, "", "", 0, Search.MODE_LINK));
        DetailEntity detail = new DetailEntity();
        detail.setPlayerData(new ArrayList<Episode>());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerActivity.start(host, "Show", result, detail);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        // With nothing to play, the activity finishes itself during setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteIsSavedToThePlayerDataTableAndKeptWhenPlaying() throws Exception {
        String e1 = media(server, "/e1.mp4");
        PlayerActivity activity = open(app, Search.MODE_LINK, 1, e1).get();
        // Waits for the first play's history row so the favourite is counted on top of it: 1, then
        // 2.
        waitFor(1);
        activity.findViewById(R.id.collect_layout).performClick();
        idle();
        ImageView heart = activity.findViewById(R.id.collect_image);
        assertEquals(R.drawable.ic_collection_play_focuse, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // History row plus favourite row.
        assertEquals(2, LitePal.count(PlayerData.class));

        RecyclerView row = activity.findViewById(R.id.recycler_episode_linear);
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        waitFor(3);   // the favourite stays
    }

    @Test
    public void episodePageIsSniffedInAWebViewThatBackStops() throws Exception {
        String page = server.url("/play/1.html").toString();
        ActivityController<PlayerActivity> controller = open(app, Search.MODE_PARSE, 1, page);
        // WebSniffer is a singleton; its WebView is read reflectively so its client can be driven
        // by hand.
        Field field = WebSniffer.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(WebSniffer.getInstance());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Starting the page load shows a parsing dialog.
        client.onPageStarted(web, page, null);
        idle();
        Dialog parsing = ShadowDialog.getLatestDialog();
        assertTrue(parsing.isShowing());
        // the marks of a media request are hidden strings: no request is taken for the video
        client.shouldInterceptRequest(web, media(server, "/v/index.m3u8"));
        idle();
        VideoView player = controller.get().findViewById(R.id.player);
        assertNull(player.getUrl());

        int toasts = ShadowToast.shownToastCount();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; a load error must close the dialog and show one
        // toast.
        client.onReceivedError(web, -2, "failed", page);
        idle();
        assertFalse(parsing.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Back and a full teardown must destroy the shared WebView.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void source2001WithItsHiddenLineUrlEndsInAToast() throws Exception {
        int toasts = ShadowToast.shownToastCount();
        PlayerActivity activity = open(app, Search.MODE_LINK, 2001, media(server, "/e1.mp4")).get();
        // Gives background work for source 2001 time to post back before the looper is idled.
        Thread.sleep(200);
        idle();
        assertNull(((VideoView) activity.findViewById(R.id.player)).getUrl());
        // No URL is set, one toast is shown, and the screen stays open.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buttonsCopyShareInfoAdQrAndDecoder() throws Exception {
        // Enables the ad and a newer version code; tearDown resets both.
        AdConfig.adEnabled = true;
        AdConfig.imageUrl = server.url("/ad.png").toString();
        AppConfig.latestVersionCode = 2;
        PlayerActivity activity = open(app, Search.MODE_LINK, 1, media(server, "/e1.mp4")).get();

        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.copy_layout).performClick();
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        activity.findViewById(R.id.share_layout).performClick();
        // Share starts a chooser intent through the application.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        activity.findViewById(R.id.info).performClick();
        idle();
        assertEquals("A synopsis", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.info)).getText().toString());

        View ad = activity.findViewById(R.id.adImg);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.img).isShown());

        // Ten seconds of fake time pass before the QR code screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(WechatQRCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.switch_layout).performClick();
        idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The decoder chooser lists three entries; picking the first finishes the activity.
        assertEquals(3, chooser.getListView().getCount());
        shadowOf(chooser).clickOnItem(0);
        idle();
        assertTrue(activity.isFinishing());
    }
}
