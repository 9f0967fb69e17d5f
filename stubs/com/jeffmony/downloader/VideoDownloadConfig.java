// Stand-in for the downloader's VideoDownloadConfig: download folder, timeouts, parallel tasks, flags.
package com.jeffmony.downloader;

public class VideoDownloadConfig {

    final String cacheRoot;
    final int readTimeout;
    final int connTimeout;
    final int concurrentCount;
    final boolean shouldM3U8Merged;

    VideoDownloadConfig(String cacheRoot, int readTimeout, int connTimeout, int concurrentCount,
                        boolean shouldM3U8Merged) {
        this.cacheRoot = cacheRoot;
        this.readTimeout = readTimeout;
        this.connTimeout = connTimeout;
        this.concurrentCount = concurrentCount;
        this.shouldM3U8Merged = shouldM3U8Merged;
    }
}
