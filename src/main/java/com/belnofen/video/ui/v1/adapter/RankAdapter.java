/*
 * Draws a ranking list where each row shows its rank, a hot count, title, description and cover.
 * The rank comes from the row's adapter position, not from the RankEntity, so list order is the
 * ranking; the top three rows get badge drawables and the rest a plain themed number.
 */
package com.belnofen.video.ui.v1.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.entity.RankEntity;

import org.jetbrains.annotations.NotNull;

public class RankAdapter extends BaseQuickAdapter<RankEntity, BaseViewHolder> {

    public RankAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, RankEntity item) {
        // Each branch sets both badge visibility and tag text colour, so a recycled holder moved
        // from a top-three slot to a lower one is fully reset.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setVisible(R.id.iv_tag, true);
                helper.setBackgroundResource(R.id.iv_tag, R.drawable.rank_1);
                helper.setTextColorRes(R.id.tv_tag, R.color.white);
                break;
            case 1:
                helper.setVisible(R.id.iv_tag, true);
                helper.setBackgroundResource(R.id.iv_tag, R.drawable.rank_2);
                helper.setTextColorRes(R.id.tv_tag, R.color.white);
                break;
            case 2:
                helper.setVisible(R.id.iv_tag, true);
                helper.setBackgroundResource(R.id.iv_tag, R.drawable.rank_3);
                helper.setTextColorRes(R.id.tv_tag, R.color.white);
                break;
            default:
                helper.setVisible(R.id.iv_tag, false);
                helper.setTextColor(R.id.tv_tag, ThemeColors.parse(Strings.decrypt("")));
                break;
        }
        // Ranks are one-based: position 0 shows 1, position 3 shows 4.
        helper.setText(R.id.tv_tag, String.valueOf(helper.getAdapterPosition() + 1));
        // The hot value is placed between a decrypted prefix and a decrypted suffix.
        helper.setText(R.id.tv_count, Strings.decrypt("") + item.getHot() + Strings.decrypt(""));
        helper.setText(R.id.tv_name, item.getTitle());
        // The cover uses 10 dp rounded corners and is requested without first checking for an
        // empty image string.
        Glide.with(getContext())
                .load(item.getImage())
                .placeholder(R.drawable.load_img)
                .error(R.drawable.load_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_desc, item.getDesc());
    }

}
