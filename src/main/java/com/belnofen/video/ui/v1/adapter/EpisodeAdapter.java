/*
 * Renders episode buttons as a title inside a root view and highlights one row picked by adapter
 * position. The caller stores the chosen position with setSelectedPosition, and convert compares
 * it with each holder's position when rows are bound, so the highlight only moves after the list
 * is redrawn.
 */
package com.belnofen.video.ui.v1.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.dueeeke.videocontroller.model.Episode;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.util2.ShapeUtils;

import org.jetbrains.annotations.NotNull;

public class EpisodeAdapter extends BaseQuickAdapter<Episode, BaseViewHolder> {

    /**
     * Adapter position of the highlighted episode; -1 means none, and then convert gives rows only
     * the base padding and root colour.
     */
    private int selectedPosition = -1;

    public EpisodeAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, Episode item) {
        try {
            View root = helper.getView(R.id.root);
            TextView title = helper.getView(R.id.title);
            // Padding is in raw pixels, not dp, and is reapplied on every bind because holders are
            // reused.
            root.setPadding(3, 3, 3, 3);
            root.setBackgroundColor(ThemeColors.parse(Strings.decrypt("")));
            title.setText(item.getName());
            if (selectedPosition != -1) {
                // The selected row gets an accent-coloured rounded root with a themed title inside
                // and white text; every other row gets themed shapes and a themed text colour, so
                // a recycled holder loses an earlier highlight.
                if (selectedPosition == helper.getAdapterPosition()) {
                    root.setBackgroundDrawable(ShapeUtils.createBackground(SizeUtils.dp2px(3),
                            getContext().getResources().getColor(R.color.colorAccent),
                            getContext().getResources().getColor(R.color.colorAccent),
                            -2));
                    title.setBackgroundDrawable(ShapeUtils.createBackground(SizeUtils.dp2px(3),
                            ThemeColors.parse(Strings.decrypt("")),
                            ThemeColors.parse(Strings.decrypt("")),
                            -2));
                    title.setTextColor(getContext().getResources().getColor(R.color.white));
                } else {
                    root.setBackgroundDrawable(ShapeUtils.createBackground(SizeUtils.dp2px(3),
                            ThemeColors.parse(Strings.decrypt("")),
                            ThemeColors.parse(Strings.decrypt("")),
                            -2));
                    title.setBackgroundDrawable(ShapeUtils.createBackground(SizeUtils.dp2px(3),
                            ThemeColors.parse(Strings.decrypt("")),
                            ThemeColors.parse(Strings.decrypt("")),
                            -2));
                    title.setTextColor(ThemeColors.parse(Strings.decrypt("")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the position; the caller must notify the adapter for the change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
