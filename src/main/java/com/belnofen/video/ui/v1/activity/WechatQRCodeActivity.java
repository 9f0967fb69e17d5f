/*
 * Contact screen: shows the configured account and message, and loads the QR image with Glide from
 * a configured URL. Tapping a text copies it to the clipboard and shows a toast. The open button
 * either starts a view intent for the contact URL, or copies the account and launches another app
 * if it is installed, falling back to the URL and finally copying the URL when no activity handles
 * the intent. The back icon and the back key share one rule: finish normally, or when
 * exitAppOnBack is set, require a second press within 2 seconds to close everything.
 */
package com.belnofen.video.ui.v1.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.util2.ClipboardHelper;

public class WechatQRCodeActivity extends BaseActivity {


    private void initViews() {
        TextView officialAccount = findViewById(R.id.official_account);
        officialAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing is
        // turned back on afterwards; the same order is used for the other two texts.
        officialAccount.getPaint().setAntiAlias(true);
        officialAccount.setText(AppConfig.wechatAccount);
        officialAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制到剪贴板
                final ClipboardManager cmb = (ClipboardManager) getSystemService(Strings.decrypt(""));
                // If no clipboard service is returned, the copy is skipped but the toast below
                // still appears.
                if (cmb != null)
                cmb.setText(AppConfig.wechatAccount);

                showToast(Strings.decrypt("") + AppConfig.wechatAccount);

            }
        });


        TextView officialAccount2 = findViewById(R.id.official_account2);
        officialAccount2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        officialAccount2.getPaint().setAntiAlias(true);
        officialAccount2.setText(AppConfig.wechatAccount);
        officialAccount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制到剪贴板
                final ClipboardManager cmb = (ClipboardManager) getSystemService(Strings.decrypt(""));
                if (cmb != null)
                cmb.setText(AppConfig.wechatAccount);

                showToast(Strings.decrypt("") + AppConfig.wechatAccount);
            }
        });

        final TextView msgView = findViewById(R.id.msg);
        msgView.setText(AppConfig.contactMessage);
        msgView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        msgView.getPaint().setAntiAlias(true);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制到剪贴板
                final ClipboardManager cmb = (ClipboardManager) getSystemService(Strings.decrypt(""));
                // Copies the text currently shown, which is AppConfig.contactMessage unless
                // something has changed the view since initViews.
                if (cmb != null)
                cmb.setText(msgView.getText().toString());

                showToast(Strings.decrypt("") + msgView.getText().toString());
            }
        });


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same branch as in onKeyDown, so the on-screen back icon and the hardware
                // back key behave the same way.
                if (AppConfig.exitAppOnBack) {
                    handleBackPress();
                } else {
                    finish();
                }
            }
        });


        ImageView qrCodeImage = findViewById(R.id.erweima);

        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(AppConfig.qrCodeImageUrl).into(qrCodeImage);

        //点击打开微信
        findViewById(R.id.open_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a direct URL is configured, the contact URL is opened; if startActivity
                // throws, for example because no app can handle the intent, the URL is copied so
                // the user can paste it instead.
                if (AppConfig.openContactUrl) {
                    try {

                        startActivity(new Intent(Strings.decrypt(""), Uri.parse(AppConfig.contactUrl)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(Strings.decrypt(""));
                        //复制联系方式
                        ClipboardHelper.copyText(WechatQRCodeActivity.this,AppConfig.contactUrl);
                    }

                } else {

                    //复制到剪贴板
                    final ClipboardManager cmb = (ClipboardManager) getSystemService(Strings.decrypt(""));
                    if (cmb != null)
                    cmb.setText(AppConfig.wechatAccount);

                    showToast(Strings.decrypt("") + AppConfig.wechatAccount
                            + Strings.decrypt(""));


                    // When the other app is missing, the same URL fallback is used, including the
                    // copy-on-failure path.
                    if (com.blankj.utilcode.util.AppUtils.isAppInstalled(Strings.decrypt(""))) {
                        com.blankj.utilcode.util.AppUtils.launchApp(Strings.decrypt(""));
                    } else {

                        showToast(Strings.decrypt(""));

                        try {

                            startActivity(new Intent(Strings.decrypt(""), Uri.parse(AppConfig.contactUrl)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(Strings.decrypt(""));
                            //复制联系方式
                            ClipboardHelper.copyText(WechatQRCodeActivity.this,AppConfig.contactUrl);
                        }
                    }
                }
            }

        });
    }


    private long lastBackPressTime;

    /**
     * Exits only when two presses fall within 2000 ms. For example, with lastBackPressTime at 0, a
     * press at 10000 shows a toast and stores 10000; a press at 11500 (1500 ms later) finishes
     * every activity and kills this process; a press at 12500 instead (2500 ms later) only shows
     * the toast again.
     */
    public void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast(Strings.decrypt(""));
        } else {

            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_qr_code);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed by returning true, so the default back behaviour never runs.
        // Other keys return false without calling the superclass method, reporting them as
        // unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (AppConfig.exitAppOnBack) {
                    handleBackPress();
                } else {
                    finish();
                }
                return true;
        }

        return false;
    }
}
