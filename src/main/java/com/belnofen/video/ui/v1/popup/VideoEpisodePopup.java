/*
 * Bottom sheet that shows episodes in a four-column grid backed by an EpisodeAdapter. The adapter
 * is built in onCreate and exposed through getAdapter, so callers can fill it only after the popup
 * has been created; before that getAdapter returns null. Height is capped at 90% of the app's
 * usable height.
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
import com.belnofen.video.ui.v1.adapter.EpisodeAdapter;

public class VideoEpisodePopup extends BottomPopupView implements View.OnClickListener {
    private String tag = Strings.decrypt("");
    private EpisodeAdapter adapter;

    public VideoEpisodePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        Strings.decrypt("");
        super.onCreate();

        RecyclerView recyclerEpisodeGrid = findViewById(R.id.recycler_episode_grid);

        // Four columns, so twelve episodes fill three rows.
        GridLayoutManager gridLayoutEpisode = new GridLayoutManager(getContext(), 4);
        recyclerEpisodeGrid.setLayoutManager(gridLayoutEpisode);
        adapter = new EpisodeAdapter(R.layout.item_episode_grid);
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
        return R.layout.popup_video_episode;
    }

    public EpisodeAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getMaxHeight() {
        // Uses app height rather than screen height, so a 2000-pixel app area caps the sheet at
        // 1800 pixels.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.9f);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
