// Stand-in for DKPlayer's ErrorView: shown when the video cannot be played, offers retry.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class ErrorView extends FrameLayout implements IControlComponent {

    private VideoView mVideoView;

    public ErrorView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        setVisibility(GONE);
        ImageView retry = new ImageView(context);
        retry.setImageResource(android.R.drawable.stat_notify_error);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView != null) mVideoView.replay();
            }
        });
        int size = PlayerUtils.dp2px(context, 50);
        addView(retry, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public void attach(VideoView videoView) {
        mVideoView = videoView;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }
}
