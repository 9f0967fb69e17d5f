/*
 * Lists saved search results from the LitePal database and lets the user open or delete them.
 * initViews wires the back button and a CollectAdapter on the RecyclerView. It then starts a
 * background thread that loads the rows, attaches each row's search source, reverses the order and
 * hands the list to the adapter on the UI thread. Tapping an item's content view opens the player
 * for that entity, and tapping its right view deletes the row from the database and then from the
 * adapter.
 */
package com.belnofen.video.ui.v1.activity;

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
import com.belnofen.video.entity.SearchResultEntity;
import com.belnofen.video.network.SearchManager;
import com.belnofen.video.ui.v1.adapter.CollectAdapter;
import com.belnofen.video.ui.v1.base.BaseActivity;
import com.belnofen.video.util2.PlayerFactoryHelper;
import com.belnofen.video.util2.StatusBarUtil;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class CollectActivity extends BaseActivity {

    /**
     * Created in initViews before the loader thread starts. The child-click handler and the
     * UI-thread callback both read its data list by position.
     */
    private CollectAdapter adapter;

    public CollectActivity() {
        // Result is not used.
        Strings.decrypt("");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initViews();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, ThemeColors.parse(Strings.decrypt("")), 0);
        StatusBarUtil.setLightStatusBar(this);
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new CollectAdapter(R.layout.item_collect);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        // Child clicks are dispatched only for view ids registered here, so both ids must be added
        // for onItemChildClick to see them.
        adapter.addChildClickViewIds(R.id.content_view);
        adapter.addChildClickViewIds(R.id.right_view);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.right_view) {
                    try {
                        // The database row is deleted first. If that throws, the list entry is not
                        // removed and only a toast is shown, so the list and the table stay in
                        // step.
                        LitePal.delete(SearchResultEntity.class, CollectActivity.this.adapter.getData().get(position).getId());
                        CollectActivity.this.adapter.getData().remove(position);
                        CollectActivity.this.adapter.notifyItemRemoved(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(Strings.decrypt(""));
                    }
                }
                if (view.getId() == R.id.content_view) {
                    PlayerFactoryHelper.openPlayer(CollectActivity.this, CollectActivity.this.adapter.getData().get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                final List<SearchResultEntity> results = LitePal.where(Strings.decrypt(""), Strings.decrypt("")).find(SearchResultEntity.class);
                for (SearchResultEntity result : results) {
                    try {
                        // A failed source lookup is caught per item, so one bad source id leaves
                        // that entity without a search entity but does not stop the others.
                        result.setSearchEntity(SearchManager.findSearch(result.getSourceId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reverses the order the query returned, so rows returned as A, B, C are shown as
                // C, B, A.
                Collections.reverse(results);
                // Adapter changes belong on the main thread, so the finished list is posted back
                // instead of being added from the loader thread.
                CollectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CollectActivity.this.adapter.addData(results);
                        CollectActivity.this.adapter.notifyDataSetChanged();
                    }
                });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
