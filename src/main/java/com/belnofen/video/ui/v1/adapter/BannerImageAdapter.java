/*
 * Binds each BannerEntity to a banner page: its image is loaded by Glide with rounded corners into
 * the banner_image view, and its title is set on the title view, all using the item_banner_simple
 * layout.
 */
package com.belnofen.video.ui.v1.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cosmos.tv.R;
import com.belnofen.video.app.AppContext;
import com.belnofen.video.entity.BannerEntity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerImageAdapter extends BaseBannerAdapter<BannerEntity> {
    @Override
    protected void bindData(BaseViewHolder<BannerEntity> holder, BannerEntity data, int position, int pageSize) {
        RoundedCornersTransformation transformation;
        // Radius 24 and margin 0, applied to all four corners of the loaded image.
        transformation = new RoundedCornersTransformation(24, 0,
                RoundedCornersTransformation.CornerType.ALL);
        RequestOptions options = new RequestOptions();
        options.transform(transformation);
        // The application context ties the request to the app's lifecycle rather than to the
        // hosting screen; the same no_banner drawable shows while loading and when the load fails.
        RequestBuilder<Drawable> builder = Glide.with(AppContext.getContext())
                .load(data.getImage())
                .placeholder(R.drawable.no_banner)
                .error(R.drawable.no_banner);
        builder.apply(options).into((ImageView) holder.itemView.findViewById(R.id.banner_image));

        holder.setText(R.id.title, data.getTitle());
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type gets the same layout, which must contain the banner_image and title ids
        // used in bindData.
        return R.layout.item_banner_simple;
    }
}
