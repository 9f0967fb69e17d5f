/*
 * Gives subclasses a stored context, a status-bar tint and a toast helper. Calling
 * setContentView(int) stores the activity as the context and tints the status bar with the primary
 * color. showToast uses that stored context, so the layout must be set first.
 */
package com.belnofen.video.ui.v2.base;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cosmos.tv.R;
import com.jaeger.library.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    protected Context context;

    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    protected void showToast(String msg) {
        // Posting through runOnUiThread lets background threads show a toast; on the UI thread it
        // runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.context = this;
        this.setStatusBarColor();
    }
}
