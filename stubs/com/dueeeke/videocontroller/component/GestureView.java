// Stand-in for DKPlayer's GestureView: shows the seek position, volume or brightness while the user slides.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class GestureView extends TextView implements IControlComponent {

    public GestureView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int pad = PlayerUtils.dp2px(context, 12);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0x99000000);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void onPositionChange(int position, int duration) {
        show(PlayerUtils.stringForTime(position) + " / " + PlayerUtils.stringForTime(duration));
    }

    public void onVolumeChange(int percent) {
        show("\u266A " + percent + "%");
    }

    public void onBrightnessChange(int percent) {
        show("\u2600 " + percent + "%");
    }

    public void onStopSlide() {
        setVisibility(GONE);
    }

    private void show(String text) {
        setText(text);
        setVisibility(VISIBLE);
    }
}
