/*
 * Shows a settings screen whose whole content is one TextView built in code. It uses the TextTitle
 * style and shows the settings string; there is no layout file and no input.
 */
package com.belnofen.video.ui.v1.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cosmos.tv.R;
import com.belnofen.video.ui.v1.base.BaseActivity;

/**
 * Settings screen opened from the "My" pages; it has no options, only its title.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this, null, 0, R.style.TextTitle);
        // Padding is in raw pixels, so its on-screen size changes with display density.
        title.setPadding(48, 48, 48, 48);
        title.setText(R.string.settings);
        setContentView(title);
    }
}
