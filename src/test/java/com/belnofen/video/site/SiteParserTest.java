/*
 * Checks SiteParser.loadDetail against one stored XPath site rule set and a small HTML page. RULES
 * and model are public static so other tests can reuse them. The model's flag "SiteX" equals the
 * rule's site name, which lets the parser match the page to these rules. The callback only
 * collects results into a list, and the list is read right after loadDetail returns, so the test
 * depends on onLoaded running synchronously.
 */
package com.belnofen.video.site;

import com.belnofen.video.callback.DetailCallback;
import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.search.model.OkModel;
import com.belnofen.video.util2.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The detail rules of an XPath site (fastjson names, stored in Prefs under the hidden key, i.e. ""). */
@RunWith(RobolectricTestRunner.class)
public class SiteParserTest {

    /**
     * playDetails maps each detail field to an XPath: the img src attribute for the cover, //p for
     * the info, and //ul/li for each episode, with title and href evaluated relative to that li.
     */
    public static final String RULES = "{\"ziyuan_array\":[{\"site\":\"SiteX\",\"mainUrl\":\"http://localhost\",\"searchUrl\":\"x\","
            + "\"playDetails\":{\"movieJiexi\":true,\"img\":\"//img/@src\",\"jianjie\":\"//p\",\"playList\":\"//ul\","
            + "\"group\":\"//ul/li\",\"title\":\"a\",\"href\":\"a/@href\"}}]}";

    /**
     * The flag must equal the "site" value in RULES, and movieJiexi mirrors the rule's own flag.
     */
    public static OkModel model(String href) {
        OkModel model = new OkModel();
        model.setTitle("Hero");
        model.setHref(href);
        model.setFlag("SiteX");
        model.setMovieJiexi(true);
        return model;
    }

    @Test
    public void episodesListedNewestFirstComeOutInPlayingOrder() {
        Prefs.put("", RULES);
        final List<DetailEntity> loaded = new ArrayList<>();
        // The page lists episode 2 before episode 1, so the assertions below can see the order
        // being reversed.
        new SiteParser().loadDetail("<html><body><img src=\"http://localhost/p.jpg\"/><p>plot</p><ul>"
                + "<li><a href=\"http://localhost/2.m3u8\">2</a></li><li><a href=\"http://localhost/1.m3u8\">1</a></li>"
                + "</ul></body></html>", model("http://localhost/d"), new DetailCallback() {
            @Override
            public void onLoaded(DetailEntity entity) {
                loaded.add(entity);
            }

            @Override
            public void onError(String error) {
            }
        });

        // Throws IndexOutOfBoundsException if onLoaded was not called synchronously or onError ran
        // instead, since onError records nothing.
        DetailEntity detail = loaded.get(0);
        assertEquals("http://localhost/p.jpg", detail.getImage());
        assertEquals("plot", detail.getInfo());   // the three hidden keys are one: the info is put last
        assertEquals(2, detail.getPlayerData().size());
        // The second li ("1") comes out first, so the parser reverses the document order of the
        // episodes.
        assertEquals("1", detail.getPlayerData().get(0).getName());
        assertEquals("http://localhost/1.m3u8", detail.getPlayerData().get(0).getUrl());
    }
}
