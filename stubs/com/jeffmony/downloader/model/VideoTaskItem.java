// Stand-in for the downloader's VideoTaskItem: one download task (URL, title, state, progress, file).
package com.jeffmony.downloader.model;

import com.jeffmony.downloader.utils.Utility;

public class VideoTaskItem {

    private final String url;
    private final String title;
    private volatile int taskState = VideoTaskState.DEFAULT;
    private volatile float percent;
    private volatile float speed;
    private volatile long downloadSize;
    private volatile long totalSize;
    private volatile String filePath;

    public VideoTaskItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public int getTaskState() {
        return taskState;
    }

    public boolean isCompleted() {
        return taskState == VideoTaskState.SUCCESS;
    }

    public float getPercent() {
        return percent;
    }

    public String getSpeedString() {
        return Utility.getSize((long) speed) + "/s";
    }

    public String getTitle() {
        return title;
    }

    public String getDownloadSizeString() {
        return Utility.getSize(downloadSize);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isInitialTask() {
        return taskState == VideoTaskState.DEFAULT;
    }

    public boolean isRunningTask() {
        return taskState == VideoTaskState.START || taskState == VideoTaskState.DOWNLOADING;
    }

    public boolean isInterruptTask() {
        return taskState == VideoTaskState.PAUSE || taskState == VideoTaskState.ERROR;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setProgress(long downloadSize, long totalSize, float speed) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
        this.speed = speed;
        if (totalSize > 0) percent = downloadSize * 100f / totalSize;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoTaskItem && url != null && url.equals(((VideoTaskItem) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return "VideoTask[" + title + ", " + url + ", state=" + taskState + ", " + percent + "%]";
    }
}
