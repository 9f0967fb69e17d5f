package com.belnofen.video.ui.v1.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.jeffmony.downloader.p.c_2;
import com.jeffmony.downloader.s.f_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoDownloaderAdapter extends BaseQuickAdapter<c_2, BaseViewHolder> {

    public VideoDownloaderAdapter(int layoutResId) {
        super(layoutResId);
    }

    private void updateProgress(ProgressBar progressBar, c_2 item) {
        if (item.v()) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress((int) item.m());
        }
    }

    private void updateStatus(TextView status, TextView speed, ImageView icon, c_2 item) {
        switch (item.q()) {
            case -1:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_await));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case 1:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_await));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case 2:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_pause));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case 3:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_pause));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.VISIBLE);
                speed.setText(item.p());
                break;
            case 5:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_player));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case 6:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_error));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case 7:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_down));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            default:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_down));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, c_2 item) {
        helper.setText(R.id.title, item.l());
        updateStatus(helper.getView(R.id.status), helper.getView(R.id.speed), helper.getView(R.id.action_icon), item);
        helper.setText(R.id.size, item.d() + Strings.decrypt("") + f_2.a(item.r()));
        updateProgress(helper.getView(R.id.progress), item);
    }

    public void replaceItem(List<c_2> item, c_2 task) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).equals(task)) {
                item.set(i, task);
                notifyDataSetChanged();
            }
        }
    }

}
