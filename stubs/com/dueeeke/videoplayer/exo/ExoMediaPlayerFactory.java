// Stand-in for DKPlayer's ExoMediaPlayerFactory; ExoPlayer is not available, so it plays
// through android.media.MediaPlayer like the other engines.
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
