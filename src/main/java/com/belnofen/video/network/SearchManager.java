/*
 * Scrapes configured video sites. A registry of Search configurations is queried by keyword,
 * search pages are turned into result entities, and a chosen result's page is fetched and turned
 * into a DetailEntity with episodes, info text and a cover. requestDetail issues the HTTP call as
 * GET or POST with retries, hands the body to fetchDetail on a worker thread, and posts the parsed
 * entity to the main looper. parseResults and fetchDetail pick their parsing rules by the numeric
 * source id of the Search, using its regexes for HTML sites and fastjson for JSON sites. Sites
 * must be registered through addSearch before searchAll or findSearch can reach them.
 */
package com.belnofen.video.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.dueeeke.videocontroller.model.Episode;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.SearchCallback;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.entity.Search;
import com.belnofen.video.entity.SearchResultEntity;
import com.belnofen.video.util2.StringUtil;
import com.belnofen.video.util2.TextCleaner;
import com.belnofen.video.util2.TextExtractor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class SearchManager {

    /**
     * Shared registry of site configurations. The copy-on-write list lets searchAll iterate on a
     * background thread while addSearch appends, because each loop walks the snapshot taken when
     * it began. Duplicates are kept: adding the same source id twice makes searchAll query that
     * site twice, while findSearch returns the earlier entry.
     */
    private static List<Search> searches = new CopyOnWriteArrayList<>();
    /**
     * Set to true only by the background thread that initHandler starts. Until that thread has
     * run, a further call to initHandler passes its check again, recreates mainHandler and starts
     * another such thread.
     */
    private static boolean initialized = false;
    /**
     * Handler bound to the main looper. requestDetail uses it to deliver parsed details on the UI
     * thread. It is first created by this initializer and created again inside initHandler when
     * the static block runs.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Decrypted once when the class loads, so the same text is reused by the 2002 and 2003
     * branches of the parsing methods without decrypting again.
     */
    static String decodedConstant = Strings.decrypt("");
    static String token;

    static {
        // Runs after the field initializers above, in textual order, so initHandler sees
        // initialized as false and starts its background setup thread as soon as the class is
        // first used.
        initHandler();
    }

    /**
     * Appends a site configuration to the registry. A site must be added before searchAll starts
     * iterating to be searched by that call, and before requestDetail or findSearch need it. No
     * check is made for an existing entry with the same source id.
     */
    public static void addSearch(Search s) {
        searches.add(s);
    }

    /**
     * Parses a detail page or JSON body for one search result on a new thread and reports through
     * detailCallback on that thread, not the caller's. The source id of the result's Search picks
     * the branch; every id is tested once, so at most one branch runs, and an unknown id yields an
     * empty DetailEntity. A null or malformed configured pattern, a regex without the expected
     * groups, a missing JSON field or a body that is not a JSON object throws. The exception is
     * printed and the partly filled entity is still delivered.
     */
    public static void fetchDetail(SearchResultEntity sre, String html, DetailCallback detailCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created before the try so the catch block can hand back whatever was filled in
                // before a failure. For example, if the fourth regex match throws, the three
                // episodes already added are still delivered.
                DetailEntity detailEntity = new DetailEntity();
                try {
                    // Family 1001 to 1010: the episode list is searched only inside the slice
                    // between two decrypted markers. Info and image are extracted from the full
                    // page with the rules in the configuration's detail section.
                    if (sre.getSearchEntity().getSourceId() == 1001) {
                        // Narrows the page to the block between the two markers, so the configured
                        // player pattern only sees that block and cannot match links elsewhere on
                        // the page.
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        // The pattern text comes from the site configuration and is compiled on
                        // every call. CASE_INSENSITIVE ignores tag case, and MULTILINE lets ^ and
                        // $ anchor at each line of the HTML instead of only at its ends.
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        // Each match adds one episode, with group 2 as its name and group 3 as its
                        // link, in page order. If the pattern has fewer than three groups, the
                        // first match throws, and parsing ends with no episodes.
                        while (matcher3.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(2), matcher3.group(3)));
                        }

                        // Info uses the configured info rule against the whole page, not against
                        // the slice used for episodes.
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        // TextUtils.isEmpty treats null and zero-length alike, so a failed
                        // extraction falls back to a fixed decrypted text, while a found one is
                        // shown after a decrypted prefix.
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        // The image is stored exactly as extracted, with no host joined; among the
                        // 100x sites only 1005 prepends hostUrl.
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }
                    // Same steps as 1001: slice between markers, group 2 as the name and group 3
                    // as the link, extracted info with fallback, and the image as extracted.
                    if (sre.getSearchEntity().getSourceId() == 1002) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(2), matcher3.group(3)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }
                    // Same steps as 1001. Each site keeps its own markers and patterns in its
                    // configuration, so only the data differs.
                    if (sre.getSearchEntity().getSourceId() == 1003) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(2), matcher3.group(3)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }
                    // Same steps as 1001, with group 2 as the name and group 3 as the link, and
                    // the image stored without a host.
                    if (sre.getSearchEntity().getSourceId() == 1004) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(2), matcher3.group(3)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }
                    // Same slicing and episode groups as 1001. The cover is handled differently,
                    // as below.
                    if (sre.getSearchEntity().getSourceId() == 1005) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(2), matcher3.group(3)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(sre.getSearchEntity().getHostUrl() + image);
                    }
                    // Same steps as 1001, with episode groups 2 and 3 and the image as extracted.
                    if (sre.getSearchEntity().getSourceId() == 1006) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(2), matcher3.group(3)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }
                    // Same slicing and info handling as 1001, but the episode groups are shifted,
                    // as below.
                    if (sre.getSearchEntity().getSourceId() == 1007) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            // This site's player pattern carries the name and link in groups 1 and
                            // 2, one position earlier than most other 100x sites. A pattern with
                            // only two groups is therefore enough here.
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(1), matcher3.group(2)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") +info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }

                    // Same slicing and info handling as 1001, but the episode groups are shifted,
                    // as below.
                    if (sre.getSearchEntity().getSourceId() == 1008) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            // Name and link come from groups 3 and 4, so the configured pattern
                            // needs at least four groups or the first match throws.
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(3), matcher3.group(4)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") +info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }
                    // Same steps as 1001, with groups 2 and 3 and the image as extracted.
                    if (sre.getSearchEntity().getSourceId() == 1009) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(2), matcher3.group(3)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") +info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }
                    // Same steps as 1001, with groups 2 and 3 and the image as extracted.
                    if (sre.getSearchEntity().getSourceId() == 1010) {
                        String html2 = StringUtil.substringBetween(html, Strings.decrypt(""), Strings.decrypt(""));//获取内容
                        Pattern pattern3 = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher3 = pattern3.matcher(html2);
                        while (matcher3.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher3.group(2), matcher3.group(3)));
                        }

                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") +info);

                        }
                        String image = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getImageFind());
                        detailEntity.setImage(image);
                    }

                    // JSON source whose root carries a status code. Only code 0 is parsed; any
                    // other code leaves the entity empty, and it is still delivered below.
                    if (sre.getSearchEntity().getSourceId() == 2001) {
                        // fastjson parses the body. A root that is an array or a scalar fails the
                        // cast to JSONObject, and the empty entity is delivered through the catch.
                        JSONObject jsonRoot = (JSONObject) JSON.parse(html);
                        if (jsonRoot.getIntValue(Strings.decrypt("")) == 0) {
                            JSONObject jsonObject = jsonRoot.getJSONObject(Strings.decrypt(""));
                            JSONArray jsonArray0 = jsonObject.getJSONArray(Strings.decrypt(""));
                            // The outer array holds groups and each inner array holds episodes.
                            // All groups are flattened into one playerData list in order, so
                            // groups of 10 and 12 episodes give 22 entries.
                            for (int i = 0; i < jsonArray0.size(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray0.get(i);
                                JSONArray jsonArray2 = jsonObject1.getJSONArray(Strings.decrypt(""));
                                for (int j = 0; j < jsonArray2.size(); j++) {
                                    JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);
                                    detailEntity.getPlayerData().add(new Episode(jsonObject2.getString(Strings.decrypt("")), jsonObject2.getString(Strings.decrypt(""))));
                                }

                            }
                            // Info and cover are read from the same nested object that holds the
                            // episode groups, not from the root.
                            String info = jsonObject.getString(Strings.decrypt(""));
                            if (TextUtils.isEmpty(info)) {
                                detailEntity.setInfo(Strings.decrypt(""));
                            } else {
                                detailEntity.setInfo(Strings.decrypt("") +info);
                            }
                            detailEntity.setImage(jsonObject.getString(Strings.decrypt("")));
                        }
                    }
                    // Succeeds on status 1, not 0 as for 2001. The elements carry no episode name,
                    // so names are built from a 1-based position: the third element (i = 2) is
                    // numbered 3.
                    if (sre.getSearchEntity().getSourceId() == 2002) {
                        JSONObject jsonRoot = (JSONObject) JSON.parse(html);
                        if (jsonRoot.getIntValue(Strings.decrypt("")) == 1) {
                            JSONArray jsonArray0 = jsonRoot.getJSONArray(Strings.decrypt(""));
                            for (int i = 0; i < jsonArray0.size(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray0.get(i);
                                detailEntity.getPlayerData().add(new Episode(Strings.decrypt("") + (i + 1) + Strings.decrypt(""), jsonObject1.getString(Strings.decrypt(""))));
                            }
                            // The body is not read for info or cover. Info is a fixed decrypted
                            // text, and the cover is reused from the search result that
                            // parseResults filled.
                            detailEntity.setInfo(Strings.decrypt(""));
                            detailEntity.setImage(sre.getImage());
                        }
                    }
                    // JSON source accepted on status 1. Episodes come from the nested array of the
                    // first element only.
                    if (sre.getSearchEntity().getSourceId() == 2003) {
                        String infoUrl =  decodedConstant;
                        String info_o = sre.getSearchEntity().getSiteName() + Strings.decrypt("") + html;

                        JSONObject jsonRoot = (JSONObject) JSON.parse(html);
                        if (jsonRoot.getIntValue(Strings.decrypt("")) == 1) {
                            JSONObject jsonObject0 = jsonRoot.getJSONObject(Strings.decrypt(""));
                            JSONArray jsonArray0 = jsonObject0.getJSONArray(Strings.decrypt(""));
                            // numbers only the entries that are added
                            int index = 0;
                            // Only element 0 is read, so later elements are ignored. An empty
                            // array throws IndexOutOfBoundsException and the empty entity is
                            // delivered through the catch.
                            JSONObject jsonObject01 = (JSONObject) jsonArray0.get(0);
                            JSONArray jsonArray1 = jsonObject01.getJSONArray(Strings.decrypt(""));
                            for (int i = 0; i < jsonArray1.size(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                                String title1 = jsonObject1.getString(Strings.decrypt(""));
                                String info = decodedConstant;
                                String info2 = sre.getSearchEntity().getSiteName() + Strings.decrypt("") + title1;
                                // Only entries whose string contains either decrypted marker
                                // become episodes, and the counter advances only for these. If
                                // entries 0, 1 and 3 match but 2 does not, they are numbered 1, 2
                                // and 3 with no gap. A missing field gives null, and contains then
                                // throws.
                                if (title1.contains(Strings.decrypt("")) || title1.contains(Strings.decrypt(""))) {
                                    index++;
                                    detailEntity.getPlayerData().add(new Episode(Strings.decrypt("") + index + Strings.decrypt(""), title1));
                                }

                            }
                            // Info comes from the search result, which the 2003 branch of
                            // parseResults filled from a field of its own JSON element.
                            detailEntity.setInfo(Strings.decrypt("") + sre.getInfo());
                            detailEntity.setImage(sre.getImage());
                        }
                    }
                    // Family 3001 to 3019: the player pattern runs over the whole page with no
                    // slicing. The episode name is usually group 2 and the link is built from
                    // group 1 joined to hostUrl.
                    if (sre.getSearchEntity().getSourceId() == 3001) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        // Info and cover come from the search result filled by parseResults, not
                        // from this page. The info gets a decrypted prefix.
                        detailEntity.setInfo(Strings.decrypt("") + sre.getInfo());
                        detailEntity.setImage(sre.getImage());
                    }
                    // Same as 3001: group 2 as the name, hostUrl plus group 1 as the link, and
                    // info and cover from the search result.
                    if (sre.getSearchEntity().getSourceId() == 3002) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        detailEntity.setInfo(Strings.decrypt("") + sre.getInfo());
                        detailEntity.setImage(sre.getImage());
                    }
                    // Same as 3001; the search branch for this site stores HTML-decoded info,
                    // which is shown here after the prefix.
                    if (sre.getSearchEntity().getSourceId() == 3003) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        detailEntity.setInfo(Strings.decrypt("") + sre.getInfo());
                        detailEntity.setImage(sre.getImage());

                    }
                    // Episodes as in 3001, but the link has a decrypted separator between hostUrl
                    // and group 1.
                    if (sre.getSearchEntity().getSourceId() == 3004) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1)));
                        }
                        // Info for this site is extracted from the page with the same
                        // empty-or-null fallback as the 100x sites, while the cover still comes
                        // from the search result.
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());

                    }
                    // Links join hostUrl and group 1 directly. Info is extracted from the page
                    // with the fallback text, and the cover comes from the search result.
                    if (sre.getSearchEntity().getSourceId() == 3005) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());

                    }
                    // Same as 3005: direct host join, page-extracted info and the search result's
                    // cover.
                    if (sre.getSearchEntity().getSourceId() == 3006) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());

                    }
                    // Episode names are group 2, and the info and cover rules are as in 3005.
                    if (sre.getSearchEntity().getSourceId() == 3007) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            // Group 1 is used as the link with no host joined, so this site's
                            // pattern must capture complete links.
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }
                    // Links use hostUrl, a decrypted separator and group 1. Info is extracted from
                    // the page.
                    if (sre.getSearchEntity().getSourceId() == 3008) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            // The episode name is compacted by TextCleaner before it is stored,
                            // unlike the raw group 2 used by most other sites.
                            detailEntity.getPlayerData().add(new Episode(TextCleaner.cleanCompact(matcher.group(2)), sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }
                    // Same link shape as 3004: hostUrl, then a decrypted separator, then group 1.
                    // Info is extracted from the page.
                    if (sre.getSearchEntity().getSourceId() == 3009) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }

                    // Same link shape and info rule as 3009.
                    if (sre.getSearchEntity().getSourceId() == 3010) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }
                    // Same link shape and info rule as 3009.
                    if (sre.getSearchEntity().getSourceId() == 3011) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }
                    // Episode links here are assembled rather than captured whole.
                    if (sre.getSearchEntity().getSourceId() == 3012) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            // The link is hostUrl and a decrypted piece, followed by groups 1 to
                            // 4, each followed by another decrypted piece. The name is group 5, so
                            // a pattern with fewer than five groups throws at the first match.
                            String url = sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1) + Strings.decrypt("") + matcher.group(2) + Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(4) + Strings.decrypt("");
                            detailEntity.getPlayerData().add(new Episode(matcher.group(5), url));
                        }
                        // Info is copied from the search result with no prefix, unlike the other
                        // branches that prepend decrypted text.
                        detailEntity.setInfo(sre.getInfo());
                        detailEntity.setImage(sre.getImage());
                    }
                    // Host-joined links with group 2 names. Info and cover are copied unprefixed
                    // from the search result, which stored HTML-decoded info.
                    if (sre.getSearchEntity().getSourceId() == 3013) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        detailEntity.setInfo(sre.getInfo());
                        detailEntity.setImage(sre.getImage());
                    }
                    if (sre.getSearchEntity().getSourceId() == 3014) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            // A decrypted separator comes before group 1 and a decrypted suffix
                            // after it, so the captured part is only the middle of the final link.
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1) + Strings.decrypt("")));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }
                    // Direct host join with page-extracted info and the search result's cover.
                    if (sre.getSearchEntity().getSourceId() == 3015) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }
                    // Host, decrypted separator and group 1 form the link. Info is extracted from
                    // the page.
                    if (sre.getSearchEntity().getSourceId() == 3016) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }

                    // Same link shape and info rule as 3016.
                    if (sre.getSearchEntity().getSourceId() == 3017) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + Strings.decrypt("") + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }
                    // Direct host join with page-extracted info and the search result's cover.
                    if (sre.getSearchEntity().getSourceId() == 3018) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        String info = TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        if (TextUtils.isEmpty(info)) {
                            detailEntity.setInfo(Strings.decrypt(""));
                        } else {
                            detailEntity.setInfo(Strings.decrypt("") + info);

                        }
                        detailEntity.setImage(sre.getImage());
                    }
                    // Direct host join. The info shown is the search result's, with the decrypted
                    // prefix.
                    if (sre.getSearchEntity().getSourceId() == 3019) {
                        Pattern pattern = Pattern.compile(sre.getSearchEntity().getPlayerFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            detailEntity.getPlayerData().add(new Episode(matcher.group(2), sre.getSearchEntity().getHostUrl() + matcher.group(1)));
                        }
                        TextExtractor.extract(html, sre.getSearchEntity().getDetailFind().getInfoFind());
                        detailEntity.setInfo(Strings.decrypt("") + sre.getInfo());
                        detailEntity.setImage(sre.getImage());
                    }
                    // Called on this worker thread. requestDetail is what moves delivery to the
                    // main thread, so other callers must switch threads themselves before touching
                    // views.
                    detailCallback.onDetailParsed(detailEntity);
                } catch (Exception e) {
                    // A failure still reports the entity built so far, so a caller waiting on the
                    // callback receives it; a failure shows only as missing episodes, info or
                    // cover.
                    e.printStackTrace();
                    detailCallback.onDetailParsed(detailEntity);

                }
            }
        }).start();

    }

    /**
     * Counts registered configurations, duplicates included.
     */
    public static int getSearchCount() {
        return searches.size();
    }

    /**
     * Scans the registry in insertion order and returns the first configuration with that id. It
     * returns null when none matches, so callers must check before use.
     */
    public static Search findSearch(int sourceId) {
        for (Search s : searches) {
            if (s.getSourceId() == sourceId) {
                String info = Strings.decrypt("") + sourceId + " " + s.getSiteName() + " " + s.getSourceId();
                return s;
            }
        }
        return null;
    }

    /**
     * Turns a search page or JSON body from site s into result entities on a new thread and hands
     * the list to resultCallback on that thread. The source id of s picks the branch, and each
     * regex match or JSON element becomes one SearchResultEntity with link, title, tag, summary,
     * cover, site name and id. Each entity also keeps a reference back to s, which requestDetail
     * and fetchDetail read later. If parsing throws, the entries built so far are still delivered.
     */
    public static void parseResults(Search s, String html, ResultCallback resultCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built before the try so the catch can deliver partial results. Entries keep the
                // order of matches in the page or of elements in the JSON array.
                List<ISearchResult> searchResults = new ArrayList<>();
                try {
                    // Family 1001 to 1010: the configured result pattern runs over the whole page,
                    // and the link is usually hostUrl joined to group 1.
                    if (s.getSourceId() == 1001) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            // Group 3 serves as both the tag and the first summary field, so the
                            // pattern needs four groups for the summary below.
                            entity.setTag(matcher.group(3));
                            entity.setContent(Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(4));
                            // These sites give no cover in their search results, so the image is
                            // left blank here and fetchDetail's 100x branches extract it from the
                            // detail page.
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            // fetchDetail and requestDetail read the player pattern, detail rules,
                            // HTTP method and source id for this result through this reference.
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Unlike 1001, the tag comes from group 5, and the summary joins groups 3, 5
                    // and 6, so this site's pattern needs at least six groups.
                    if (s.getSourceId() == 1002) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(5));
                            entity.setContent(Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(5) + Strings.decrypt("") + matcher.group(6));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Same mapping as 1001: link from group 1, title group 2, tag group 3, summary
                    // from groups 3 and 4.
                    if (s.getSourceId() == 1003) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(3));
                            entity.setContent(Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Same mapping as 1001.
                    if (s.getSourceId() == 1004) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(3));
                            entity.setContent(Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Same mapping as 1001. The blank cover is later replaced by fetchDetail's
                    // 1005 branch with a host-joined path.
                    if (s.getSourceId() == 1005) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(3));
                            entity.setContent(Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // This site's link is built from one captured value rather than a captured
                    // path.
                    if (s.getSourceId() == 1006) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            // Group 2 sits between hostUrl plus a decrypted part and a decrypted
                            // suffix, so only the varying part of the address is captured.
                            entity.setLink(s.getHostUrl() + Strings.decrypt("") + matcher.group(2) + Strings.decrypt(""));
                            // The title joins groups 4 and 5 with one space, so captures A and B
                            // give "A B". Group 5 is also the tag and the first summary field.
                            entity.setTitle(matcher.group(4) + " " + matcher.group(5));
                            entity.setTag(matcher.group(5));
                            entity.setContent(Strings.decrypt("") + matcher.group(5) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Wide pattern: the title joins groups 2 and 3, and the tag is group 6.
                    if (s.getSourceId() == 1007) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2) + " " + matcher.group(3));
                            entity.setTag(matcher.group(6));
                            // The summary draws on groups 4, 6, 7, 8 and 9 in that order, so the
                            // pattern needs nine groups or the first match throws.
                            entity.setContent(Strings.decrypt("") + matcher.group(4) + Strings.decrypt("") + matcher.group(6) + Strings.decrypt("") + matcher.group(7) + Strings.decrypt("") + matcher.group(8) + Strings.decrypt("") + matcher.group(9));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Same mapping as 1001, even though this site's detail branch reads episode
                    // groups 3 and 4.
                    if (s.getSourceId() == 1008) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(3));
                            entity.setContent(Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Same mapping as 1001.
                    if (s.getSourceId() == 1009) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(3));
                            entity.setContent(Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Same mapping as 1001.
                    if (s.getSourceId() == 1010) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(3));
                            entity.setContent(Strings.decrypt("") + matcher.group(3) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage("");
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // JSON search list, accepted on status 0 like 2001's detail body. Each element
                    // becomes one result.
                    if (s.getSourceId() == 2001) {
                        JSONObject jsonRoot = (JSONObject) JSON.parse(html);
                        if (jsonRoot.getIntValue(Strings.decrypt("")) == 0) {
                            JSONArray jsonArray0 = jsonRoot.getJSONArray(Strings.decrypt(""));
                            for (int i = 0; i < jsonArray0.size(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray0.get(i);
                                SearchResultEntity entity = new SearchResultEntity();
                                // The link is a decrypted prefix plus one field of the element, so
                                // requestDetail later fetches that combined address.
                                entity.setLink(Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")));
                                entity.setTitle(jsonObject.getString(Strings.decrypt("")));
                                // replaceAll treats its decrypted first argument as a regex. A
                                // missing field gives null here and the call throws, ending the
                                // list at the entries already added.
                                entity.setTag(jsonObject.getString(Strings.decrypt("")).replaceAll(Strings.decrypt(""), Strings.decrypt("")));
                                // This line holds two statements: the summary joins six fields
                                // with decrypted separators, and the cover is then set from
                                // another field.
                                entity.setContent(Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")).replaceAll(Strings.decrypt(""), Strings.decrypt("")) + Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")) + Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")) + Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")) + Strings.decrypt("") + jsonObject.getString(Strings.decrypt(""))); entity.setImage(jsonObject.getString(Strings.decrypt("")));
                                entity.setSource(s.getSiteName());
                                entity.setSourceId(s.getSourceId());
                                entity.setSearchEntity(s);
                                searchResults.add(entity);
                            }
                        }
                    }
                    // JSON search list accepted on status 1.
                    if (s.getSourceId() == 2002) {
                        String infoUrl = decodedConstant;
                        String info_o = s.getSiteName() + Strings.decrypt("") + html;

                        JSONObject jsonRoot = (JSONObject) JSON.parse(html);
                        if (jsonRoot.getIntValue(Strings.decrypt("")) == 1) {
                            JSONArray jsonArray0 = jsonRoot.getJSONArray(Strings.decrypt(""));
                            for (int i = 0; i < jsonArray0.size(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray0.get(i);
                                SearchResultEntity entity = new SearchResultEntity();
                                // The link is a raw field value with no prefix. requestDetail
                                // sends it as a form parameter to a fixed address for this source
                                // instead of fetching it directly.
                                entity.setLink(jsonObject.getString(Strings.decrypt("")));
                                entity.setTitle(jsonObject.getString(Strings.decrypt("")));
                                entity.setTag(jsonObject.getString(Strings.decrypt("")));
                                // The middle field is cut by truncateWithEllipsis to a limit of
                                // 30, so a long text cannot stretch the summary without bound.
                                entity.setContent(Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(jsonObject.getString(Strings.decrypt("")), 30) + Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")));
                                entity.setImage(jsonObject.getString(Strings.decrypt("")));
                                entity.setSource(s.getSiteName());
                                entity.setSourceId(s.getSourceId());
                                entity.setSearchEntity(s);
                                searchResults.add(entity);
                            }
                        }
                    }
                    // JSON search list accepted on status 1. The link gets a decrypted prefix as
                    // in 2001.
                    if (s.getSourceId() == 2003) {
                        JSONObject jsonRoot = (JSONObject) JSON.parse(html);
                        if (jsonRoot.getIntValue(Strings.decrypt("")) == 1) {
                            JSONArray jsonArray0 = jsonRoot.getJSONArray(Strings.decrypt(""));
                            for (int i = 0; i < jsonArray0.size(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray0.get(i);
                                SearchResultEntity entity = new SearchResultEntity();
                                entity.setLink(Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")));
                                entity.setTitle(jsonObject.getString(Strings.decrypt("")));
                                entity.setTag(jsonObject.getString(Strings.decrypt("")));
                                entity.setContent(Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(jsonObject.getString(Strings.decrypt("")), 30) + Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")) + Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")) + Strings.decrypt("") + jsonObject.getString(Strings.decrypt("")));
                                entity.setImage(jsonObject.getString(Strings.decrypt("")));
                                entity.setSource(s.getSiteName());
                                entity.setSourceId(s.getSourceId());
                                // The stored info is what fetchDetail's 2003 branch shows, because
                                // that branch reads only episode titles from the detail body.
                                entity.setInfo(jsonObject.getString(Strings.decrypt("")));
                                entity.setSearchEntity(s);
                                searchResults.add(entity);
                            }
                        }
                    }

                    // HTML sites from here on give a cover in the result. For 3001, group 3 is the
                    // cover, group 8 the tag and group 11 the info, so eleven groups are needed.
                    if (s.getSourceId() == 3001) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(8));
                            // Group 7 is cut to 30 by truncateWithEllipsis before joining, while
                            // groups 6, 9 and 10 go in whole.
                            entity.setContent(Strings.decrypt("") + matcher.group(6) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(matcher.group(7), 30) + Strings.decrypt("") + matcher.group(9) + Strings.decrypt("") + matcher.group(10));
                            entity.setImage(matcher.group(3));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            // This info is what fetchDetail's 3001 branch shows after its prefix,
                            // since that branch reads only episodes from the page.
                            entity.setInfo(matcher.group(11));
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Groups come in a different order here: cover in 2, title in 3, link path in
                    // 4, tag in 5 and info in 8.
                    if (s.getSourceId() == 3002) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(4));
                            entity.setTitle(matcher.group(3));
                            entity.setTag(matcher.group(5));
                            entity.setContent(Strings.decrypt("") + matcher.group(6) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(matcher.group(7), 30));
                            entity.setImage(matcher.group(2));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setInfo(matcher.group(8));
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Text groups for this site are cleaned before use, while link and cover stay
                    // raw.
                    if (s.getSourceId() == 3003) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(6));
                            // Captured text is compacted by TextCleaner and then HTML-decoded, so
                            // &amp; in the markup shows as &. htmlDecode returns a CharSequence,
                            // which is why each call ends in toString.
                            entity.setTag(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(9))).toString());
                            // Decoding happens before truncation, so the limit of 30 counts
                            // decoded characters: an &amp; counts as one, not five.
                            entity.setContent(Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(8))).toString() + Strings.decrypt("") + StringUtil.truncateWithEllipsis(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(7))).toString(), 30) + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(10))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(11))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(12))).toString());
                            entity.setImage(matcher.group(2));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setInfo(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(13))).toString());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // The cover is a host-relative path joined to hostUrl, and no info is set.
                    // fetchDetail's 3004 branch extracts info from the page instead.
                    if (s.getSourceId() == 3004) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(4));
                            entity.setContent(Strings.decrypt("") + matcher.group(4));
                            entity.setImage(s.getHostUrl() + matcher.group(3));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Group 8 serves as both the tag and the third summary field, and group 7 is
                    // truncated to 30. No info is set, matching the page extraction in the detail
                    // branch.
                    if (s.getSourceId() == 3005) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(8));
                            entity.setContent(Strings.decrypt("") + matcher.group(6) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(matcher.group(7), 30) + Strings.decrypt("") + matcher.group(8) + Strings.decrypt("") + matcher.group(9) + Strings.decrypt("") + matcher.group(10));
                            entity.setImage(matcher.group(3));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Wide pattern needing fifteen groups: cover in 4, tag in 7, info in 15.
                    if (s.getSourceId() == 3006) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(7));
                            // The summary takes groups 13, 14, 12 and 11 in that order, with 14
                            // cut to 30.
                            entity.setContent(Strings.decrypt("") + matcher.group(13) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(matcher.group(14), 30) + Strings.decrypt("") + matcher.group(12) + Strings.decrypt("") + matcher.group(11));
                            entity.setImage(matcher.group(4));
                            entity.setInfo(matcher.group(15));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // The link is group 3 with no host joined, so the pattern must capture
                    // complete addresses. The cover is group 1.
                    if (s.getSourceId() == 3007) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(matcher.group(3));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(5));
                            entity.setContent(Strings.decrypt("") + matcher.group(5) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage(matcher.group(1));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // The link path is group 4 joined to hostUrl. The cover is group 1, the title
                    // group 2 and the tag group 6.
                    if (s.getSourceId() == 3008) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(4));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(6));
                            entity.setContent(Strings.decrypt("") + matcher.group(6) + Strings.decrypt("") + matcher.group(3));
                            entity.setImage(matcher.group(1));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Cover in group 1, link path in 3, title in 4 and tag in 7. The summary uses
                    // groups 2, 5, 6, 8 and 9, with 6 truncated.
                    if (s.getSourceId() == 3009) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(3));
                            entity.setTitle(matcher.group(4));
                            entity.setTag(matcher.group(7));
                            entity.setContent(Strings.decrypt("") + matcher.group(2) + Strings.decrypt("") + matcher.group(5) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(matcher.group(6), 30) + Strings.decrypt("") + matcher.group(8) + Strings.decrypt("") + matcher.group(9));
                            entity.setImage(matcher.group(1));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Cover in 2, title in 3, tag in 6. The summary uses groups 6, 4, 5 and 7,
                    // with 5 truncated to 30.
                    if (s.getSourceId() == 3010) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(3));
                            entity.setTag(matcher.group(6));
                            entity.setContent(Strings.decrypt("") + matcher.group(6) + Strings.decrypt("") + matcher.group(4) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(matcher.group(5), 30) + Strings.decrypt("") + matcher.group(7));
                            entity.setImage(matcher.group(2));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Two summary fields, groups 6 and 7, are each cut to 30. Group 4 goes in
                    // whole.
                    if (s.getSourceId() == 3011) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(5));
                            entity.setContent(Strings.decrypt("") + matcher.group(4) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(matcher.group(6), 30) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(matcher.group(7), 30));
                            entity.setImage(matcher.group(3));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Group 5 is compacted twice, once for the tag and again inside the summary.
                    // Group 4 is compacted first and then truncated.
                    if (s.getSourceId() == 3012) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(3));
                            entity.setTag(TextCleaner.cleanCompact(matcher.group(5)));
                            entity.setContent(Strings.decrypt("") + StringUtil.truncateWithEllipsis(TextCleaner.cleanCompact(matcher.group(4)), 30) + Strings.decrypt("") + TextCleaner.cleanCompact(matcher.group(5)) + Strings.decrypt("") + TextCleaner.cleanCompact(matcher.group(6)));
                            entity.setImage(matcher.group(2));
                            // Info is stored raw from group 7. fetchDetail's 3012 branch copies it
                            // without a prefix.
                            entity.setInfo(matcher.group(7));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Title, tag, summary parts and info are all compacted and HTML-decoded. Only
                    // the host-joined link and the cover in group 2 stay raw.
                    if (s.getSourceId() == 3013) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(5))).toString());
                            entity.setTag(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(8))).toString());
                            // The summary takes groups 6 (truncated to 30), 7, 9, 10 and 11 in
                            // that order.
                            entity.setContent(Strings.decrypt("") + StringUtil.truncateWithEllipsis(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(6))).toString(), 30) + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(7))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(9))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(10))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(11))).toString());
                            entity.setImage(matcher.group(2));
                            entity.setInfo(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(12))).toString());
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // The link is group 2 with no host joined, and the cover is group 3. The tag
                    // is compacted, while the summary's groups 5 and 6 go in raw.
                    if (s.getSourceId() == 3014) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(matcher.group(2));
                            entity.setTitle(matcher.group(4));
                            entity.setTag(TextCleaner.cleanCompact(matcher.group(7)));
                            entity.setContent(Strings.decrypt("") + matcher.group(5) + Strings.decrypt("") + matcher.group(6));
                            entity.setImage(matcher.group(3));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Wide pattern needing thirteen groups. The tag is compacted group 10, which
                    // also appears inside the summary.
                    if (s.getSourceId() == 3015) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(TextCleaner.cleanCompact(matcher.group(10)));
                            // This statement spans three lines. Groups 4 and 5 go in raw, groups 8
                            // and 10 to 13 are compacted, and 9 is compacted and then cut to 30.
                            entity.setContent(Strings.decrypt("") + matcher.group(4) + Strings.decrypt("") + matcher.group(5) + Strings.decrypt("") + TextCleaner.cleanCompact(matcher.group(8)) + Strings.decrypt("") +
                                    StringUtil.truncateWithEllipsis(TextCleaner.cleanCompact(matcher.group(9)), 30) + Strings.decrypt("") + TextCleaner.cleanCompact(matcher.group(10))
                                    + Strings.decrypt("") + TextCleaner.cleanCompact(matcher.group(11)) + Strings.decrypt("") + TextCleaner.cleanCompact(matcher.group(12)) + Strings.decrypt("") + TextCleaner.cleanCompact(matcher.group(13)));
                            entity.setImage(matcher.group(3));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Small pattern: group 4 is both the tag and the whole summary after its
                    // prefix, and the cover is group 3.
                    if (s.getSourceId() == 3016) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(4));
                            entity.setContent(Strings.decrypt("") + matcher.group(4));
                            entity.setImage(matcher.group(3));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Group 7 is the tag and also the third summary field. The summary ends with
                    // group 4 after groups 5 to 9.
                    if (s.getSourceId() == 3017) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(2));
                            entity.setTag(matcher.group(7));
                            entity.setContent(Strings.decrypt("") + matcher.group(5) + Strings.decrypt("") + matcher.group(6) + Strings.decrypt("") + matcher.group(7) + Strings.decrypt("") + matcher.group(8) + Strings.decrypt("") + matcher.group(9) + Strings.decrypt("") + matcher.group(4));
                            entity.setImage(matcher.group(3));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // All text fields are compacted and decoded. Group 9 is both the tag and a
                    // summary field, and group 7 is truncated after decoding.
                    if (s.getSourceId() == 3018) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(6))).toString());
                            entity.setTag(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(9))).toString());
                            entity.setContent(Strings.decrypt("") + StringUtil.truncateWithEllipsis(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(7))).toString(), 30) + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(8))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(9))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(10))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(11))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(12))).toString());
                            entity.setImage(matcher.group(2));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // The title and tag are raw groups 4 and 6. The summary is built from decoded
                    // groups in the order 8, 7, 11, 9, 5, 10, 12, with the first two cut to 30.
                    if (s.getSourceId() == 3019) {
                        Pattern pattern = Pattern.compile(s.getResultFind(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                        Matcher matcher = pattern.matcher(html);
                        while (matcher.find()) {
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setLink(s.getHostUrl() + matcher.group(1));
                            entity.setTitle(matcher.group(4));
                            entity.setTag(matcher.group(6));
                            entity.setContent(Strings.decrypt("") + StringUtil.truncateWithEllipsis(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(8))).toString(), 30) + Strings.decrypt("") + StringUtil.truncateWithEllipsis(EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(7))).toString(), 30) + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(11))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(9))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(5))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(10))).toString() + Strings.decrypt("") + EncodeUtils.htmlDecode(TextCleaner.cleanCompact(matcher.group(12))).toString());
                            // Raw group 13 becomes the info that fetchDetail's 3019 branch shows
                            // after its prefix.
                            entity.setInfo(matcher.group(13));
                            entity.setImage(matcher.group(2));
                            entity.setSource(s.getSiteName());
                            entity.setSourceId(s.getSourceId());
                            entity.setSearchEntity(s);
                            searchResults.add(entity);
                        }
                    }
                    // Delivered on this worker thread. A caller that updates views must post to
                    // the main thread itself.
                    resultCallback.onResultsParsed(searchResults);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure still delivers the results parsed before it, so one malformed
                    // match drops that entry and everything after it, but not the entries before
                    // it.
                    resultCallback.onResultsParsed(searchResults);
                }
            }
        }).start();
    }

    /**
     * Recreates the main-looper handler and starts a thread that reads AppConfig.cacheEnabled and
     * then sets initialized. The flag is set only by that thread, so a call that arrives before it
     * has run passes the check again.
     */
    public static void initHandler() {
        if (!initialized) {
            mainHandler = new Handler(Looper.getMainLooper());
            // 后台线程启动初始化
            new Thread(new Runnable() {
                @Override
                public void run() {

                    final boolean cacheEnabled = AppConfig.cacheEnabled;

                    initialized = true;
                }
            }).start();
        }

    }

    /**
     * Internal callback between requestDetail and fetchDetail. It is distinct from the
     * DetailCallback in the callback package, which requestDetail's callers implement.
     */
    public interface DetailCallback {

        /**
         * Invoked on fetchDetail's worker thread, with an entity that may be partly filled when
         * parsing failed.
         */
        void onDetailParsed(DetailEntity detailEntity);
    }

    /**
     * Receives parseResults output on its worker thread, in match order, possibly cut short by a
     * parsing failure.
     */
    public interface ResultCallback {

        void onResultsParsed(List<ISearchResult> searchResults);
    }

    /**
     * Downloads the detail page for a result and delivers the parsed DetailEntity to
     * callback.onLoaded on the main thread, or reports callback.onError. The HTTP method comes
     * from the result's Search and is compared with two decrypted names. A method matching neither
     * leaves build null, which ends in onError through the exception below.
     */
    public static void requestDetail(final SearchResultEntity sre, final com.belnofen.video.callback.DetailCallback callback) {
        try {
            String url = sre.getLink();
            // The same map serves GET and POST. Only the POST branches add entries, so GET
            // requests go out with no extra headers.
            Map<String, String> headers = new HashMap<>();
            GetBuilder getRequest = null;
            Strings.decrypt("");
            String info = Strings.decrypt("") + url;
            RequestCall build =null;
            // The method string must match exactly, since equals is case-sensitive. A null method
            // throws here and is reported through the final catch.
            if (sre.getSearchEntity().getMethod().equals(Strings.decrypt(""))) {
                getRequest = OkHttpUtils.get().url(url);
                build = getRequest.headers(headers).build();
            }

            if (sre.getSearchEntity().getMethod().equals(Strings.decrypt(""))) {
                PostFormBuilder postRequest = null;
                Map<String, String> params = new HashMap<>();
                // For this source, the request goes to a fixed decrypted address rather than the
                // result link. The link travels as a form parameter, which fits parseResults
                // storing a raw field as the 2002 link.
                if(sre.getSearchEntity().getSourceId()==2002){
                    String postUrl = Strings.decrypt("");
                    params.put(Strings.decrypt(""), "");
                    params.put(Strings.decrypt(""), url);
                    params.put(Strings.decrypt(""), Strings.decrypt(""));
                    headers.put(Strings.decrypt(""), Strings.decrypt(""));
                    headers.put(Strings.decrypt(""), Strings.decrypt(""));
                    // Reassigning url makes the post builder below use the fixed address, while
                    // the original link stays in params.
                    url = postUrl;
                }
                // For this source, one header value is read from a JVM system property instead of
                // the site configuration.
                if(sre.getSearchEntity().getSourceId()==3012){
                    headers.put(Strings.decrypt(""), System.getProperty(Strings.decrypt("")));
                }
                // Every POST uses the params map, which stays empty for sources other than 2002.
                postRequest = OkHttpUtils.post().url(url);
                build = postRequest.params(params).headers(headers).build();
            }
            // Reached when the method string matched neither name. Throwing sends the caller to
            // onError through the catch at the end.
            if (build == null) {
                throw new Exception(Strings.decrypt(""));
            }
            // Final copy so the anonymous callback can run the same prepared call again on
            // failure.
            final RequestCall temp = build;
            // Three retries after the first attempt, so a site that keeps failing is tried four
            // times: failures one to three each retry, and the fourth reports onError.
            final int REQUEST_RETRY = 3;
            // Sets a connect timeout of 10000 ms, then starts the asynchronous request with a
            // callback that handles both retry and success.
            build.connTimeOut(10000L).execute(new StringCallback() {
                // The counter lives in this one callback instance, which is passed back to each
                // retry, so it counts across all attempts of this request.
                private int retryCount = 0;

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (retryCount < REQUEST_RETRY) {
                        retryCount++;
                        temp.execute(this);  // 重试
                    } else {
                        // Only the final error reaches the caller; the earlier failures are not
                        // reported.
                        callback.onError(e.toString());
                    }

                }

                @Override
                public void onResponse(String response, int id) {
                    // The body is parsed on fetchDetail's own thread, off the network callback,
                    // and the result is then posted to the main looper.
                    SearchManager.fetchDetail(sre, response, new DetailCallback() {
                        @Override
                        public void onDetailParsed(DetailEntity detailEntity) {
                            // Falls back to a fresh main-looper handler if mainHandler is null, so
                            // onLoaded is posted to the main thread either way.
                            if (mainHandler == null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onLoaded(detailEntity);
                                    }
                                });
                            }else {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onLoaded(detailEntity);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request are reported on the calling thread; failures
            // after the request starts come through the network callback instead.
            e.printStackTrace();
            callback.onError(e.toString());
        }

    }

    /**
     * Starts one thread that walks the registry and starts a further thread for each site through
     * searchSite. N sites give N + 1 threads, and results reach callback per site in no fixed
     * order. All site tasks share the same keyword and callback.
     */
    public static void searchAll(Context context, final String keyword, final SearchCallback callback){
        try {
            String info = Strings.decrypt("");
            info = Strings.decrypt("") + searches.size();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Iterates a copy-on-write snapshot, so sites added after the loop begins are
                    // not searched by this call.
                    for (Search s : searches) {
                        searchSite(s, keyword, callback);
                    }
                }
            }).start();

        } catch (Exception e) {
            // Covers only building and starting the outer thread; failures inside the site tasks
            // are not caught here.
            e.printStackTrace();
        }

    }


    /**
     * Runs a SearchTask for one site on its own new thread and returns at once, so several calls
     * search in parallel.
     */
    public static void searchSite(Search s, String keyword, SearchCallback searchCallback) {
        new Thread(new SearchTask(s, keyword, searchCallback)).start();
    }



}
