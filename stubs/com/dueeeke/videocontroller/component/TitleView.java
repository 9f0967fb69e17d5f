// Stand-in for DKPlayer's TitleView with this app's fork members: back, title, cast button (iv_cast)
// and an episode button that opens the episode list (setShowCast/setShowEpisode/setPlayNum/setEpisodes).
package com.dueeeke.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cosmos.tv.R;
import com.dueeeke.videocontroller.model.Episode;
import com.dueeeke.videocontroller.listener.OnEpisodeClickListener;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleView extends LinearLayout implements IControlComponent {

    private VideoView mVideoView;
    private final TextView mTitle;
    private final ImageView mCast;
    private final TextView mEpisodeButton;
    private final HorizontalScrollView mEpisodePanel;
    private final LinearLayout mEpisodeList;
    private List<Episode> mEpisodes = new ArrayList<>();
    private OnEpisodeClickListener mEpisodeListener;
    private int mPlayNum;
    private boolean mShowEpisode;

    public TitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        int pad = PlayerUtils.dp2px(context, 8);
        int icon = PlayerUtils.dp2px(context, 40);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView back = new ImageView(context);
        back.setId(R.id.back);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // Outside full screen this falls back to the activity's own back handling, whereas
                // DKPlayer's TitleView back button only leaves full screen.
                if (mVideoView != null && mVideoView.isFullScreen()) mVideoView.stopFullScreen();
                else if (activity != null) activity.onBackPressed();
            }
        });
        bar.addView(back, new LayoutParams(icon, icon));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mEpisodeButton = new TextView(context);
        mEpisodeButton.setTextColor(Color.WHITE);
        mEpisodeButton.setPadding(pad, pad, pad, pad);
        mEpisodeButton.setVisibility(GONE);
        mEpisodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEpisodePanel.setVisibility(mEpisodePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        bar.addView(mEpisodeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCast = new ImageView(context);
        mCast.setId(R.id.iv_cast);
        mCast.setImageResource(android.R.drawable.ic_menu_share);
        mCast.setPadding(pad, pad, pad, pad);
        mCast.setVisibility(GONE);
        bar.addView(mCast, new LayoutParams(icon, icon));

        mEpisodePanel = new HorizontalScrollView(context);
        mEpisodePanel.setBackgroundColor(0x99000000);
        mEpisodePanel.setVisibility(GONE);
        mEpisodeList = new LinearLayout(context);
        mEpisodePanel.addView(mEpisodeList);
        addView(mEpisodePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setShowCast(boolean showCast) {
        mCast.setVisibility(showCast ? VISIBLE : GONE);
    }

    public void setShowEpisode(boolean showEpisode) {
        mShowEpisode = showEpisode;
        mEpisodeButton.setVisibility(showEpisode && !mEpisodes.isEmpty() ? VISIBLE : GONE);
        if (!showEpisode) mEpisodePanel.setVisibility(GONE);
    }

    // Episode list of the fork: the episodes, the number (1-based) of the one playing, and the click listener.
    public void setEpisodes(List<Episode> episodes, int playNum, OnEpisodeClickListener listener) {
        mEpisodes = episodes == null ? new ArrayList<Episode>() : episodes;
        mEpisodeListener = listener;
        mEpisodeList.removeAllViews();
        int pad = PlayerUtils.dp2px(getContext(), 10);
        for (int i = 0; i < mEpisodes.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(mEpisodes.get(i).getName());
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEpisodePanel.setVisibility(GONE);
                    if (mEpisodeListener != null) mEpisodeListener.onEpisodeClick(mEpisodes.get(position), position);
                }
            });
            mEpisodeList.addView(item);
        }
        setShowEpisode(mShowEpisode);
        setPlayNum(playNum);
    }

    public void setPlayNum(int playNum) {
        mPlayNum = playNum;
        mEpisodeButton.setText(playNum + "/" + mEpisodes.size());
        for (int i = 0; i < mEpisodeList.getChildCount(); i++) {
            ((TextView) mEpisodeList.getChildAt(i)).setTextColor(i == mPlayNum - 1 ? Color.YELLOW : Color.WHITE);
        }
    }

    @Override
    public void attach(VideoView videoView) {
        mVideoView = videoView;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The bar follows the controller's show and hide in both normal and full-screen mode;
        // DKPlayer's TitleView stays hidden unless the player is in full screen.
        setVisibility(isVisible ? VISIBLE : GONE);
        if (!isVisible) mEpisodePanel.setVisibility(GONE);
    }
}
