/*
 * Bottom sheet with a five-column grid of downloadable items backed by a
 * VideoSelectDownloadAdapter, a close button and an optional download-all button. Callers supply
 * the showAll flag and the download-all listener through setters; onCreate reads the flag once,
 * while the listener is looked up at click time. The adapter exists only after onCreate, so
 * getAdapter returns null before the popup is created.
 */
package com.belnofen.video.ui.v1.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cosmos.tv.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belnofen.video.Strings;
import com.belnofen.video.ui.v1.adapter.VideoSelectDownloadAdapter;

public class VideoSelectDownloadPopup extends BottomPopupView implements View.OnClickListener {

    private String tag = Strings.decrypt("");

    private VideoSelectDownloadAdapter adapter;
    private DownloadAllListener downloadAllListener;
    /**
     * Read only when onCreate sets the button's visibility, so setShowAll must be called before
     * the popup is created to take effect.
     */
    private boolean showAll = false;

    public VideoSelectDownloadPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        Strings.decrypt("");
        super.onCreate();

        View downloadAll = findViewById(R.id.downlaod_all);
        downloadAll.setVisibility(showAll ? View.VISIBLE : View.GONE);
        downloadAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the button does nothing.
                if (downloadAllListener != null) {
                    downloadAllListener.onDownloadAll();
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerEpisodeGrid = findViewById(R.id.recycler);

        // Five columns, so 23 items fill four full rows plus three in a fifth.
        GridLayoutManager gridLayoutEpisode = new GridLayoutManager(getContext(), 5);
        recyclerEpisodeGrid.setLayoutManager(gridLayoutEpisode);
        adapter = new VideoSelectDownloadAdapter(R.layout.item_video_select_download);
        recyclerEpisodeGrid.setAdapter(adapter);

    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_video_select_download;
    }

    public VideoSelectDownloadAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.9f);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void setOnDownloadAll(DownloadAllListener onDownloadAll) {
        this.downloadAllListener = onDownloadAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public interface DownloadAllListener {
        void onDownloadAll();
    }
}
