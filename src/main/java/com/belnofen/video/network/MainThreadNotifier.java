/*
 * Runnable used when SearchManager.mainHandler is null. Posted to a new main-looper Handler, it
 * passes the filtered list and the task's Search to the task's SearchCallback.onResult.
 */
package com.belnofen.video.network;

import java.util.List;

class MainThreadNotifier implements Runnable {
    final ResultFilter filter;
    final List results;

    MainThreadNotifier(ResultFilter filter, List results) {
        this.filter = filter;
        this.results = results;
    }

    @Override
    public void run() {
        filter.retryCallback.searchTask.callback.onResult(filter.retryCallback.searchTask.search, results);
    }
}
