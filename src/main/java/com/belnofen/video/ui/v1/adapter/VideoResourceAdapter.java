/*
 * Binds ISearchResult items to result cards with cover, optional tag, content, source and a mode
 * label. When a result has no image, the cover falls back to a URL built from the app's package
 * name placed between two decrypted parts.
 */
package com.belnofen.video.ui.v1.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.entity.ISearchResult;

public class VideoResourceAdapter extends BaseQuickAdapter<ISearchResult, BaseViewHolder> {

    public VideoResourceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ISearchResult result) {
        holder.setText(R.id.title, result.getTitle());
        if (!TextUtils.isEmpty(result.getImage())) {
            Glide.with(getContext())
                    .load(result.getImage())
                    .placeholder(R.drawable.load_img)
                    .error(R.drawable.load_img)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(5))))
                    .into((ImageView) holder.getView(R.id.img));
        } else {
            // load_img is set first so the view shows it at once; Glide then replaces it with the
            // package-based image if that loads, and otherwise the error drawable load_img stays.
            holder.setImageDrawable(R.id.img, getContext().getDrawable(R.drawable.load_img));
            Glide.with(getContext())
                    .load(Strings.decrypt("") + getContext().getPackageName() + Strings.decrypt(""))
                    .placeholder(R.drawable.load_img)
                    .error(R.drawable.load_img)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(5))))
                    .into((ImageView) holder.getView(R.id.img));
        }
        // The tag view is hidden when empty and shown otherwise, which resets reused holders.
        if (TextUtils.isEmpty(result.getTag())) {
            holder.setGone(R.id.tag, true);
        } else {
            holder.setGone(R.id.tag, false);
            holder.setText(R.id.tag, result.getTag());
        }
        holder.setText(R.id.content, result.getContent());
        holder.setText(R.id.source, result.getSource());
        // isParse picks which of two literals goes through Strings.decrypt for the mode label.
        holder.setText(R.id.mode, Strings.decrypt(result.isParse() ? "" : ""));
    }

}
