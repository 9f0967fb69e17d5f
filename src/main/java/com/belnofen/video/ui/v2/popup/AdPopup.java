/*
 * Centered popup that shows one of three configured ad images, chosen at random each time it is
 * created, with 10dp rounded corners. Tapping the image copies the configured text to the
 * clipboard and shows a toast. It then launches another app if AppUtils reports that app as
 * installed.
 */
package com.belnofen.video.ui.v2.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cosmos.tv.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.belnofen.video.Strings;
import com.belnofen.video.app.AdConfig;
import com.belnofen.video.util2.ClipboardHelper;
import com.belnofen.video.util2.RandomUtil;
import com.belnofen.video.util2.ToastUtil;

public class AdPopup extends CenterPopupView {
    public AdPopup(@NonNull Context context) {
        super(context);
    }


    private void onAdClick(View v) {
        // The copy and the toast happen on every tap, whether or not the app launch below takes
        // place.
        ClipboardHelper.copyText(getContext(), AdConfig.copyText);
        ToastUtil.showToast(Strings.decrypt(""));

        // Without the installed check, launchApp would be asked for a package that does not exist;
        // here a missing app only means no launch.
        if (AppUtils.isAppInstalled(Strings.decrypt(""))) {
            AppUtils.launchApp(Strings.decrypt(""));
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView imageView = findViewById(R.id.img);
        // Any value outside 1 to 3 falls through the switch and keeps the imageUrl1 default set
        // just below.
        int rand = RandomUtil.randomInt(1, 3);
        String img = AdConfig.imageUrl1;
        switch (rand) {
            case 1:
                img = AdConfig.imageUrl1;
                break;
            case 2:
                img = AdConfig.imageUrl2;
                break;
            case 3:
                img = AdConfig.imageUrl3;
                break;
        }

        // Loading with the popup view ties the request to that view's lifetime; the 10dp radius is
        // converted to pixels first.
        Glide.with(this).load(img).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10)))).into(imageView);

        imageView.setOnClickListener(this::onAdClick);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_ad;
    }


}
