/*
 * Lists episodes for download selection, showing each name, a downloading marker for episodes not
 * yet downloaded, and an accent color on one selected row.
 */
package com.belnofen.video.ui.v1.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.dueeeke.videocontroller.model.Episode;

import org.jetbrains.annotations.NotNull;

public class VideoSelectDownloadAdapter extends BaseQuickAdapter<Episode, BaseViewHolder> {
    /**
     * Minus one means no row is selected.
     */
    private int selectedPosition = -1;
    public VideoSelectDownloadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Episode item) {
        helper.setText(R.id.title, item.getName());
        // setGone with true hides the view, so the marker stays visible only while isDownloaded is
        // false.
        helper.setGone(R.id.downlaoding, !item.isDownloaded());
        // While the selection is -1 the title color is left untouched.
        if(selectedPosition != -1) {
            if(selectedPosition==helper.getAdapterPosition()) {
                helper.setTextColorRes(R.id.title, R.color.colorAccent);
            } else {
                helper.setTextColor(R.id.title, Color.BLACK);
            }
        }
    }

    /**
     * Only stores the index; rows change color after the caller asks the adapter to rebind them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
