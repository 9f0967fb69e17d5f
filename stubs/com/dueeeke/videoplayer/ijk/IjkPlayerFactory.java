// Stand-in for DKPlayer's IjkPlayerFactory; the ijk decoder is not available, so it plays
// through android.media.MediaPlayer like the other engines.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
