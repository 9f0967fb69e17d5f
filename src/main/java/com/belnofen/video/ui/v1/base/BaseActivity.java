/*
 * Base activity that colors the status bar after each setContentView and offers a toast helper
 * that can be called from any thread.
 */
package com.belnofen.video.ui.v1.base;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cosmos.tv.R;
import com.jaeger.library.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {
    /**
     * Assigned only in setContentView, so showToast needs that call to have happened first.
     */
    protected Context context;
    protected void applyStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    protected void showToast(String tip) {
        // Posting to the UI thread lets background work show a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The status bar is colored after the content is set, on every setContentView call.
        context = this;
        applyStatusBarColor();
    }
}
