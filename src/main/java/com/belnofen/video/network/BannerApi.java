/*
 * Fetches banner lists over HTTP and turns the JSON replies into BannerEntity or BannerEntityV2
 * lists. Each request method builds one GET call with a single header and runs it asynchronously.
 * On error the call is re-run up to three more times. On success the raw body goes to the matching
 * parse method, and the result is passed to the callback's onLoaded. The parse methods never
 * throw: a bad root or an unexpected status gives an empty list, and a malformed entry is skipped
 * while the others are kept.
 */
package com.belnofen.video.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.BannerCallback;
import com.belnofen.video.callback.BannerV2Callback;
import com.belnofen.video.entity.BannerEntity;
import com.belnofen.video.entity.BannerEntityV2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BannerApi {
    /**
     * The root must be a JSON object whose status field equals an expected code, or an empty list
     * is returned. Items are read from an array nested one object below the root.
     */
    public static List<BannerEntity> parseBanners(String resp) {
        List<BannerEntity> banners = new ArrayList<>();

        try {
            // A null or non-object body makes this cast or the next call throw; the outer handler
            // catches it, so the caller gets the empty list.
            JSONObject root = (JSONObject) JSON.parse(resp);
            String statusCode = root.getString(Strings.decrypt(""));
            // A missing status field makes statusCode null, and the NullPointerException here also
            // ends in the empty list.
            if (statusCode.equals(Strings.decrypt(""))) {
                JSONArray bannersJsonArray = root.getJSONObject(Strings.decrypt("")).getJSONArray(Strings.decrypt(""));
                for (int i = 0; i < bannersJsonArray.size(); ++i) {
                    // Each entry has its own try, so one bad entry is logged and dropped. For
                    // example, with three entries where the second has no images array, two
                    // banners come back.
                    try {
                        JSONObject bannersJsonObject = bannersJsonArray.getJSONObject(i);
                        BannerEntity banner = new BannerEntity();
                        banner.setTitle(bannersJsonObject.getString(Strings.decrypt("")));

                        JSONArray imagesJsonArray = bannersJsonObject.getJSONArray(Strings.decrypt(""));
                        // Only the first image is used. An empty images array leaves the image
                        // unset, but the banner is still added.
                        if (imagesJsonArray.size() > 0) {
                            JSONObject imageJsonObject = imagesJsonArray.getJSONObject(0);
                            banner.setImage(imageJsonObject.getString(Strings.decrypt("")));
                        }

                        banners.add(banner);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return banners;
    }

    /**
     * Same flow as parseBanners, but it builds BannerEntityV2 and also reads a subtitle from each
     * entry.
     */
    public static List<BannerEntityV2> parseBannersV2(String resp) {
        List<BannerEntityV2> banners = new ArrayList<>();

        try {
            JSONObject root = (JSONObject) JSON.parse(resp);
            String statusCode = root.getString(Strings.decrypt(""));
            if (statusCode.equals(Strings.decrypt(""))) {
                JSONArray bannersJsonArray = root.getJSONObject(Strings.decrypt("")).getJSONArray(Strings.decrypt(""));
                for (int i = 0; i < bannersJsonArray.size(); ++i) {
                    try {
                        JSONObject bannersJsonObject = bannersJsonArray.getJSONObject(i);
                        BannerEntityV2 banner = new BannerEntityV2();
                        banner.setTitle(bannersJsonObject.getString(Strings.decrypt("")));
                        banner.setSubtitle(bannersJsonObject.getString(Strings.decrypt("")));

                        JSONArray imagesJsonArray = bannersJsonObject.getJSONArray(Strings.decrypt(""));
                        if (imagesJsonArray.size() > 0) {
                            JSONObject imageJsonObject = imagesJsonArray.getJSONObject(0);
                            banner.setImage(imageJsonObject.getString(Strings.decrypt("")));
                        }

                        banners.add(banner);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return banners;
    }

    /**
     * The callback gets either onLoaded or onError, and never both, for each request.
     */
    public static void requestBanners(final BannerCallback callback) {
        try {
            String url = Strings.decrypt("");
            String key = Strings.decrypt("");
            String value = Strings.decrypt("");

            final RequestCall requestCall = OkHttpUtils.get().url(url)
                    .addHeader(key, value)
                    .build();
            // Sets a 10-second connection timeout for this call.
            requestCall.connTimeOut(10000)
                    .execute(new StringCallback() {
                                 // The counter lives in this one callback instance, which
                                 // re-submits itself, so it persists across attempts. That gives
                                 // one first attempt plus at most three retries.
                                 private int retryCount = 0;

                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     if (retryCount < 3) {
                                         retryCount++;
                                         requestCall.execute(this);
                                         return;
                                     }
                                     // Reached only when the fourth attempt fails.
                                     callback.onError(e.toString());
                                 }

                                 @Override
                                 public void onResponse(String resp, int id) {
                                     // Parse failures never reach onError; they show up as an
                                     // empty or shorter list.
                                     callback.onLoaded(parseBanners(resp));
                                 }
                             }
                    );
        } catch (Exception e) {
            // Covers exceptions thrown while building or starting the request; they are reported
            // on the caller's own thread.
            callback.onError(e.toString());
        }
    }

    /**
     * V2 version of requestBanners, with the same retry and error flow, using parseBannersV2 and
     * BannerV2Callback.
     */
    public static void requestBannersV2(final BannerV2Callback callback) {
        try {
            String url = Strings.decrypt("");
            String key = Strings.decrypt("");
            String value = Strings.decrypt("");

            final RequestCall requestCall = OkHttpUtils.get().url(url)
                    .addHeader(key, value)
                    .build();
            requestCall.connTimeOut(10000)
                    .execute(new StringCallback() {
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
                                     callback.onLoaded(parseBannersV2(resp));
                                 }
                             }
                    );
        } catch (Exception e) {
            callback.onError(e.toString());
        }
    }
}
