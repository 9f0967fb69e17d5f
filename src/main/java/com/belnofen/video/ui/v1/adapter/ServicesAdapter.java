/*
 * Binds ServicesEntity items to a title and an icon; getImage here gives an int drawable resource
 * id handed to setImageResource, so no image loading library is involved.
 */
package com.belnofen.video.ui.v1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.entity.ServicesEntity;

import org.jetbrains.annotations.NotNull;

public class ServicesAdapter extends BaseQuickAdapter<ServicesEntity, BaseViewHolder> {

    public ServicesAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, ServicesEntity item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setImageResource(R.id.image, item.getImage());
    }

}
