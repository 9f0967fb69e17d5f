/*
 * Shows download tasks from the downloader library with title, state icon, status text, speed,
 * size and progress bar. convert reads one VideoTaskItem and passes its views to updateStatus and
 * updateProgress; replaceItem writes a changed task into the backing list and redraws. The adapter
 * keeps no state beyond its item list.
 */
package com.belnofen.video.ui.v1.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;
import com.jeffmony.downloader.utils.Utility;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoDownloaderAdapter extends BaseQuickAdapter<VideoTaskItem, BaseViewHolder> {

    public VideoDownloaderAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Progress is the item's percent cut to an int, so 42.9 shows as 42; a completed task sets the
     * bar to 0.
     */
    private void updateProgress(ProgressBar progressBar, VideoTaskItem item) {
        if (item.isCompleted()) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress((int) item.getPercent());
        }
    }

    /**
     * Maps the task state to an icon, a status label from Strings.decrypt and speed visibility.
     * Only DOWNLOADING shows the speed view; PENDING and PREPARE share the waiting icon, START and
     * DOWNLOADING the pause icon, and PAUSE and unknown states the download icon.
     */
    private void updateStatus(TextView status, TextView speed, ImageView icon, VideoTaskItem item) {
        switch (item.getTaskState()) {
            case VideoTaskState.PENDING:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_await));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case VideoTaskState.PREPARE:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_await));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case VideoTaskState.START:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_pause));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case VideoTaskState.DOWNLOADING:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_pause));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.VISIBLE);
                speed.setText(item.getSpeedString());
                break;
            case VideoTaskState.SUCCESS:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_player));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case VideoTaskState.ERROR:
                icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_dl_error));
                status.setText(Strings.decrypt(""));
                speed.setVisibility(View.GONE);
                break;
            case VideoTaskState.PAUSE:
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
    protected void convert(@NotNull BaseViewHolder helper, VideoTaskItem item) {
        helper.setText(R.id.title, item.getTitle());
        updateStatus(helper.getView(R.id.status), helper.getView(R.id.speed), helper.getView(R.id.action_icon), item);
        // Size text joins the downloaded size string, a decrypted separator and the total size
        // formatted by Utility.getSize.
        helper.setText(R.id.size, item.getDownloadSizeString() + Strings.decrypt("") + Utility.getSize(item.getTotalSize()));
        updateProgress(helper.getView(R.id.progress), item);
    }

    /**
     * Walks every adapter item and, where it equals task, writes task into the given list at that
     * index, so the caller must pass the list this adapter shows for the indexes to line up. Each
     * match triggers a full notifyDataSetChanged.
     */
    public void replaceItem(List<VideoTaskItem> item, VideoTaskItem task) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).equals(task)) {
                item.set(i, task);
                notifyDataSetChanged();
            }
        }
    }

}
