/*
 * Turns a JSON site list from AppConfig into per-site searches and detail parsing; getZiyuanArray
 * re-parses that list on every call. Each entry supplies a search URL and XPath expressions.
 * searchSite sends an OkGo GET, then on a background thread cleans the HTML into a DOM with
 * HtmlCleaner, extracts OkModel results with the entry's XPaths, removes titles that
 * KeywordMatcher flags and reports to a SiteSearchListener. loadDetail applies the entry's
 * play-detail XPaths to a detail page and hands a DetailEntity to a DetailCallback.
 * compareVersions puts episode lists in ascending order.
 */
package com.belnofen.video.site;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.dueeeke.videocontroller.model.Episode;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.DetailCallback;
import com.belnofen.video.config.ConfigFlags;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.prefs.AppSettings;
import com.belnofen.video.search.model.MovieSearchJiexiModel;
import com.belnofen.video.search.model.OkModel;
import com.belnofen.video.search.model.PlayMovieModel;
import com.belnofen.video.util2.KeywordMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SiteParser {
    /**
     * -1 means the count has not been computed yet. Once getSourceCount sets it, it is never
     * reset, so later changes to the configuration are not reflected.
     */
    private static int cachedSourceCount = -1;

    public SiteParser() {
        String tag = SiteParser.class.getSimpleName() + Strings.decrypt("");
    }

    /**
     * Compares two strings as separator-split numeric segments and returns 1, -1 or 0. The first
     * unequal pair of segments decides. When the shared prefix ties, the longer string wins only
     * if one of its extra segments is above zero. Example: [1, 10] against [1, 9] gives 1, because
     * the comparison is numeric; [1, 2] against [1, 2, 0] gives 0; [1, 2] against [1, 2, 3] gives
     * -1. Identical strings return 0 before any parsing; otherwise a non-numeric segment throws
     * NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split(Strings.decrypt(""));
        String[] version2Array = version2.split(Strings.decrypt(""));
        int minLen = Math.min(version1Array.length, version2Array.length);
        long diff = 0;

        // 先逐段比较共同部分
        for (int i = 0; i < minLen; i++) {
            // diff carries the first non-zero difference out of the loop and stays 0 when every
            // shared segment matches.
            diff = Long.parseLong(version1Array[i]) - Long.parseLong(version2Array[i]);
            if (diff != 0) {
                break;
            }
        }
        if (diff != 0) {
            // 如果已经分出大小，则直接返回，不需要比较后面的
            return diff > 0 ? 1 : -1;
        } else {
            // 比较后面字符串
            for (int i = minLen; i < version1Array.length; i++) {
                // Reached only after a tie on all shared segments, so a trailing zero segment does
                // not make a string larger.
                if (Long.parseLong(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = minLen; i < version2Array.length; i++) {
                if (Long.parseLong(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
    }


    /**
     * 工具方法：解析seriesList
     */
    private List<Episode> parseItems(XPath xpath, String mainUrl, NodeList nodelist, String seriesTitleXPath, String seriesHrefXPath) throws XPathExpressionException {
        // Builds one Episode per node. The title and href XPaths are evaluated relative to that
        // node, and a missing match becomes an empty string. An href that lacks the tested string
        // is prefixed with mainUrl.
        List<Episode> items = new ArrayList<>();
        for (int i = 0; i < nodelist.getLength(); i++) {
            Node li = nodelist.item(i);
            // A null item ends the loop and returns the episodes built so far, skipping the
            // ordering step.
            if (li == null) return items;
            li.getTextContent().trim();
            Node seriesTitleNode = (Node) xpath.evaluate(seriesTitleXPath, li, XPathConstants.NODE);
            Node seriesHrefNode = (Node) xpath.evaluate(seriesHrefXPath, li, XPathConstants.NODE);
            String seriesTitle = seriesTitleNode == null ? "" : seriesTitleNode.getTextContent();
            String seriesHref = seriesHrefNode == null ? "" : seriesHrefNode.getTextContent();
            Episode episode = new Episode();
            episode.setName(seriesTitle);
            if (seriesHref.contains(Strings.decrypt(""))) {
                episode.setUrl(seriesHref);
            } else {
                episode.setUrl(mainUrl + seriesHref);
            }
            items.add(episode);
        }
        // Only the first two names are compared, after the pattern's matches are removed. If the
        // first is greater, the list is taken as descending and reversed; for example, names
        // reducing to 12 and 11 give 1, so the order becomes 11, 12.
        if (items.size() > 1 && compareVersions(items.get(0).getName().replaceAll(Strings.decrypt(""), ""), items.get(1).getName().replaceAll(Strings.decrypt(""), "")) == 1) {
            Collections.reverse(items);
        }
        return items;
    }

    /**
     * Computed on the first call from a fresh parse of the configuration (zero when no list comes
     * back), then served from the cache.
     */
    public static int getSourceCount() {
        if (cachedSourceCount == -1) {
            List<MovieSearchJiexiModel.ZiyuanArrayBean> ziyuanArrayBeanList = new SiteParser().getZiyuanArray();
            if (ziyuanArrayBeanList == null) {
                cachedSourceCount = 0;
            } else {
                cachedSourceCount = ziyuanArrayBeanList.size();
            }
        }
        return cachedSourceCount;
    }

    /**
     * Returns the main URL of the first entry whose site equals site, or an empty string when none
     * matches; loadDetail then uses that empty string as the URL prefix.
     */
    private String getMainUrlBySite(String site) {
        List<MovieSearchJiexiModel.ZiyuanArrayBean> ziyuanArrayBeanList = getZiyuanArray();
        for (MovieSearchJiexiModel.ZiyuanArrayBean ziyuanArrayBean : ziyuanArrayBeanList) {
            if (site.equals(ziyuanArrayBean.getSite())) {
                return ziyuanArrayBean.getMainUrl();
            }
        }
        return "";
    }

    /**
     * Returns the first matching entry's play details, or null for an empty name or no match;
     * loadDetail answers null with onError.
     */
    private MovieSearchJiexiModel.ZiyuanArrayBean.PlayDetailsBean getPlayDetailsBySite(String s) {
        List<MovieSearchJiexiModel.ZiyuanArrayBean> ziyuanArrayBeanList = getZiyuanArray();
        for (MovieSearchJiexiModel.ZiyuanArrayBean ziyuanArrayBean : ziyuanArrayBeanList) {
            if (!TextUtils.isEmpty(s) && s.equals(ziyuanArrayBean.getSite())) {
                return ziyuanArrayBean.getPlayDetails();
            }
        }
        return null;
    }


    // 核心解析搜索结果方法 html
    private List<ISearchResult> parseSearchResults(MovieSearchJiexiModel.ZiyuanArrayBean ziyuanArrayBean, String html) {
        // Each node selected by the group XPath is one result, and the title, href, date, type and
        // cover XPaths are evaluated relative to it. Any exception ends parsing and only the
        // results collected so far are returned, so an empty list can mean no matches or a
        // failure.
        List<ISearchResult> resultList = new ArrayList<>();
        try {
            String group = ziyuanArrayBean.getGroup();
            String Title = ziyuanArrayBean.getTitle();
            String Href = ziyuanArrayBean.getHref();
            String Date = ziyuanArrayBean.getDate();
            String Type = ziyuanArrayBean.getType();
            String cover_url = ziyuanArrayBean.getCover_url();

            Strings.decrypt("");
            String flag = ziyuanArrayBean.getSite() + Strings.decrypt("") + Title + Strings.decrypt("") + Href + Strings.decrypt("") + Date + Strings.decrypt("") + Type;
            XPath xpath = XPathFactory.newInstance().newXPath();
            DomSerializer domSerializer = new DomSerializer(new CleanerProperties());
            HtmlCleaner cleaner = new HtmlCleaner();
            Document parseHtml = domSerializer.createDOM(cleaner.clean(html));
            if (parseHtml == null) {
                Strings.decrypt("");
                Strings.decrypt("");
            }
            NodeList parseNodeList = (NodeList) xpath.evaluate(group, parseHtml, XPathConstants.NODESET);
            for (int i = 0; i < parseNodeList.getLength(); i++) {
                Node node = parseNodeList.item(i);
                // A null item ends the scan early and returns the results gathered up to that
                // point.
                if (node == null) return resultList;
                Node TitleNode = (Node) xpath.evaluate(Title, node, XPathConstants.NODE);
                Node HrefNode = (Node) xpath.evaluate(Href, node, XPathConstants.NODE);
                Node DateNode = (Node) xpath.evaluate(Date, node, XPathConstants.NODE);
                Node TypeNode = (Node) xpath.evaluate(Type, node, XPathConstants.NODE);
                Node coverUrlNode = (Node) xpath.evaluate(cover_url, node, XPathConstants.NODE);
                String mTitle = TitleNode == null ? "" : TitleNode.getTextContent();
                String mHref = HrefNode == null ? "" : HrefNode.getTextContent();
                String mDate = DateNode == null ? "" : DateNode.getTextContent();
                String mType = TypeNode == null ? "" : TypeNode.getTextContent();
                String mCoverUrl = coverUrlNode == null ? "" : coverUrlNode.getTextContent();
                String mainUrl = ziyuanArrayBean.getMainUrl();
                // A cover URL containing neither tested string gets mainUrl prefixed. A joining
                // string is inserted unless the URL already starts with the tested prefix.
                if (!TextUtils.isEmpty(mCoverUrl)) {
                    if (!mCoverUrl.contains(Strings.decrypt("")) && !mCoverUrl.contains(Strings.decrypt("")))
                        mCoverUrl = mCoverUrl.startsWith(Strings.decrypt("")) ? mainUrl + mCoverUrl : mainUrl + Strings.decrypt("") + mCoverUrl;
                } else {
                    mCoverUrl = "";
                }

                // 开关开启时只保留标题包含指定词的结果
                if (ConfigFlags.isEnabled()) {
                    new StringBuilder().append(AppSettings.token).append("");
                    // While ConfigFlags is enabled, a trimmed title must contain
                    // AppSettings.token, and nodes whose titles lack it are skipped.
                    String title = AppSettings.token;
                    if (mTitle.trim().contains(title)) {
                        OkModel moduleModel = new OkModel();
                        moduleModel.setDate(mDate);
                        // Hrefs containing the tested string are kept as they are; all others are
                        // joined to mainUrl.
                        if (mHref.contains(Strings.decrypt("")))
                            moduleModel.setHref(mHref);
                        else
                            moduleModel.setHref(mainUrl + mHref);
                        moduleModel.setType(mType.trim());
                        moduleModel.setTitle(mTitle.trim());
                        moduleModel.setFlag(ziyuanArrayBean.getSite());
                        moduleModel.setMainUrl(ziyuanArrayBean.getMainUrl());
                        // The entry's play details must be non-null; a null value throws here and
                        // ends parsing of the rest of the page.
                        moduleModel.setMovieJiexi(ziyuanArrayBean.getPlayDetails().isMovieJiexi());
                        moduleModel.setImg(mCoverUrl);
                        resultList.add(moduleModel);
                    }
                } else {
                    // Builds the same model as the enabled branch, without the title check.
                    OkModel moduleModel = new OkModel();
                    moduleModel.setDate(mDate);
                    if (mHref.contains(Strings.decrypt("")))
                        moduleModel.setHref(mHref);
                    else
                        moduleModel.setHref(mainUrl + mHref);
                    moduleModel.setType(mType.trim());
                    moduleModel.setTitle(mTitle.trim());
                    moduleModel.setFlag(ziyuanArrayBean.getSite());
                    moduleModel.setMainUrl(ziyuanArrayBean.getMainUrl());
                    moduleModel.setMovieJiexi(ziyuanArrayBean.getPlayDetails().isMovieJiexi());
                    moduleModel.setImg(mCoverUrl);
                    resultList.add(moduleModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    // 搜索结果获取播放方法 href
    public void loadDetail(String html, OkModel moduleModel, DetailCallback detailCallback) {
        // Looks up the site's play details by the result's flag. With non-empty html and known
        // details it parses the page and then calls onLoaded even after a parse exception, passing
        // whatever was gathered; otherwise it calls onError with the result's href. Callbacks run
        // on the caller's thread. movie stays empty unless the image XPath matches a node with
        // text.
        String movie = "";
        MovieSearchJiexiModel.ZiyuanArrayBean.PlayDetailsBean playDetailsBySite = getPlayDetailsBySite(moduleModel.getFlag());
        List<Episode> seriesList = new ArrayList<>();
        List<Node> filteredSeriesList = new ArrayList<>(); // 存储线路节点
        List<PlayMovieModel> playMovieList = new ArrayList<>();
        if (!TextUtils.isEmpty(html) && playDetailsBySite != null) {
            String mainUrl = getMainUrlBySite(moduleModel.getFlag());
            JSONObject jObject = new JSONObject();
            String movieXPath = playDetailsBySite.getImg();
            String intoXPath = playDetailsBySite.getJianjie();
            String playListXPath = playDetailsBySite.getPlayList();
            try {
                XPath xpath = XPathFactory.newInstance().newXPath();
                // 创建HtmlCleaner和DomSerializer实例
                DomSerializer domSerializer = new DomSerializer(new CleanerProperties());
                HtmlCleaner cleaner = new HtmlCleaner();
                Document parseHtml = domSerializer.createDOM(cleaner.clean(html));
                // 解析详情图
                Node movieNode = (Node) xpath.evaluate(movieXPath, parseHtml, XPathConstants.NODE);
                // 解析简介
                Node intoXNode = (Node) xpath.evaluate(intoXPath, parseHtml, XPathConstants.NODE);
                // 选择播放列表节点
                NodeList liElements = (NodeList) xpath.evaluate(playListXPath, parseHtml, XPathConstants.NODESET);
                String movieUrl = (movieNode != null) ? movieNode.getTextContent() : "";
                String info = (intoXNode != null) ? intoXNode.getTextContent().trim() : "";
                // 返回正常处理逻辑
                if (!playDetailsBySite.isMovieJiexi()) {
                    for (int i = 0; i < liElements.getLength(); i++) {
                        String text = liElements.item(i).getTextContent();
                        if (text.contains(Strings.decrypt("")) && text.contains(Strings.decrypt(""))) {
                            String title = text.split(Strings.decrypt(""))[0];
                            String playUrl = text.split(Strings.decrypt(""))[1];
                            PlayMovieModel playMovieModel = new PlayMovieModel();
                            playMovieModel.setTitle(title);
                            playMovieModel.setPlayUrl(playUrl.substring(0, playUrl.lastIndexOf(Strings.decrypt("")) + 1));
                            playMovieList.add(playMovieModel);
                            seriesList.add(new Episode(title, playUrl.substring(0, playUrl.lastIndexOf(Strings.decrypt("")) + 1)));
                        }
                    }
                    // The check reads playMovieList, but only seriesList is reversed; seriesList
                    // is the list handed to the callback.
                    if (playMovieList.size() > 1 && compareVersions(playMovieList.get(0).getTitle().replaceAll(Strings.decrypt(""), ""), playMovieList.get(1).getTitle().replaceAll(Strings.decrypt(""), "")) == 1) {
                        Collections.reverse(seriesList);
                    }
                } else {
                    String selectXianluList = playDetailsBySite.getSelectXianluList();
                    String playGroup = playDetailsBySite.getGroup();
                    String playHref = playDetailsBySite.getHref();
                    String playTitle = playDetailsBySite.getTitle();
                    // With a route XPath, the group XPath runs relative to the first route node
                    // selected, or against the whole document when none is selected; without a
                    // route XPath it always runs on the whole document.
                    NodeList liElementsNodeList;
                    // 选择线路
                    if (!TextUtils.isEmpty(selectXianluList)) {
                        // 清空之前的数据，避免重复添加
                        filteredSeriesList.clear();
                        // 获取线路列表
                        NodeList selectXianluListNode = (NodeList) xpath.evaluate(selectXianluList, parseHtml, XPathConstants.NODESET);
                        // 遍历线路列表
                        for (int i = 0; i < selectXianluListNode.getLength(); i++) {
                            Node selectXianluNode = selectXianluListNode.item(i);
                            filteredSeriesList.add(selectXianluNode);
                        }
                        // 读取需要显示集数的线路
                        liElementsNodeList = (NodeList) xpath.evaluate(playGroup, filteredSeriesList.isEmpty() ? parseHtml : filteredSeriesList.get(0), XPathConstants.NODESET);
                    } else {
                        // 不需要选线路
                        liElementsNodeList = (NodeList) xpath.evaluate(playGroup, parseHtml, XPathConstants.NODESET);
                    }
                    // parseItems may already have reversed these episodes into ascending order.
                    seriesList.addAll(parseItems(xpath, mainUrl, liElementsNodeList, playTitle, playHref));
                }

                // Resolved like the search-result covers; mainUrl is empty when the flag matched
                // no site.
                if (!TextUtils.isEmpty(movieUrl)) {
                    if (!movieUrl.contains(Strings.decrypt("")) && !movieUrl.contains(Strings.decrypt("")))
                        movieUrl = movieUrl.startsWith(Strings.decrypt("")) ? mainUrl + movieUrl : mainUrl + Strings.decrypt("") + movieUrl;
                    movie = movieUrl;
                }

                // The synopsis is read back from this object for the DetailEntity. If an exception
                // came first, that read can return null.
                jObject.put(Strings.decrypt(""), movie);
                jObject.put(Strings.decrypt(""), playMovieList);
                jObject.put(Strings.decrypt(""), info);
            } catch (Exception e) {
                // Exceptions are only logged; the callback below still runs with partial data.
                e.printStackTrace();
            }

            // Call the callback with the parsed data
            if (detailCallback != null) {
                DetailEntity detailEntity = new DetailEntity();

                detailEntity.setImage(movie);
                detailEntity.setInfo(jObject.getString(Strings.decrypt("")));
                detailEntity.setPlayerData(seriesList);
                detailCallback.onLoaded(detailEntity);
            }
        } else if (detailCallback != null) {
            // Reached both for empty html and for a site with no play details.
            detailCallback.onError(moduleModel.getHref());
        }
    }

    // 搜索方法
    public void searchSite(MovieSearchJiexiModel.ZiyuanArrayBean ziyuanArrayBean, String keyword, SiteSearchListener listener) {
        // Sends one GET for a single site. On success, parsing and the onSearchResults call happen
        // on a new thread, while HTTP errors call onSearchError from OkGo's callback, so a
        // listener receives calls on different threads. Failures while building the request are
        // reported through onSearchError straight away.
        try {
            keyword = EncodeUtils.urlEncode(keyword, Strings.decrypt(""));
            String url = ziyuanArrayBean.getSearchUrl();
            // The encoded keyword replaces the tested string in the search URL when that string is
            // present; otherwise it is appended.
            if (url.contains(Strings.decrypt(""))) {
                url = url.replace(Strings.decrypt(""), keyword);
            } else {
                url = url + keyword;
            }

            Object tag = new Object();

            // 使用 OkGo 发起 get 请求
            OkGo.<String>get(url)
                    .tag(tag)
                    .cacheKey(Strings.decrypt("") + ziyuanArrayBean.getSite()) // 自定义缓存 key
                    .cacheMode(CacheMode.NO_CACHE) // 禁用缓存特性
                    .cacheTime(3000) // 缓存时长,单位ms
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                            if (listener != null) {
                                // With a null listener, errors are silently dropped.
                                listener.onSearchError(ziyuanArrayBean, response.getException());
                            }
                        }

                        @Override
                        public void onSuccess(final Response<String> response) {
                            String cResponse = response.body();
                            // Parsing runs off the callback thread, and nothing is parsed when
                            // listener is null.
                            new Thread(() -> {
                                if (listener != null) {
                                    List<ISearchResult> list = parseSearchResults(ziyuanArrayBean, cResponse); // 在后台线程中执行耗时操作
                                    List<ISearchResult> filteredResults = new ArrayList<>();
                                    // Applies the same title filter as ResultFilter once the page
                                    // has been parsed.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (!KeywordMatcher.containsKeyword(list.get(i).getTitle()))
                                            filteredResults.add(list.get(i));
                                    }
                                    listener.onSearchResults(ziyuanArrayBean, filteredResults);
                                }
                            }).start();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } catch (Exception | AssertionError e) {
            // Covers synchronous failures such as encoding errors or a missing search URL.
            e.printStackTrace();
            if (listener != null) listener.onSearchError(ziyuanArrayBean, e);
        }
    }

    /**
     * Starts one request per configured site without waiting, so the listener gets a callback per
     * site, in no fixed order.
     */
    public void searchAllSites(String keyword, SiteSearchListener listener) {
        List<MovieSearchJiexiModel.ZiyuanArrayBean> ziyuanArrayBeans = getZiyuanArray();
        for (int i = 0; i < ziyuanArrayBeans.size(); i++) {
            searchSite(ziyuanArrayBeans.get(i), keyword, listener);
        }
    }

    /**
     * Parses the configuration on every call, so each caller gets new bean objects; a null result
     * or a missing list yields an empty list. sourceId is 10000 plus the entry's index; for
     * example, the third entry gets 10002, so ids follow configuration order.
     */
    public List<MovieSearchJiexiModel.ZiyuanArrayBean> getZiyuanArray() {
        MovieSearchJiexiModel movieSearchJiexiModel = com.alibaba.fastjson.JSON.parseObject(AppConfig.getSiteConfig(), MovieSearchJiexiModel.class);
        if (movieSearchJiexiModel == null || movieSearchJiexiModel.getZiyuan_array() == null) return new ArrayList<>();
        List<MovieSearchJiexiModel.ZiyuanArrayBean> ziyuanArrayBeans = movieSearchJiexiModel.getZiyuan_array();
        for (int i = 0; i < ziyuanArrayBeans.size(); i++) {
            ziyuanArrayBeans.get(i).getSite();
            ziyuanArrayBeans.get(i).getMainUrl();
            ziyuanArrayBeans.get(i).setSourceId(10000 + i);
        }
        return ziyuanArrayBeans;
    }

    /**
     * Per-site callbacks from searchSite. Results arrive on a background thread, and errors arrive
     * from OkGo's callback or from the calling thread.
     */
    public interface SiteSearchListener {
        void onSearchResults(MovieSearchJiexiModel.ZiyuanArrayBean ziyuanArrayBean, List<ISearchResult> results);

        void onSearchError(MovieSearchJiexiModel.ZiyuanArrayBean ziyuanArrayBean, Throwable error);
    }
}
