/*
 * Drops parsed search results whose titles KeywordMatcher flags, then posts the rest so that a
 * notifier passes them to the callback of the SearchTask reached through retryCallback.
 */
package com.belnofen.video.network;

import android.os.Handler;
import android.os.Looper;

import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.util2.KeywordMatcher;

import java.util.ArrayList;
import java.util.List;

class ResultFilter implements SearchManager.ResultCallback {
    final RetryCallback retryCallback;

    ResultFilter(RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void onResultsParsed(List<ISearchResult> results) {
        List<ISearchResult> filteredResults = new ArrayList<>();
        for (ISearchResult result : results) {
            if (!KeywordMatcher.containsKeyword(result.getTitle()))
                filteredResults.add(result);
        }
        // Both branches post rather than calling onResult directly; only the null case is sure to
        // target the main looper.
        if (SearchManager.mainHandler == null)
            new Handler(Looper.getMainLooper()).post(new MainThreadNotifier(this, filteredResults));
        else
            SearchManager.mainHandler.post(new HandlerNotifier(this, filteredResults));
    }
}
