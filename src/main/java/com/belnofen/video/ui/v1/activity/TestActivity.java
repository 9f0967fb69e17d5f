/*
 * Gives a screen with two buttons for trying out two network paths by hand. The sniffing button
 * initialises the WebViewHelper singleton with this activity and a string, installs a listener for
 * request and timeout events, and then calls load. The http button builds form parameters and
 * headers, then sends an asynchronous POST through OkHttpUtils with a 10-second connect timeout,
 * handling the result in a StringCallback. Both paths are started only from the click handlers,
 * and each click sets everything up again from scratch.
 */
package com.belnofen.video.ui.v1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.webview.WebViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class TestActivity extends BaseActivity {

    private static String TAG = Strings.decrypt("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        final EditText url = findViewById(R.id.url);

        findViewById(R.id.sniffing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calls run in a fixed order: init, then setListener, then load, so the
                // listener is in place before loading starts.
                WebViewHelper.getInstance().init(TestActivity.this, Strings.decrypt(""));
                WebViewHelper.getInstance().setListener(new WebViewHelper.Listener() {
                    @Override
                    public void onRequest(String url) {
                        String message = Strings.decrypt("") + url;

                        // A request counts as matched when its url contains either of two strings.
                        if (url.contains(Strings.decrypt("")) || url.contains(Strings.decrypt(""))) {
                            String matchedMessage = Strings.decrypt("") + url;
                        }
                    }

                    @Override
                    public void onTimeout(String url) {
                        String message = Strings.decrypt("") + url;
                    }
                });
                WebViewHelper.getInstance().load();
            }
        });

        findViewById(R.id.http).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                HashMap<String, String> headers = new HashMap<>();

                try {
                    // This parameter value is URL-decoded with EncodeUtils.urlDecode, using the
                    // charset name given as the second argument.
                    params.put(Strings.decrypt(""), com.blankj.utilcode.util.EncodeUtils.urlDecode(Strings.decrypt(""), Strings.decrypt("")));
                    params.put(Strings.decrypt(""), Strings.decrypt(""));
                    params.put(Strings.decrypt(""), Strings.decrypt(""));
                    params.put(Strings.decrypt(""), Strings.decrypt(""));

                    headers.put(Strings.decrypt(""), Strings.decrypt(""));
                    headers.put(Strings.decrypt(""), Strings.decrypt(""));

                    PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Strings.decrypt(""));
                    // connTimeOut is 10 * 1000 = 10000 ms. execute runs asynchronously, reporting
                    // to onResponse on success and to onError on failure.
                    postFormBuilder.params(params).headers(headers).build().connTimeOut(10*1000).execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            String message = Strings.decrypt("") + response;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String message = Strings.decrypt("") + e.toString();
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown while building the parameters or the request;
                    // failures after execute arrive in onError instead.
                    e.printStackTrace();
                }
            }
        });
    }
}
