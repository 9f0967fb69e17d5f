/*
 * Plays one video URL full screen with the VideoView library's standard controller. start packs a
 * title and URL into the Intent. onCreate reads them, builds the controller from completion,
 * error, prepare, seconds, title, playback and gesture components, and starts playback. The title
 * bar's cast icon opens a confirm popup, whose confirm action shows a CastScreenPopup with the
 * current URL when the SDK is bound. The lifecycle callbacks resume, pause and release the player.
 */
package com.belnofen.video.ui.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cosmos.tv.R;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.SecondsView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.belnofen.video.Strings;
import com.belnofen.video.app.App;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.ui.v1.popup.CastScreenPopup;
import com.belnofen.video.util2.ToastUtil;

public class FullScreenPlayerActivity<T extends VideoView> extends BaseActivity {

    /**
     * Null only before onCreate assigns it, which is why the lifecycle methods check it before
     * use.
     */
    protected T videoView;
    private StandardVideoController controller;
    /**
     * Assigned by showConfirmPopup and read by the popup's onCreated callback, so it must hold the
     * new popup before show is called.
     */
    private ConfirmPopupView confirmPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = (T) new VideoView(this);
        // Runs before startFullScreen, so the window attributes are already set when the player
        // takes over the screen.
        enableCutoutMode();
        videoView.startFullScreen();
        videoView.setUrl(getIntent().getStringExtra(Strings.decrypt("")));
        controller = new StandardVideoController(this);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));

        TitleView titleView = new TitleView(this);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title comes from EXTRA_TITLE, which start fills in; if the extra is missing, the
        // title is null.
        titleView.setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));

        titleView.findViewById(R.id.iv_cast).setOnClickListener(v -> onCastClick(v));
        titleView.setShowCast(true);

        controller.addControlComponent(new SecondsView(this));
        controller.addControlComponent(titleView);

        VodControlView vodControlView = new VodControlView(this);
        // Hides the fullscreen toggle and gives the scale button a 16 dp right margin, converted
        // to pixels for this display.
        vodControlView.findViewById(R.id.fullscreen).setVisibility(View.GONE);
        ((LinearLayout.LayoutParams)vodControlView.findViewById(R.id.scale)
                .getLayoutParams()).rightMargin = PlayerUtils.dp2px(this, 16);

        controller.addControlComponent(vodControlView);

        controller.addControlComponent(new GestureView(this));
        videoView.setVideoController(controller);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
        videoView.start();
    }

    private void onCastClick(View view) {
        showConfirmPopup();
    }

    private void showConfirmPopup() {
        // Cleared first so a previous popup is not reused. The callback below reads the field,
        // which holds the new popup by the time onCreated fires because asConfirm assigns it
        // before show.
        confirmPopup = null;
        XPopup.Builder popupBuilder = new XPopup.Builder(this);
        popupBuilder.maxHeight(com.blankj.utilcode.util.SizeUtils.dp2px(400.0F));
        popupBuilder.maxWidth(com.blankj.utilcode.util.SizeUtils.dp2px(250.0F));
        popupBuilder.setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                // Colors the message black and the confirm button with colorAccent once the
                // popup's views exist.
                confirmPopup.getContentTextView().setTextColor(Color.BLACK);
                confirmPopup.getConfirmTextView().setTextColor(getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void beforeShow(BasePopupView popupView) {

            }

            @Override
            public void onShow(BasePopupView popupView) {

            }

            @Override
            public void onDismiss(BasePopupView popupView) {

            }

            @Override
            public boolean onBackPressed(BasePopupView popupView) {
                // Returning false does not consume the back press inside the popup.
                return false;
            }
        });
        confirmPopup = popupBuilder.asConfirm(
                Strings.decrypt(""), Strings.decrypt(""),
                Strings.decrypt(""), Strings.decrypt(""),
                new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Casting needs the SDK bound. Without it, a toast is shown and no cast
                        // popup opens.
                        if (!App.isSdkBound()) {
                            ToastUtil.showToast(Strings.decrypt(""));
                            return;
                        }
                        CastScreenPopup castScreenPopup = new CastScreenPopup(FullScreenPlayerActivity.this);
                        // The cast popup gets the URL currently set on the player, which is the
                        // one read from the launching intent.
                        castScreenPopup.setPlayerUrl(videoView.getUrl());
                        new XPopup.Builder(FullScreenPlayerActivity.this).asCustom(castScreenPopup);
                        castScreenPopup.show();
                    }
                }, null, false
        );
        confirmPopup.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    private void enableCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        // While the controller is locked, back is ignored, so the lock also keeps the user in the
        // player.
        if (!controller.isLocked()) {
            finish();
        }
    }

    /**
     * Builds the launch Intent with the title and URL extras that onCreate reads back.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, FullScreenPlayerActivity.class);
        starter.putExtra(Intent.EXTRA_TITLE, title);
        starter.putExtra(Strings.decrypt(""), url);
        context.startActivity(starter);
    }
}
