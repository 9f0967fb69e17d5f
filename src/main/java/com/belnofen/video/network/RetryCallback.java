/*
 * Response handler for one SearchTask request. A body goes to SearchManager.parseResults with a
 * new ResultFilter, and errors re-execute the same RequestCall until the limit, after which the
 * task's callback gets onFailure.
 */
package com.belnofen.video.network;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

class RetryCallback extends StringCallback {
    final SearchTask searchTask;
    final RequestCall requestCall;
    private int retryCount;

    RetryCallback(SearchTask searchTask, RequestCall requestCall) {
        super();
        this.retryCount = 0;
        this.searchTask = searchTask;
        this.requestCall = requestCall;
    }

    @Override
    public void onResponse(String response, int id) {
        SearchManager.parseResults(searchTask.search, response, new ResultFilter(this));
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // 最多重试 3 次，之后回调失败
        if (retryCount < 3) {
           // Counting from zero, errors one to three each start a retry and the fourth reports
           // failure, so at most four attempts run.
           retryCount++;
            requestCall.execute(this);
        } else {
            searchTask.callback.onFailure(searchTask.search, e);
        }
    }
}
