/*
 * Fetches a page of hot search terms and pulls out the keywords with a regular expression. The GET
 * request carries one header and is retried up to three times on error. The body is scanned with a
 * case-insensitive multiline pattern, and each match's first capture group becomes a
 * HotSearchEntity, in page order. A failure at any stage ends in callback.onError with the
 * exception text.
 */
package com.belnofen.video.network;

import com.belnofen.video.Strings;
import com.belnofen.video.callback.HotSearchCallback;
import com.belnofen.video.entity.HotSearchEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class HotSearchApi {
    public static void requestHotSearch(final HotSearchCallback callback) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put(Strings.decrypt(""),
                    Strings.decrypt(""));

            final RequestCall requestCall = OkHttpUtils.get()
                    .url(Strings.decrypt(""))
                    .headers(headers)
                    .build();
            // No connection timeout is set here, so the library default applies.
            requestCall.execute(new StringCallback() {
                private int retryCount = 0;

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (retryCount < 3) {
                        retryCount++;
                        requestCall.execute(this);
                        return;
                    }
                    callback.onError(e.toString());
                }

                @Override
                public void onResponse(String resp, int id) {
                        try {
                            List<HotSearchEntity> hotSearchEntities = new ArrayList<>();
                            Pattern pattern = Pattern.compile(Strings.decrypt(""),
                                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                            Matcher matcher = pattern.matcher(resp);

                            // Each find resumes after the previous match, so matches never
                            // overlap. Duplicate keywords are kept. No matches gives an empty list
                            // through onLoaded rather than an error.
                            while (matcher.find()) {
                                // If the pattern has no capturing group, this throws, and the
                                // catch below reports it.
                                String keyword = matcher.group(1);
                                hotSearchEntities.add(new HotSearchEntity(keyword));
                            }
                            callback.onLoaded(hotSearchEntities);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.toString());
        }
    }
}
