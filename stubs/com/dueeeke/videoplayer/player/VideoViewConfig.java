// Stand-in for DKPlayer's VideoViewConfig: global player settings (log switch, decoder factory).
package com.dueeeke.videoplayer.player;

/**
 * Only two settings exist here; DKPlayer's config also has audio focus, orientation and a progress
 * manager.
 */
public class VideoViewConfig {

    public final boolean mIsEnableLog;
    public PlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.mIsEnableLog;
        mPlayerFactory = builder.mPlayerFactory != null ? builder.mPlayerFactory : new AndroidMediaPlayerFactory();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean mIsEnableLog;
        private PlayerFactory mPlayerFactory;

        public Builder setLogEnabled(boolean enableLog) {
            mIsEnableLog = enableLog;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
