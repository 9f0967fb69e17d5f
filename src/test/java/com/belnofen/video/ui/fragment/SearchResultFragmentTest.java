/*
 * Runs the keyword results screen against a MockWebServer whose dispatcher answers by path. Three
 * regex sources are registered in SearchManager's static list, and one XPath site is stored in
 * Prefs. search() starts the server and registers the sources, captures the intent
 * VideoResourceActivity.start builds, replays it and waits until the progress view is gone. The
 * tests then check per-source filtering, result clicks, the clear and search buttons and the
 * history rows. removeSources takes the same Search objects back out, so later tests in the
 * process meet no stale sources.
 */
package com.belnofen.video.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.entity.Search;
import com.belnofen.video.entity.SearchHistoryEntity;
import com.belnofen.video.entity.SearchResultEntity;
import com.belnofen.video.network.SearchManager;
import com.belnofen.video.site.SiteParserTest;
import com.belnofen.video.ui.v1.activity.PlayerActivity;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoResourceAdapter;
import com.belnofen.video.ui.v2.activity.VideoSearchActivity;
import com.belnofen.video.util2.Prefs;
import com.cosmos.tv.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results screen: regex sources and XPath sites from data, pages from a local server. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    private final MockWebServer server = new MockWebServer();
    private final List<Search> sources = new ArrayList<>();

    private void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Only a query ending in wd=hero gets results; any other keyword, such as zero,
                // gets the body none, which no result pattern matches.
                boolean hero = path.endsWith("wd=hero");
                if (path.startsWith("/a?")) {
                    // Two list items for SiteA, each holding the five groups its resultFind
                    // pattern captures; both links point at /da, the only detail page served.
                    return new MockResponse().setBody(!hero ? "none" : "<li><img src=\"\"><b>Hero One</b><a href=\"" + server.url("/da")
                            + "\">a film</a><i>HD</i></li><li><img src=\"\"><b>Hero Two</b><a href=\"" + server.url("/da")
                            + "\">a show</a><i>EP2</i></li>");
                }
                if (path.startsWith("/b?")) {
                    // SiteB returns the relative link /db, which the screen must resolve against
                    // hostUrl; the first test expects the full server URL back.
                    return new MockResponse().setBody(!hero ? "none" : "<div><a href=\"/db\">Hero Three</a><span>4K</span><em>2020</em></div>");
                }
                if (path.equals("/da")) {
                    // Detail page: one plot paragraph for infoFind and one episode link matching
                    // the PlayerFind pattern set in site().
                    return new MockResponse().setBody("<p>plot</p><a class=\"ep\" href=\"" + server.url("/1.m3u8") + "\">EP1</a>");
                }
                // Every other path answers 404, including SiteC's /c and /db.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        sources.add(site(3007, "SiteA", "/a?wd=%s",
                "<li><img src=\"([^\"]*)\"><b>([^<]*)</b><a href=\"([^\"]*)\">([^<]*)</a><i>([^<]*)</i></li>"));
        sources.add(site(1001, "SiteB", "/b?wd=%s",
                "<div><a href=\"([^\"]*)\">([^<]*)</a><span>([^<]*)</span><em>([^<]*)</em></div>"));
        // Shares sourceId 3007 with SiteA, but its path always answers 404, so it must drop out of
        // the site list.
        sources.add(site(3007, "SiteC", "/c?wd=%s", "(x)"));
        // SearchManager keeps these in a static list; the @After method removes exactly these
        // instances.
        for (Search source : sources) SearchManager.addSearch(source);
    }

    @After
    public void removeSources() throws Exception {   // the list lives as long as the process; nothing else removes
        // The static field searches is read reflectively; removeAll matches by equals, so it takes
        // out the objects added in startServer.
        Field searches = SearchManager.class.getDeclaredField("searches");
        searches.setAccessible(true);
        ((List<?>) searches.get(null)).removeAll(sources);
        server.shutdown();
    }

    // A Search as the config's site list gives it (Gson field names); its method is hidden, i.e. "".
    private Search site(int sourceId, String name, String path, String resultFind) {
        // Drops the trailing slash of the server's base URL so that host + path has exactly one
        // slash before a or b.
        String host = server.url("/").toString().replaceAll("/$", "");
        // Gson fills Search from these keys, so they must match its serialized field names
        // exactly, including the capitalized PlayerFind.
        JsonObject json = new JsonObject();
        json.addProperty("sourceId", sourceId);
        json.addProperty("siteName", name);
        json.addProperty("hostUrl", host);
        json.addProperty("searchUrl", host + path);
        json.addProperty("resultFind", resultFind);
        json.addProperty("PlayerFind", "<a class=\"ep\" href=\"([^\"]+)\">([^<]+)</a>");
        JsonObject detailFind = new JsonObject();
        detailFind.addProperty("infoFind", "<p>([^<]*)</p>");
        detailFind.addProperty("imageFind", "<img src=\"([^\"]*)\"");
        json.add("detailFind", detailFind);
        json.addProperty("method", "");
        json.addProperty("mode", 1);
        json.addProperty("signal", 3);
        return new Gson().fromJson(json, Search.class);
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so posted
     * results are delivered; the final check makes a timeout fail the test.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Lays the list out at a fixed 720x1280, because RecyclerView only creates view holders for
     * laid-out rows and findViewHolderForAdapterPosition would otherwise return null.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the index of the first result with that title, or -1; arrival order across sources
     * is not fixed, so tests look titles up rather than assume positions.
     */
    private static int indexOf(List<ISearchResult> results, String title) {
        for (int i = 0; i < results.size(); i++) {
            if (title.equals(results.get(i).getTitle())) return i;
        }
        return -1;
    }

    private VideoResourceActivity search(String keyword) throws Exception {
        startServer();
        Prefs.put("", SiteParserTest.RULES);   // one XPath site: its search ends at the hidden charset
        Activity from = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        // start only records the intent on from; replaying it into a built VideoResourceActivity
        // gives the screen the real keyword extra.
        VideoResourceActivity.start(from, keyword);
        Intent intent = shadowOf(from).getNextStartedActivity();
        final VideoResourceActivity activity = Robolectric.buildActivity(VideoResourceActivity.class, intent).setup().get();
        // The progress view going away marks the end of all source searches.
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void searchListsTheSourcesWithResultsAndFiltersBySource() throws Exception {
        VideoResourceActivity activity = search("hero");

        RecyclerView sites = activity.findViewById(R.id.recycler_site);
        RecyclerView results = activity.findViewById(R.id.recycler_result);
        assertEquals(2, sites.getAdapter().getItemCount());   // SiteC failed, SiteX stopped at its hidden charset
        List<ISearchResult> shown = ((VideoResourceAdapter) results.getAdapter()).getData();
        // Two results from SiteA plus one from SiteB.
        assertEquals(3, shown.size());
        // The relative /db link is stored as the absolute server URL.
        assertEquals(server.url("/db").toString(), ((SearchResultEntity) shown.get(indexOf(shown, "Hero Three"))).getLink());
        // The searched keyword is saved as a history row.
        assertEquals("hero", LitePal.where().find(SearchHistoryEntity.class).get(0).getTitle());

        // Picks SiteB's row from the source of the first result, relying on the site rows
        // following the order in which results arrived.
        click(sites, "SiteB".equals(((VideoResourceAdapter) results.getAdapter()).getData().get(0).getSource()) ? 0 : 1);
        shown = ((VideoResourceAdapter) results.getAdapter()).getData();
        // Filtering by SiteB leaves its single result.
        assertEquals(1, shown.size());
        assertEquals("Hero Three", shown.get(0).getTitle());
    }

    @Test
    public void resultOpensThePlayerAndTheBoxSearchesAgain() throws Exception {
        final VideoResourceActivity activity = search("hero");
        RecyclerView results = activity.findViewById(R.id.recycler_result);

        // Opening a result fetches /da and parses its episode before the player starts; waitFor
        // covers that network round trip.
        click(results, indexOf(((VideoResourceAdapter) results.getAdapter()).getData(), "Hero One"));
        waitFor(() -> {
            // peek leaves the start queued; the check only needs to see it.
            Intent started = shadowOf(activity).peekNextStartedActivity();
            return started != null && PlayerActivity.class.getName().equals(started.getComponent().getClassName());
        });

        EditText box = activity.findViewById(R.id.edit_search);
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals("", box.getText().toString());
        activity.findViewById(R.id.tv_search).performClick();   // empty box: toast, the results stay
        assertEquals(3, results.getAdapter().getItemCount());

        box.setText("zero");
        activity.findViewById(R.id.tv_search).performClick();
        // zero matches nothing on any source, so the list empties once the new search ends.
        waitFor(() -> results.getAdapter().getItemCount() == 0 && activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        // One history row each for hero and zero.
        assertEquals(2, LitePal.where().find(SearchHistoryEntity.class).size());
    }
}
