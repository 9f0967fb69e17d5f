// Stand-in for okhttputils' GetBuilder: builds a GET request call.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    public RequestCall build() {
        return new RequestCall(url, headers, null);
    }
}
