/*
 * Builds and sends the HTTP search request for one Search configuration and keyword. The keyword
 * is formatted into the search URL, and the configured method picks either a GET or a POST whose
 * parameters and headers depend on the source id. The call runs with a 10-second connect timeout
 * and a RetryCallback. Any exception or AssertionError raised while building or starting the
 * request is reported through callback.onFailure.
 */
package com.belnofen.video.network;

import com.belnofen.video.Strings;
import com.belnofen.video.callback.SearchCallback;
import com.belnofen.video.entity.Search;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索任务类
 */
final class SearchTask implements Runnable {
    final Search search;
    final String keyword;
    final SearchCallback callback;

    SearchTask(Search search, String keyword, SearchCallback callback) {
        this.search = search;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // String.format puts the keyword into the template's format specifiers; a malformed
            // template throws and ends up in onFailure.
            String url = String.format(search.getSearchUrl(), keyword);

            RequestCall call = null;


            String token = SearchManager.token;
            String strCode = Strings.decrypt("") + url + Strings.decrypt("") + search.getMethod();

            // call stays null unless a method check matches; the null check below then turns that
            // into a failure.
            if (search.getMethod().equals(Strings.decrypt(""))) {
                call = OkHttpUtils.get().url(url).build();
            }
            if (search.getMethod().equals(Strings.decrypt(""))) {
                Map<String, String> params = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                // Only ids 2002, 3008, 3012 and 3015 add entries; any other source posts with
                // empty parameter and header maps.
                if (search.getSourceId() == 2002) {
                    params.put(Strings.decrypt(""), com.blankj.utilcode.util.EncodeUtils.urlDecode(keyword, Strings.decrypt("")));
                    params.put(Strings.decrypt(""), Strings.decrypt(""));
                    params.put(Strings.decrypt(""), Strings.decrypt(""));
                    params.put(Strings.decrypt(""), Strings.decrypt(""));
                    headers.put(Strings.decrypt(""), Strings.decrypt(""));
                    headers.put(Strings.decrypt(""), Strings.decrypt(""));
                }
                if (search.getSourceId() == 3008) {
                    params.put(Strings.decrypt(""), keyword);
                }
                if (search.getSourceId() == 3012) {
                    params.put(Strings.decrypt(""), URLEncoder.encode(keyword, Strings.decrypt("")));
                    headers.put(Strings.decrypt(""), System.getProperty(Strings.decrypt("")));
                }
                if (search.getSourceId() == 3015) {
                    params.put(Strings.decrypt(""), URLEncoder.encode(keyword, Strings.decrypt("")));
                }
                call = OkHttpUtils.post().url(url).params(params).headers(headers).build();
            }
            if (call == null)
                throw new Exception(Strings.decrypt(""));
            // The same RequestCall is handed to RetryCallback so that it can re-execute it on
            // error; 10000 is the connect timeout in milliseconds.
            call.connTimeOut(10000).execute(new RetryCallback(this, call));
        } catch (Exception | AssertionError e) {
            e.printStackTrace();
            // An AssertionError is wrapped so that onFailure always receives an Exception.
            callback.onFailure(search, e instanceof Exception ? (Exception) e : new Exception(e));
        }
    }
}
