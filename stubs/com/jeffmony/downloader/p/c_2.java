// Stand-in for the downloader's VideoTaskItem: one download task (URL, title, state, progress, file).
// Getters under the names the callers use: q state, v completed, m percent, p speed, l title, d done size,
// r total size, z initial, C running, A interrupted, t URL, g file path.
package com.jeffmony.downloader.p;

import com.jeffmony.downloader.s.f_2;

public class c_2 {

    public static final int DEFAULT = 0;
    public static final int PENDING = -1;
    public static final int PREPARE = 1;
    public static final int START = 2;
    public static final int DOWNLOADING = 3;
    public static final int SUCCESS = 5;
    public static final int ERROR = 6;
    public static final int PAUSE = 7;

    private final String url;
    private final String title;
    private volatile int taskState = DEFAULT;
    private volatile float percent;
    private volatile float speed;
    private volatile long downloadSize;
    private volatile long totalSize;
    private volatile String filePath;

    public c_2(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public int q() {
        return taskState;
    }

    public boolean v() {
        return taskState == SUCCESS;
    }

    public float m() {
        return percent;
    }

    public String p() {
        return f_2.a((long) speed) + "/s";
    }

    public String l() {
        return title;
    }

    public String d() {
        return f_2.a(downloadSize);
    }

    public long r() {
        return totalSize;
    }

    public boolean z() {
        return taskState == DEFAULT;
    }

    public boolean C() {
        return taskState == START || taskState == DOWNLOADING;
    }

    public boolean A() {
        return taskState == PAUSE || taskState == ERROR;
    }

    public String t() {
        return url;
    }

    public String g() {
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
        return o instanceof c_2 && url != null && url.equals(((c_2) o).url);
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
