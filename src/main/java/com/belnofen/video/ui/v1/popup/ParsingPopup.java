/*
 * Bottom sheet that inflates popup_parsing and caps its height at 80% of the screen height; its
 * create, show and dismiss overrides only call through to BottomPopupView.
 */
package com.belnofen.video.ui.v1.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cosmos.tv.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class ParsingPopup extends BottomPopupView {
    public ParsingPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_parsing;
    }

    @Override
    protected int getMaxHeight() {
        // Based on full screen height, so on a 2400-pixel screen the sheet stops growing at 1920
        // pixels.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8f);
    }
}
