/*
 * Binds each list row to a PlayerData entry by setting its title and cover image. A non-empty
 * image address is loaded by Glide with 5dp rounded corners, using a fixed drawable while loading
 * and on failure. An empty or null address clears any Glide request on the view and shows that
 * drawable directly. Exceptions during binding are printed and swallowed, so a faulty entry cannot
 * crash the list.
 */
package com.belnofen.video.ui.v2.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.entity.PlayerData;

import org.jetbrains.annotations.NotNull;

public class HistoryAdapter extends BaseQuickAdapter<PlayerData, BaseViewHolder> {
    public HistoryAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, PlayerData data) {
        try {
            holder.setText(R.id.title, data.getTitle());

            if(!TextUtils.isEmpty(data.getImage())){
                // Corners are rounded after decoding; dp2px converts 5dp per screen density, for
                // example 15px at density 3.0.
                Glide.with(getContext())
                        .load(data.getImage())
                        .placeholder(R.drawable.load_img)
                        .error(R.drawable.load_img)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(5))))
                        .into((ImageView) holder.getView(R.id.image));
            }else{
                // The clear must come before setting the drawable, or a request left over from the
                // row's previous entry could still land and overwrite it.
                Glide.with(getContext()).clear((ImageView) holder.getView(R.id.image));
                holder.setImageDrawable(R.id.image,getContext().getDrawable(R.drawable.load_img));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
