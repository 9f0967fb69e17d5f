/*
 * Fills each page of a banner carousel with one banner entry. The banner library asks getLayoutId
 * for the page layout and then calls bindData with the entry for that position. bindData loads the
 * entry's image into the page's image view with Glide, rounding all of its corners, and copies the
 * entry's title and subtitle into the two text views.
 */
package com.belnofen.video.ui.v2.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cosmos.tv.R;
import com.belnofen.video.app.AppContext;
import com.belnofen.video.entity.BannerEntityV2;
import com.zhpan.bannerview.BaseViewHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerV2Adapter extends com.zhpan.bannerview.BaseBannerAdapter<BannerEntityV2> {
        @Override
        protected void bindData(BaseViewHolder<BannerEntityV2> holder, BannerEntityV2 data, int position, int pageSize) {
            // Radius 24 with margin 0 rounds every corner of the loaded bitmap; a fresh
            // transformation is built on each bind.
            final RoundedCornersTransformation transformation = new RoundedCornersTransformation(24, 0,
                    RoundedCornersTransformation.CornerType.ALL);

            final BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.transform(transformation);

            // The request is bound to the application context, not to the page. The same drawable
            // serves as the placeholder while loading and as the fallback when the load fails.
            Glide.with(AppContext.getContext())
                    .load(data.getImage())
                    .placeholder(R.drawable.no_banner)
                    .error(R.drawable.no_banner)
                    .apply(options)
                    .into((ImageView) holder.itemView.findViewById(R.id.banner_image));

            holder.setText(R.id.title, data.getTitle());
            holder.setText(R.id.subtitle, data.getSubtitle());
        }

        @Override
        public int getLayoutId(int position) {
            // Every position gets the same layout, whatever its index.
            return R.layout.item_banner_simple_v2;
        }
    }
