// Stand-in for DKPlayer's PlayerFactory: makes the decoder a VideoView plays through.
// Every engine hands on to android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public class PlayerFactory {

    public MediaPlayer createPlayer(Context context) {
        return new MediaPlayer();
    }
}
