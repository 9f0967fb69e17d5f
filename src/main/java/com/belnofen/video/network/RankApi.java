/*
 * Downloads a ranking list from a URL given by the caller and delivers it on the Android main
 * thread. The OkHttp callback re-submits the same call up to three times on error. A response is
 * parsed on a newly started thread. Every outcome, success or failure, is posted to the shared
 * mainHandler before it reaches the RankCallback. Errors thrown while building the request go
 * through ErrorDispatcher and ErrorPoster, which take the same route to the main thread.
 */
package com.belnofen.video.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnofen.video.Strings;
import com.belnofen.video.entity.RankEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class RankApi {
	/**
	 * requestRanks calls both methods on the main thread.
	 */
	public interface RankCallback {
		void onSuccess(List<RankEntity> rankEntities);

		void onError(String error);
	}

	public static void requestRanks(String url, final RankCallback callback) {
		try {
			HashMap<String, String> headers = new HashMap<>();
			headers.put(Strings.decrypt(""),
					Strings.decrypt(""));
			final RequestCall requestCall = OkHttpUtils.get().url(url).headers(headers).build();

			requestCall.execute(new StringCallback() {
				private int retryCount = 0;

				@Override
				public void onResponse(final String resp, int id) {
					// Parsing runs on a fresh thread, so the callback thread is not held while the
					// list is built.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								final List<RankEntity> rankEntities = new ArrayList<>();
								JSONObject root = (JSONObject) JSON.parse(resp);

								// A status mismatch gives onSuccess with an empty list, not
								// onError.
								if (root.getString(Strings.decrypt("")).equals(Strings.decrypt(""))) {
									JSONArray itemsArray = root.getJSONArray(Strings.decrypt(""));

									// There is no per-item try, so one bad item aborts the whole
									// parse and onError is reported instead of a partial list.
									for (int itemIndex = 0; itemIndex < itemsArray.size(); ++itemIndex) {
										JSONObject itemJson = itemsArray.getJSONObject(itemIndex);

										RankEntity rank = new RankEntity();
										rank.setImage(itemJson.getString(Strings.decrypt("")));
										rank.setTitle(itemJson.getString(Strings.decrypt("")));
										String desc = itemJson.getString(Strings.decrypt(""))
												+ "\n\n" + itemJson.getString(Strings.decrypt(""));
										rank.setDesc(itemJson.getString(Strings.decrypt("")));
										rank.setHot(itemJson.getString(Strings.decrypt("")));

										rankEntities.add(rank);
									}
								}
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										callback.onSuccess(rankEntities);
									}
								});
							} catch (final Exception e) {
								e.printStackTrace();
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										callback.onError(e.toString());
									}
								});
							}
						}
					}).start();
				}

				@Override
				public void onError(Call call, final Exception e, int id) {
					if (retryCount < 3) {
						retryCount++;
						requestCall.execute(this);
						return;
					}
					// This thread does nothing but post the final failure to the main looper.
					new Thread(new Runnable() {
						@Override
						public void run() {
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									callback.onError(e.toString());
								}
							});
						}
					}).start();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Build-time failures take the same thread-then-main-looper route as network failures,
			// by way of ErrorDispatcher.
			new Thread(new ErrorDispatcher(callback, e)).start();
		}
	}

	/**
	 * Bound to the main looper when the class initialises. It is package-private so that
	 * ErrorDispatcher can post to it.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());
}
