/*
 * Shows the about screen. onCreate inflates the layout, then fills the app-name text with the
 * app_name resource followed by two decrypted strings. The status bar gets a parsed theme color
 * with the light-status-bar flag cleared.
 */
package com.belnofen.video.ui.v1.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.util2.StatusBarUtil;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView, because showAppName looks up R.id.app in the inflated
        // layout and would get null before it.
        showAppName();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, ThemeColors.parse(Strings.decrypt("")), 0);
        StatusBarUtil.clearLightStatusBar(this);
    }

    private void showAppName() {
        TextView appView = findViewById(R.id.app);
        appView.setText(getString(R.string.app_name) + Strings.decrypt("") + Strings.decrypt(""));
    }

}
