/*
 * Lists PlayerData records read from the LitePal database and lets the user reopen one in the
 * player or delete it. After the layout is set, initViews builds the RecyclerView with a
 * HistoryAdapter and attaches click handling for two child views of each row. It then fills the
 * adapter from a worker thread. Deletes touch the database first and the on-screen list second.
 */
package com.belnofen.video.ui.v2.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.entity.PlayerData;
import com.belnofen.video.entity.SearchResultEntity;
import com.belnofen.video.ui.v2.adapter.HistoryAdapter;
import com.belnofen.video.ui.v2.base.BaseActivity;
import com.belnofen.video.util2.PlayerFactoryHelper;
import com.belnofen.video.util2.StatusBarUtil;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class HistoryActivity extends BaseActivity {

    /**
     * Shared by the row click handler and the background loader; its data list is the only
     * in-memory copy of the loaded records.
     */
    private HistoryAdapter adapter;

    public HistoryActivity() {
        Strings.decrypt("");
    }

    private void initViews(){
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(R.layout.item_history);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        // Child clicks fire only for ids registered here; the item click listener above has an
        // empty body, so tapping elsewhere in a row does nothing.
        adapter.addChildClickViewIds(R.id.content_view);
        adapter.addChildClickViewIds(R.id.right_view);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.right_view) {
                    try {
                        // If this delete throws, the two lines after it are skipped, so the
                        // database and list never diverge on failure; the user sees a toast
                        // instead.
                        LitePal.delete(PlayerData.class, HistoryActivity.this.adapter.getData().get(i).getId());
                        HistoryActivity.this.adapter.getData().remove(i);
                        // notifyItemRemoved after the list removal lets the RecyclerView animate
                        // just that row instead of rebinding everything.
                        HistoryActivity.this.adapter.notifyItemRemoved(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(Strings.decrypt(""));
                    }
                }

                if (view.getId() ==  R.id.content_view){
                    // The record at the tapped position is handed to PlayerFactoryHelper, which
                    // receives this activity as its context.
                    PlayerFactoryHelper.openPlayerFromData(HistoryActivity.this, HistoryActivity.this.adapter.getData().get(i));
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Database reads happen on a plain thread; the results are posted back with runOnUiThread
        // because adapter changes must happen on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                List<PlayerData> playerDataList = LitePal.where(Strings.decrypt(""), Strings.decrypt("")).find(PlayerData.class);
                // Order is inverted before display: a returned list of 1, 2, 3 appears
                // top-to-bottom as 3, 2, 1.
                Collections.reverse(playerDataList);
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        adapter.addData(playerDataList);
                        adapter.notifyDataSetChanged();
                    }
                });
                } catch (Exception e) {
                    // Errors are printed and swallowed, leaving an empty list with no feedback.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, ThemeColors.parse(Strings.decrypt("")), 0);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history layout must be inflated before initViews calls findViewById on its views.
        setContentView(R.layout.activity_history);
        initViews();
    }
}
