/*
 * Hosts a SearchResultFragment for a keyword. start stores the keyword in a static field instead
 * of the Intent, and onCreate builds the fragment from whatever value is stored at that moment, so
 * the most recent start call wins.
 */
package com.belnofen.video.ui.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cosmos.tv.R;
import com.belnofen.video.ui.fragment.SearchResultFragment;
import com.belnofen.video.util2.StatusBarUtil;
import com.belnofen.video.ui.v1.base.BaseActivity;

public class VideoResourceActivity extends BaseActivity {

    /**
     * Shared by every instance; it stays "" if the activity is launched without going through
     * start.
     */
    private static String resourceKeyword = "";

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, new SearchResultFragment(resourceKeyword));
        transaction.commit();
    }

    public static void start(Context context, String keyword) {
        resourceKeyword = keyword;
        Intent intent = new Intent(context, VideoResourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, Color.WHITE, 0);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_resource);
        initFragment();
    }
}
