/*
 * Lists hot search terms with a rank number, colouring the first three ranks with their own theme
 * colours and every later rank with the secondary text colour.
 */
package com.belnofen.video.ui.v1.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.entity.HotSearchEntity;

import org.jetbrains.annotations.NotNull;

public class HotSearchAdapter extends BaseQuickAdapter<HotSearchEntity, BaseViewHolder> {

    public HotSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HotSearchEntity item) {
        helper.setText(R.id.title, item.getTitle());
        // Addition runs before concatenation, so position 0 gives 1 followed by the decrypted
        // suffix, position 9 gives 10, and so on.
        helper.setText(R.id.ranking, helper.getAdapterPosition() + 1 + Strings.decrypt(""));
        if (helper.getAdapterPosition() == 0) {
            helper.setTextColor(R.id.ranking, ThemeColors.parse(Strings.decrypt("")));
        }
        if (helper.getAdapterPosition() == 1) {
            helper.setTextColor(R.id.ranking, ThemeColors.parse(Strings.decrypt("")));
        }
        if (helper.getAdapterPosition() == 2) {
            helper.setTextColor(R.id.ranking, ThemeColors.parse(Strings.decrypt("")));
        }
        // Positions above 2 set the colour again, which keeps a recycled holder from keeping a
        // top-three colour.
        if (helper.getAdapterPosition() > 2) {
            helper.setTextColorRes(R.id.ranking, R.color.text_secondary);
        }
    }

}
