// Stand-in for DKPlayer's StandardVideoController: a plain overlay that holds the control components,
// passes the player's states and progress on to them and turns taps and slides into player actions.
package com.dueeeke.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.SecondsView;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class StandardVideoController extends FrameLayout {

    private static final int FADE_OUT_MS = 4000;

    private VideoView mVideoView;
    private final List<IControlComponent> mComponents = new ArrayList<>();
    private final ImageView mLockButton;
    private final GestureDetector mGestureDetector;
    private final AudioManager mAudioManager;
    private OrientationEventListener mOrientationListener;
    private boolean mShowing = true;
    private boolean mLocked;
    private boolean mCanChangePosition = true;
    private boolean mEnableInNormal;
    private int mPlayState = VideoView.STATE_IDLE;
    private int mSlideMode;
    private long mSeekPosition = -1;
    private float mStartVolume;
    private float mStartBrightness;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            setShowing(false);
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mVideoView == null) return;
            int duration = (int) mVideoView.getDuration();
            int position = (int) mVideoView.getCurrentPosition();
            for (IControlComponent component : mComponents) {
                component.setProgress(duration, position);
            }
            if (mVideoView.isPlaying()) postDelayed(this, 1000);
        }
    };

    public StandardVideoController(Context context) {
        super(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mLockButton = new ImageView(context);
        mLockButton.setImageResource(android.R.drawable.ic_lock_lock);
        mLockButton.setVisibility(GONE);
        mLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                mLockButton.setAlpha(mLocked ? 1f : 0.5f);
                setShowing(true);
            }
        });
        mLockButton.setAlpha(0.5f);
        int size = PlayerUtils.dp2px(context, 40);
        LayoutParams lp = new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        lp.leftMargin = PlayerUtils.dp2px(context, 16);
        addView(mLockButton, lp);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mSlideMode = 0;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                setShowing(!mShowing);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // DKPlayer's gesture controller only toggles play on a double tap, and only in a
                // playback state; this stub instead seeks ten seconds back or ahead when a
                // SecondsView is added and the tap falls in the left or right third, and otherwise
                // toggles play from any state.
                if (mLocked || mVideoView == null) return true;
                SecondsView secondsView = findComponent(SecondsView.class);
                float third = getWidth() / 3f;
                if (secondsView != null && (e.getX() < third || e.getX() > 2 * third) && mVideoView.getDuration() > 0) {
                    int seconds = e.getX() < third ? -10 : 10;
                    long target = Math.max(0, Math.min(mVideoView.getDuration(), mVideoView.getCurrentPosition() + seconds * 1000L));
                    mVideoView.seekTo(target);
                    secondsView.show(seconds);
                } else {
                    togglePlay();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mLocked || mVideoView == null || e1 == null || !(mVideoView.isFullScreen() || mEnableInNormal)) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e1.getY() - e2.getY();
                if (mSlideMode == 0) {
                    boolean horizontal = Math.abs(distanceX) >= Math.abs(distanceY);
                    mSlideMode = horizontal ? (mCanChangePosition && mVideoView.getDuration() > 0 ? 1 : -1)
                            : e1.getX() > getWidth() / 2f ? 2 : 3;
                    mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    mStartBrightness = activity == null ? 0.5f : activity.getWindow().getAttributes().screenBrightness;
                    if (mStartBrightness < 0) mStartBrightness = 0.5f;
                }
                GestureView gestureView = findComponent(GestureView.class);
                if (mSlideMode == 1) {
                    long duration = mVideoView.getDuration();
                    mSeekPosition = Math.max(0, Math.min(duration, mVideoView.getCurrentPosition() + (long) (dx / getWidth() * 120000)));
                    if (gestureView != null) gestureView.onPositionChange((int) mSeekPosition, (int) duration);
                } else if (mSlideMode == 2) {
                    int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    float volume = Math.max(0, Math.min(max, mStartVolume + dy / getHeight() * max));
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
                    if (gestureView != null) gestureView.onVolumeChange((int) (volume * 100 / max));
                } else if (mSlideMode == 3) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity == null) return true;
                    float brightness = Math.max(0.01f, Math.min(1f, mStartBrightness + dy / getHeight()));
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.screenBrightness = brightness;
                    activity.getWindow().setAttributes(attributes);
                    if (gestureView != null) gestureView.onBrightnessChange((int) (brightness * 100));
                }
                return true;
            }
        });
    }

    public void setVideoView(VideoView videoView) {
        mVideoView = videoView;
        for (IControlComponent component : mComponents) {
            component.attach(videoView);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mComponents.add(component);
            addView((View) component, getChildCount() - 1);
            if (mVideoView != null) component.attach(mVideoView);
            component.onVisibilityChanged(mShowing);
        }
    }

    @SuppressWarnings("unchecked")
    private <C> C findComponent(Class<C> type) {
        for (IControlComponent component : mComponents) {
            if (type.isInstance(component)) return (C) component;
        }
        return null;
    }

    public void setEnableOrientation(boolean enableOrientation) {
        if (mOrientationListener != null) mOrientationListener.disable();
        mOrientationListener = null;
        if (!enableOrientation) return;
        mOrientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mVideoView == null || mLocked || orientation == ORIENTATION_UNKNOWN) return;
                boolean landscape = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
                boolean portrait = orientation < 30 || orientation > 330;
                if (landscape && !mVideoView.isFullScreen()) mVideoView.startFullScreen();
                if (portrait && mVideoView.isFullScreen()) {
                    mVideoView.stopFullScreen();
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };
        mOrientationListener.enable();
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    public void setEnableInNormal(boolean enableInNormal) {
        mEnableInNormal = enableInNormal;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public boolean onBackPressed() {
        if (mLocked) {
            setShowing(true);
            return true;
        }
        // Unlike DKPlayer, whose controller leaves full screen here and returns true, this stub
        // returns false whenever it is unlocked, even in full screen, and shows no lock message
        // when locked.
        return false;
    }

    private void togglePlay() {
        if (mVideoView == null) return;
        if (mVideoView.isPlaying()) mVideoView.pause();
        else mVideoView.start();
    }

    private void setShowing(boolean showing) {
        removeCallbacks(mFadeOut);
        mShowing = showing;
        boolean fullScreen = mVideoView != null && mVideoView.isFullScreen();
        mLockButton.setVisibility(showing && fullScreen ? VISIBLE : GONE);
        boolean controlsVisible = showing && !mLocked;
        for (IControlComponent component : mComponents) {
            component.onVisibilityChanged(controlsVisible);
        }
        if (showing && mPlayState == VideoView.STATE_PLAYING) postDelayed(mFadeOut, FADE_OUT_MS);
    }

    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : mComponents) {
            component.onPlayStateChanged(playState);
        }
        removeCallbacks(mShowProgress);
        if (playState == VideoView.STATE_PLAYING) post(mShowProgress);
        if (playState == VideoView.STATE_IDLE) mLocked = false;
        setShowing(mShowing || playState != VideoView.STATE_PLAYING);
    }

    public void setPlayerState(int playerState) {
        if (playerState == VideoView.PLAYER_NORMAL) mLocked = false;
        for (IControlComponent component : mComponents) {
            component.onPlayerStateChanged(playerState);
        }
        setShowing(mShowing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSlideMode != 0) {
            if (mSlideMode == 1 && mSeekPosition >= 0 && mVideoView != null) mVideoView.seekTo(mSeekPosition);
            GestureView gestureView = findComponent(GestureView.class);
            if (gestureView != null) gestureView.onStopSlide();
            mSeekPosition = -1;
            mSlideMode = 0;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOrientationListener != null) mOrientationListener.enable();
        if (mPlayState == VideoView.STATE_PLAYING) post(mShowProgress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
        if (mOrientationListener != null) mOrientationListener.disable();
    }
}
