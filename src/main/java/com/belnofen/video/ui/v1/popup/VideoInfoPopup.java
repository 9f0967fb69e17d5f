/*
 * Bottom sheet that shows the text passed to its constructor in the info view, capped at 90% of
 * the app's usable height.
 */
package com.belnofen.video.ui.v1.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cosmos.tv.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belnofen.video.Strings;

public class VideoInfoPopup extends BottomPopupView implements View.OnClickListener {
    private String tag = Strings.decrypt("");
    private String contentText = "";

    public VideoInfoPopup(@NonNull Context context, String contentText) {
        super(context);
        // Kept until onCreate, because the TextView exists only once the layout has been inflated.
        this.contentText = contentText;
    }

    @Override
    protected void onCreate() {
        Strings.decrypt("");
        super.onCreate();
        TextView mInfo = findViewById(R.id.info);
        mInfo.setText(contentText);
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_video_info;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 1600-pixel app area limits the sheet to 1440 pixels.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.9f);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
