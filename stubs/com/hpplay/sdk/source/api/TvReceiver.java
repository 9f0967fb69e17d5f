// Stand-in for the TV the cast SDK plays on: one receiver on this machine that plays the cast media with
// android.media.MediaPlayer and reports its states and position (seconds) to the SDK's player listener.
package com.hpplay.sdk.source.api;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.net.InetAddress;

class TvReceiver implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    static final int ERROR_PLAY = 210010;
    static final int ERROR_PLAY_FAILED = 210012;

    final LelinkServiceInfo info = new LelinkServiceInfo("TV (" + Build.MODEL + ")",
            InetAddress.getLoopbackAddress().getHostAddress(), "Lelink", true);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private float volume = 1f;
    ILelinkPlayerListener listener;

    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared) return;
            if (listener != null) listener.onPositionUpdate(player.getDuration() / 1000, player.getCurrentPosition() / 1000);
            if (player.isPlaying()) handler.postDelayed(this, 1000);
        }
    };

    void play(String uri) {
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
        player.setVolume(volume, volume);
        if (listener != null) listener.onLoading();
        try {
            player.setDataSource(uri);
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, ERROR_PLAY, ERROR_PLAY_FAILED);
        }
    }

    void pause() {
        if (player == null || !prepared || !player.isPlaying()) return;
        player.pause();
        handler.removeCallbacks(positionTask);
        if (listener != null) listener.onPause();
    }

    void stop() {
        if (player == null) return;
        handler.removeCallbacks(positionTask);
        player.release();
        player = null;
        prepared = false;
        if (listener != null) listener.onStop();
    }

    void seekTo(int seconds) {
        if (player != null && prepared) player.seekTo(seconds * 1000);
    }

    void setVolume(int percent) {
        volume = Math.max(0, Math.min(100, percent)) / 100f;
        if (player != null) player.setVolume(volume, volume);
        if (listener != null) listener.onVolumeChanged(volume);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        if (listener != null) listener.onStart();
        handler.post(positionTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(positionTask);
        if (listener != null) listener.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(positionTask);
        mp.release();
        player = null;
        prepared = false;
        if (listener != null) listener.onError(ERROR_PLAY, ERROR_PLAY_FAILED);
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) listener.onSeekComplete(mp.getCurrentPosition() / 1000);
        handler.removeCallbacks(positionTask);
        handler.post(positionTask);
    }
}
