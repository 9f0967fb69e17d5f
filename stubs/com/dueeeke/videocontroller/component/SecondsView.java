// Stand-in for the SecondsView of this app's DKPlayer fork: briefly shows how far a double tap skipped.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class SecondsView extends TextView implements IControlComponent {

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public SecondsView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        int pad = PlayerUtils.dp2px(context, 24);
        setPadding(pad, pad, pad, pad);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void show(int seconds) {
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | (seconds < 0 ? Gravity.START : Gravity.END);
        setText((seconds < 0 ? "\u25C0\u25C0 " : "\u25B6\u25B6 ") + Math.abs(seconds) + "s");
        setVisibility(VISIBLE);
        requestLayout();
        removeCallbacks(mHide);
        postDelayed(mHide, 700);
    }
}
