// Stand-in for DKPlayer's AndroidMediaPlayerFactory (android.media.MediaPlayer engine).
package com.dueeeke.videoplayer.player;

public class AndroidMediaPlayerFactory extends PlayerFactory {

    public static AndroidMediaPlayerFactory create() {
        return new AndroidMediaPlayerFactory();
    }
}
