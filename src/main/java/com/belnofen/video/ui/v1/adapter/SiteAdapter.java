/*
 * Lists ISite sources with name, mode text and a signal icon, and highlights the source whose id
 * matches selectedSourceId. Selection is keyed by source id rather than position, so it stays with
 * the site if the list is reordered.
 */
package com.belnofen.video.ui.v1.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.entity.ISite;

public class SiteAdapter extends BaseQuickAdapter<ISite, BaseViewHolder> {

    /**
     * Id of the highlighted source; -1 means no selection, and then convert leaves text colours
     * and backgrounds as the layout defines them.
     */
    private int selectedSourceId = -1;

    public SiteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ISite item) {
        helper.setText(R.id.site, item.getSiteName());
        helper.setText(R.id.mode, item.getModeText());
        // Signal levels 0 to 5 each map to one icon; any other value sets no icon, so the view
        // keeps whatever it showed before.
        if (item.getSignal() == 0) {
            helper.setImageResource(R.id.signal, R.drawable.ic_signal_00);
        }
        if (item.getSignal() == 1) {
            helper.setImageResource(R.id.signal, R.drawable.ic_signal_01);
        }
        if (item.getSignal() == 2) {
            helper.setImageResource(R.id.signal, R.drawable.ic_signal_02);
        }
        if (item.getSignal() == 3) {
            helper.setImageResource(R.id.signal, R.drawable.ic_signal_03);
        }
        if (item.getSignal() == 4) {
            helper.setImageResource(R.id.signal, R.drawable.ic_signal_04);
        }
        if (item.getSignal() == 5) {
            helper.setImageResource(R.id.signal, R.drawable.ic_signal_05);
        }
        if (selectedSourceId != -1) {
            if (item.getSourceId() == selectedSourceId) {
                helper.setTextColorRes(R.id.site, R.color.white);
                helper.setTextColorRes(R.id.mode, R.color.white);
                helper.setBackgroundResource(R.id.root, R.drawable.site_pressed_bg);
            } else {
                helper.setTextColorRes(R.id.site, R.color.black);
                helper.setTextColorRes(R.id.mode, R.color.black);
                helper.setBackgroundResource(R.id.root, R.drawable.site_normal_bg);
            }
        }
    }

    public int getSelectedSourceId() {
        return selectedSourceId;
    }

    /**
     * Only stores the id; rows change when the adapter is next notified and rebinds them.
     */
    public void setSelectedSourceId(int selectedSourceId) {
        this.selectedSourceId = selectedSourceId;
    }
}
