// Stand-in for DKPlayer's ProgressManager: remembers where each URL stopped playing.
package com.dueeeke.videoplayer.player;

public abstract class ProgressManager {

    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
