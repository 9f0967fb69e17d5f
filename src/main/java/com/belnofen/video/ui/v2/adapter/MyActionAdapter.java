/*
 * Binds each action entry to a row, putting its name in the text view and its icon resource id in
 * the image view; the row layout is the resource id passed to the constructor.
 */
package com.belnofen.video.ui.v2.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.entity.MyActionEntity;

public class MyActionAdapter extends BaseQuickAdapter<MyActionEntity, BaseViewHolder> {


    public MyActionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyActionEntity model) {
        helper.setText(R.id.name,model.getName());
        helper.setImageResource(R.id.icon,model.getIcon());
    }

}
