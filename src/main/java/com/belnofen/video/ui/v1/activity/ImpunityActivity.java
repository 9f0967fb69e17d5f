/*
 * Shows a static text page built at runtime. The title view gets the app name followed by two
 * strings from Strings.decrypt. The content view gets one leading string, then eleven pieces that
 * each begin with the app name plus a suffix. There is no other interaction, and the status bar is
 * white with dark icons.
 */
package com.belnofen.video.ui.v1.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.util2.StatusBarUtil;

public class ImpunityActivity extends BaseActivity {

    private void showAppInfo() {
        ((TextView) findViewById(R.id.app)).setText(getString(R.string.app_name) + Strings.decrypt("") + Strings.decrypt(""));

        TextView contentText = findViewById(R.id.content);
        String appName = getString(R.string.app_name) + Strings.decrypt("");
        // The pieces are concatenated in append order with no separator added here, so any line
        // breaks must come from the appended strings themselves.
        StringBuffer contentBuffer = new StringBuffer();
        contentBuffer.append(Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));
        contentBuffer.append(appName + Strings.decrypt(""));

        contentText.setText(contentBuffer.toString());
    }

    @Override
    protected void applyStatusBarColor() {
        // A white bar needs the light-status-bar flag so that the icons are drawn dark and stay
        // visible.
        StatusBarUtil.setStatusBarColor2(this, Color.WHITE, 0);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impunity);
        // showAppInfo looks up R.id.app and R.id.content, so it must run after setContentView.
        showAppInfo();
    }
}
