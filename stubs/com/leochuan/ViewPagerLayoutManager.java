// Stand-in for leochuan ViewPagerLayoutManager: a horizontal LinearLayoutManager.
package com.leochuan;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    public ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    // the list does not wrap round in this stand-in; the flag is accepted and ignored.
    public void setInfinite(boolean infinite) {
    }
}
