/*
 * Loads remote configuration and scans a remote text resource line by line. fetchConfig downloads
 * JSON with three retries, stores two values from its data object in PrefsStore, calls onSuccess
 * and then sets the shared configLoaded flag. fetchUrl signs its argument with UrlSigner and reads
 * that URL on a new thread. It reports each non-matching line through onNextLine, stops at the
 * first line with the expected ending through onMatch, and calls onError if no line matches.
 */
package com.belnofen.video.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnofen.video.Strings;
import com.belnofen.video.app.AppContext;
import com.belnofen.video.util.PrefsStore;
import com.belnofen.video.util.UrlSigner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.Call;

public class ConfigFetcher {
	/**
	 * Static, so every caller shares it. It is set true only after a successful fetchConfig and is
	 * never reset.
	 */
	private static boolean configLoaded = false;
	/**
	 * Assigned once, when the class is initialised.
	 */
	private static String keyPrefix;

	static {
		keyPrefix = Strings.decrypt("");
	}

	/**
	 * fetchUrl calls these from its own background thread, not from the caller's thread.
	 */
	public interface ConfigCallback {
		void onNextLine();

		void onMatch(String url1, String url2);

		void onError(String error);
	}

	public static void fetchUrl(final String url1, final ConfigCallback callback) {
		try {
			if (!configLoaded) {
				// The exception is only logged and never thrown, so the fetch still goes ahead
				// when the config has not loaded.
				Exception exception = new Exception(Strings.decrypt(""));
				exception.printStackTrace();
			}

			String prefix = Strings.decrypt("");
			String url2 = prefix + url1;
			// The signed string itself becomes the URL that the thread below opens.
			String sign = UrlSigner.signUrl(url1);
			String signPrefix = Strings.decrypt("");
			String url = signPrefix + sign;
			final String urlString = sign;

			// Each call starts a new thread, so the blocking stream reads stay off the caller's
			// thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL url = new URL(urlString);
						URLConnection conn = url.openConnection();
						InputStream stream = conn.getInputStream();
						InputStreamReader reader = new InputStreamReader(stream, Strings.decrypt(""));
						BufferedReader bufferedReader = new BufferedReader(reader);
						String match;

						while (true) {
							String line = bufferedReader.readLine();
							// readLine returns null at end of stream.
							if (line == null) {
								// stream ended without a matching line
								match = "";
								break;
							}
							// The first match wins and later lines are never read. For lines A, B,
							// C where only B matches, onNextLine fires once and then onMatch gets
							// url1 and B.
							if (line.endsWith(Strings.decrypt("")))
							{
								match = url1 + line;
								callback.onMatch(url1, line);
								break;
							}

							callback.onNextLine();
						}
						bufferedReader.close();
						reader.close();
						stream.close();

						// After the end-of-stream branch, match is empty and the error callback
						// fires.
						if (match.equals("")) {
							callback.onError(Strings.decrypt(""));
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(e.toString());
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(e.toString());
		}
	}

	public interface ResultCallback {
		void onSuccess();

		void onFailure(Exception e);
	}

	public static void fetchConfig(final ResultCallback callback) {
		// Called with the application context before the static putString calls below; the
		// returned instance is not kept.
		PrefsStore.getInstance(AppContext.getContext());
		final String requestUrl = Strings.decrypt("");
		RequestCall requestCall = OkHttpUtils.get().url(requestUrl).build();
		requestCall.connTimeOut(10000).execute(new StringCallback() { // 10000 毫秒
			// Allows three retries after the first attempt.
			private int retryCount = 0;

			@Override
			public void onError(Call call, Exception ex, int id) {
				if (retryCount < 3) {
					retryCount++;
					requestCall.execute(this);
					return;
				}
				callback.onFailure(ex);
			}

			@Override
			public void onResponse(String jsonString, int id) {
				try {
					JSONObject rootObj = (JSONObject) JSON.parse(jsonString);
					if (rootObj != null) {
						// fastjson's getIntValue returns 0 for an absent field, so a reply without
						// this field also takes the success branch.
						int code = rootObj.getIntValue(Strings.decrypt(""));
						if (code == 0) {
							// A missing data object makes dataObj null, so the next line throws,
							// and the catch below reports it through onFailure.
							JSONObject dataObj = rootObj.getJSONObject(Strings.decrypt(""));
							String key1 = dataObj.getString(Strings.decrypt(""));
							String key2 = dataObj.getString(Strings.decrypt(""));

							PrefsStore.putString(Strings.decrypt(""), key1);
							PrefsStore.putString(Strings.decrypt(""), key2);

							String firstPrefix = keyPrefix;
							String firstEntry = Strings.decrypt("") + key1;
							String secondPrefix = keyPrefix;
							String secondEntry = Strings.decrypt("") + key2;
							// onSuccess runs before configLoaded is set, so code inside onSuccess
							// still sees the flag as false.
							callback.onSuccess();
							configLoaded = true;
						} else {
							// For a non-zero code, the whole response body becomes the exception
							// message.
							callback.onFailure(new Exception(jsonString));
						}
					} else {
						// Taken when JSON.parse returns null, such as for a body of the literal
						// null.
						Exception exception = new Exception(Strings.decrypt(""));
						callback.onFailure(exception);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFailure(e);
				}
			}
		});
	}
}
