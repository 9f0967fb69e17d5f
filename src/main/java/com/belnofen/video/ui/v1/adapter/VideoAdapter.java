/*
 * Binds VideoEntity items to poster cards with title, optional subtitle, score, year and a cover
 * whose height and corner radius are configurable. Both settings are read in convert, so changing
 * them affects only rows bound afterwards.
 */
package com.belnofen.video.ui.v1.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.entity.VideoEntity;
import com.belnofen.video.util2.ThreadUtil;

import org.jetbrains.annotations.NotNull;

public class VideoAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    /**
     * Corner radius in dp for the cover, 1 unless the two-argument constructor sets it.
     */
    private int cornerRadius = 1;
    /**
     * Cover height in dp; converted to pixels on every bind through ThreadUtil.dp2px with the
     * adapter's context.
     */
    private int imageHeight = 120;

    public VideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public VideoAdapter(int layoutResId, int cornerRadius) {
        super(layoutResId);
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VideoEntity item) {
        helper.setText(R.id.title, item.getTitle());
        // The subtitle view is removed from layout when empty and restored otherwise, so reused
        // holders do not show a stale subtitle.
        if (TextUtils.isEmpty(item.getSubTitle())) {
            helper.setGone(R.id.sub_title, true);
        } else {
            helper.setGone(R.id.sub_title, false);
            helper.setText(R.id.sub_title, item.getSubTitle());
        }
        helper.setText(R.id.point, item.getPoint());
        helper.setText(R.id.year, item.getYear());
        ImageView imageView = helper.getView(R.id.image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = ThreadUtil.dp2px(getContext(), imageHeight);
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the image to fill the view's bounds, ignoring its aspect ratio, so
        // every card keeps the fixed height.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.drawable.load_img)
                .error(R.drawable.load_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(cornerRadius))))
                .into(imageView);
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
