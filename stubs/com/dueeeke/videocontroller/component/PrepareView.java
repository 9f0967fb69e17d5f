// Stand-in for DKPlayer's PrepareView: cover image (thumb), start button and a loading circle shown
// before the video plays.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cosmos.tv.R;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class PrepareView extends FrameLayout implements IControlComponent {

    private VideoView mVideoView;
    private final ImageView mStartPlay;
    private final ProgressBar mLoading;

    public PrepareView(Context context) {
        super(context);
        ImageView thumb = new ImageView(context);
        thumb.setId(R.id.thumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = PlayerUtils.dp2px(context, 50);
        mStartPlay = new ImageView(context);
        mStartPlay.setImageResource(android.R.drawable.ic_media_play);
        mStartPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView != null) mVideoView.start();
            }
        });
        addView(mStartPlay, new LayoutParams(size, size, Gravity.CENTER));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public void attach(VideoView videoView) {
        mVideoView = videoView;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        boolean preparing = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_PREPARED;
        setVisibility(playState == VideoView.STATE_IDLE || preparing ? VISIBLE : GONE);
        mStartPlay.setVisibility(preparing ? GONE : VISIBLE);
        mLoading.setVisibility(preparing ? VISIBLE : GONE);
    }
}
