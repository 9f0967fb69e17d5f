/*
 * Shows one VideoTabFragment inside the container view, adding it through a fragment transaction
 * after the layout is inflated. The status bar is white with dark icons.
 */
package com.belnofen.video.ui.v1.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cosmos.tv.R;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.ui.fragment.VideoTabFragment;
import com.belnofen.video.util2.StatusBarUtil;

public class VideoActivity extends BaseActivity {

    private void init() {

    }

    private void showVideoFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, new VideoTabFragment());
        ft.commit();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, Color.WHITE, 0);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        init();
        // The transaction targets R.id.container, so it must run after setContentView has inflated
        // the layout that holds it.
        showVideoFragment();
    }

}
