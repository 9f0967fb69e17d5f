// Stand-in for OkGo's GetRequest: a GET run asynchronously on okhttp3; the callback hears on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private final OkHttpClient client;
    private Object tag;

    public GetRequest(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    // Callers only ask for CacheMode.NO_CACHE: every request goes to the network and nothing is kept,
    // so the cache key and time have nothing to act on.
    public GetRequest<T> cacheKey(String cacheKey) {
        return this;
    }

    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        return this;
    }

    public GetRequest<T> cacheTime(long cacheTime) {
        return this;
    }

    public void execute(final StringCallback callback) {
        Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).tag(tag).build());
        } catch (Exception e) {
            deliver(callback, new Response<String>(null, e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<String>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    deliver(callback, new Response<String>(response.body().string(), null));
                } catch (IOException e) {
                    deliver(callback, new Response<String>(null, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
