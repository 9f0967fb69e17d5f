// Stand-in for the downloader's DownloadListener: one callback per task state, all empty by default
// (called on the main thread).
package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

public class DownloadListener {

    public void onDownloadDefault(VideoTaskItem item) {
    }

    public void onDownloadError(VideoTaskItem item) {
    }

    public void onDownloadPause(VideoTaskItem item) {
    }

    public void onDownloadPending(VideoTaskItem item) {
    }

    public void onDownloadPrepare(VideoTaskItem item) {
    }

    public void onDownloadProgress(VideoTaskItem item) {
    }

    public void onDownloadStart(VideoTaskItem item) {
    }

    public void onDownloadSuccess(VideoTaskItem item) {
    }
}
