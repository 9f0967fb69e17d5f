// Stand-in for DKPlayer's VodControlView: bottom bar with play/pause, times, seek bar, screen scale (scale)
// and full-screen (fullscreen) buttons.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cosmos.tv.R;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class VodControlView extends LinearLayout implements IControlComponent {

    private static final String[] SCALE_NAMES = {"Auto", "16:9", "4:3", "Fill"};

    private VideoView mVideoView;
    private final ImageView mPlayButton;
    private final TextView mCurrTime;
    private final TextView mTotalTime;
    private final SeekBar mSeekBar;
    private final TextView mScale;
    private final ImageView mFullScreen;
    private boolean mTracking;
    private boolean mShowing = true;
    private int mPlayState = VideoView.STATE_IDLE;

    public VodControlView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        int pad = PlayerUtils.dp2px(context, 8);
        int icon = PlayerUtils.dp2px(context, 40);

        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setPadding(pad, pad, pad, pad);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView == null) return;
                if (mVideoView.isPlaying()) mVideoView.pause();
                else mVideoView.start();
            }
        });
        addView(mPlayButton, new LayoutParams(icon, icon));

        mCurrTime = timeText(context);
        addView(mCurrTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) mCurrTime.setText(PlayerUtils.stringForTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                if (mVideoView != null) mVideoView.seekTo(seekBar.getProgress());
            }
        });
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTime = timeText(context);
        addView(mTotalTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mScale = timeText(context);
        mScale.setId(R.id.scale);
        mScale.setText(SCALE_NAMES[0]);
        mScale.setPadding(pad, pad, pad, pad);
        mScale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView == null) return;
                int type = (mVideoView.getScreenScaleType() + 1) % SCALE_NAMES.length;
                mVideoView.setScreenScaleType(type);
                mScale.setText(SCALE_NAMES[type]);
            }
        });
        addView(mScale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mFullScreen = new ImageView(context);
        mFullScreen.setId(R.id.fullscreen);
        mFullScreen.setImageResource(android.R.drawable.ic_menu_crop);
        mFullScreen.setPadding(pad, pad, pad, pad);
        mFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView == null) return;
                if (mVideoView.isFullScreen()) mVideoView.stopFullScreen();
                else mVideoView.startFullScreen();
            }
        });
        addView(mFullScreen, new LayoutParams(icon, icon));
    }

    private static TextView timeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(PlayerUtils.stringForTime(0));
        return text;
    }

    @Override
    public void attach(VideoView videoView) {
        mVideoView = videoView;
        int type = videoView.getScreenScaleType();
        mScale.setText(type >= 0 && type < SCALE_NAMES.length ? SCALE_NAMES[type] : SCALE_NAMES[0]);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        mShowing = isVisible;
        updateVisibility();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        mPlayButton.setImageResource(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERING
                || playState == VideoView.STATE_BUFFERED ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playState == VideoView.STATE_IDLE) setProgress(0, 0);
        updateVisibility();
    }

    private void updateVisibility() {
        boolean playing = mPlayState != VideoView.STATE_IDLE && mPlayState != VideoView.STATE_PREPARING
                && mPlayState != VideoView.STATE_ERROR && mPlayState != VideoView.STATE_PLAYBACK_COMPLETED;
        setVisibility(mShowing && playing ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mTracking) return;
        // The seek bar's max is set to the duration itself, so its progress and the seekTo target
        // are both in milliseconds; DKPlayer's VodControlView instead scales the position to the
        // bar's own range and scales the dragged value back by the duration.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mCurrTime.setText(PlayerUtils.stringForTime(position));
        mTotalTime.setText(PlayerUtils.stringForTime(duration));
    }
}
