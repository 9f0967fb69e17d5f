// Stand-in for DKPlayer's ProgressManagerImpl: keeps play positions of the last 100 URLs in memory.
package com.dueeeke.videoplayer.util;

import android.text.TextUtils;
import android.util.LruCache;

import com.dueeeke.videoplayer.player.ProgressManager;

public class ProgressManagerImpl extends ProgressManager {

    /**
     * Keyed by the URL itself; DKPlayer's ProgressManagerImpl keys by the URL's hashCode.
     */
    private static final LruCache<String, Long> sCache = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (TextUtils.isEmpty(url)) return;
        if (progress == 0) {
            sCache.remove(url);
            return;
        }
        sCache.put(url, progress);
    }

    @Override
    public long getSavedProgress(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        Long progress = sCache.get(url);
        return progress == null ? 0 : progress;
    }
}
