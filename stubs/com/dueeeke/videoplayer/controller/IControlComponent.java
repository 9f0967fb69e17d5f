// Stand-in for DKPlayer's IControlComponent: a view inside the controller that follows the player's states.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Every callback here has an empty default body; DKPlayer declares these methods abstract and
 * attaches a ControlWrapper rather than the VideoView.
 */
public interface IControlComponent {

    default void attach(VideoView videoView) {
    }

    default void onVisibilityChanged(boolean isVisible) {
    }

    default void onPlayStateChanged(int playState) {
    }

    default void onPlayerStateChanged(int playerState) {
    }

    default void setProgress(int duration, int position) {
    }
}
