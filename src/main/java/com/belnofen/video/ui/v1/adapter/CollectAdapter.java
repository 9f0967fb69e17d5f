/*
 * Binds SearchResultEntity rows into a list whose layout holds title, content, time and source
 * text views and an image view. BaseQuickAdapter inflates the layout id given to the constructor
 * and calls convert for each bound row, so all per-row work happens there.
 */
package com.belnofen.video.ui.v1.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.entity.SearchResultEntity;

import org.jetbrains.annotations.NotNull;

public class CollectAdapter extends BaseQuickAdapter<SearchResultEntity, BaseViewHolder> {

    public CollectAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, SearchResultEntity item) {
        try {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.content, item.getContent());
            helper.setText(R.id.time, item.getTime());
            helper.setText(R.id.source, item.getSource());
            // An empty or null image string skips Glide and sets the load_img drawable directly;
            // otherwise Glide shows load_img while loading and on failure, with corners rounded by
            // 5 dp converted to pixels.
            if (!TextUtils.isEmpty(item.getImage())) {
                Glide.with(getContext())
                        .load(item.getImage())
                        .placeholder(R.drawable.load_img)
                        .error(R.drawable.load_img)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(5))))
                        .into((ImageView) helper.getView(R.id.image));
            } else {
                helper.setImageDrawable(R.id.image, getContext().getDrawable(R.drawable.load_img));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
