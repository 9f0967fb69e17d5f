// Stand-in for DKPlayer's VideoViewManager: holds the global VideoViewConfig.
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.util.L;

public class VideoViewManager {

    private static VideoViewConfig sConfig;

    public static void setConfig(VideoViewConfig config) {
        // Each call replaces the config here; DKPlayer's setConfig keeps the first config set.
        sConfig = config;
        L.setDebug(config.mIsEnableLog);
    }

    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            setConfig(VideoViewConfig.newBuilder().build());
        }
        return sConfig;
    }
}
