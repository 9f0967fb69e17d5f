/*
 * Builds the "my" page: shortcut rows to the downloads, search tab, settings, history and
 * favourites screens, two horizontal strips of saved records, and a three-cell services grid.
 * createContentView inflates the layout and wires everything up in initViews. initViews must run
 * before loadRecords, because loadRecords uses the recyclers and adapters it creates. loadRecords
 * runs from onResume and, once onCreate has set created, from setUserVisibleHint. It empties both
 * strips and refills each one from a database query on its own background thread, posting the
 * results back to the UI thread. checkUpdate fetches version data from the server and either
 * passes it to MainActivity's update dialog or shows a toast.
 */
package com.belnofen.video.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.entity.SearchResultEntity;
import com.belnofen.video.entity.ServicesEntity;
import com.belnofen.video.network.SearchManager;
import com.belnofen.video.pool.VersionUtils;
import com.belnofen.video.ui.v1.activity.CollectActivity;
import com.belnofen.video.ui.v1.activity.HistoryActivity;
import com.belnofen.video.ui.v1.activity.ImpunityActivity;
import com.belnofen.video.ui.v1.activity.MainActivity;
import com.belnofen.video.ui.v1.activity.SettingsActivity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.belnofen.video.ui.v1.adapter.MyCollectAdapter;
import com.belnofen.video.ui.v1.adapter.MyHistoryAdapter;
import com.belnofen.video.ui.v1.adapter.ServicesAdapter;
import com.belnofen.video.ui.v2.base.BaseFragment;
import com.belnofen.video.util2.PlayerFactoryHelper;
import com.belnofen.video.util2.UriOpener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.litepal.LitePal;

public class MyFragment extends BaseFragment {

    private String title = Strings.decrypt("");

    private RecyclerView historyRecycler;
    private RecyclerView collectRecycler;
    /**
     * Both adapters are created in initViews and refilled by loadRecords; the click handlers read
     * from their data, so a click position matches the order that loadRecords produced.
     */
    private MyHistoryAdapter historyAdapter;
    private MyCollectAdapter collectAdapter;

    private void initViews(View root) {
        // 下载管理
        root.findViewById(R.id.download_layout).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), VideoDownloaderActivity.class));
        });
        // 搜索
        root.findViewById(R.id.search).setOnClickListener(v -> { MainActivity.getInstance().selectTab(R.id.tab_search); });
        // 设置
        root.findViewById(R.id.settings).setOnClickListener(v -> { startActivity(new Intent(getContext(), SettingsActivity.class)); });
        // 浏览历史
        root.findViewById(R.id.history_layout).setOnClickListener(v -> { startActivity(new Intent(getContext(), HistoryActivity.class)); });
        // 我的收藏
        root.findViewById(R.id.collect_layout).setOnClickListener(v -> { startActivity(new Intent(getContext(), CollectActivity.class)); });
        // 浏览记录
        historyRecycler = root.findViewById(R.id.recycler_history);
        // A horizontal strip that is not reversed: the first adapter item sits at the start, so
        // the order built in loadRecords is the order shown.
        historyRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Both strips reuse the item_my_collect row layout.
        historyAdapter = new MyHistoryAdapter(R.layout.item_my_collect);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Opens the player for the tapped record; position indexes the adapter's current
                // data, which loadRecords replaces on every refresh.
                PlayerFactoryHelper.openPlayer(getContext(), historyAdapter.getData().get(position));
            }
        });
        historyRecycler.setAdapter(historyAdapter);
        // 我的收藏
        collectRecycler = root.findViewById(R.id.recycler_collect);
        collectRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        collectAdapter = new MyCollectAdapter(R.layout.item_my_collect);
        collectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                PlayerFactoryHelper.openPlayer(getContext(), collectAdapter.getData().get(position));
            }
        });
        collectRecycler.setAdapter(collectAdapter);
        // 常用服务
        RecyclerView servicesRecycler = root.findViewById(R.id.recycler_services);
        // Three columns, so the three service entries added below fill exactly one row.
        servicesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ServicesAdapter adapter = new ServicesAdapter(R.layout.item_services);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Positions are fixed by the order of the three addData calls below, so reordering
                // those entries means changing these checks too; any other position does nothing.
                if (position == 0) {
                    startActivity(new Intent(getContext(), ImpunityActivity.class));
                }
                if (position == 1) {
                    // 意见反馈
                    UriOpener.openScheme(getContext(), AppConfig.feedbackContact);
                }
                if (position == 2) {
                    // 应用更新
                    checkUpdate();
                }
            }
        });
        servicesRecycler.setAdapter(adapter);
        // Entry order here defines the positions 0, 1 and 2 handled in the click listener above.
        adapter.addData(new ServicesEntity(R.drawable.ic_impunity, Strings.decrypt("")));
        adapter.addData(new ServicesEntity(R.drawable.ic_feedback, Strings.decrypt("")));
        adapter.addData(new ServicesEntity(R.drawable.ic_update, Strings.decrypt("")));
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Strings.decrypt("");
        // Inflated with attachToRoot false; the view is returned to the caller rather than
        // attached here.
        View root = inflater.inflate(R.layout.fragment_my, container, false);
        initViews(root);
        return root;
    }

    public void checkUpdate() {
        // The dialog is shown before the request and dismissed only on the last failure or on a
        // response, so it stays up across retries.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(Strings.decrypt(""));
        progressDialog.show();
        final RequestCall request = OkHttpUtils.get().url(AppConfig.buildUrl()).build();
        // The connect timeout of 10000 ms applies to each attempt.
        request.connTimeOut(10000).execute(new StringCallback() {
            // Held in the anonymous callback, so it survives across retries: the first call plus
            // up to 3 re-executions, at most 4 attempts before the failure toast.
            private int retryCount = 0;

            @Override
            public void onError(Call call, Exception e, int id) {
                if (retryCount < 3) {
                    retryCount++;
                    // Re-runs the same built request with this same callback object, which is why
                    // retryCount keeps counting.
                    request.execute(this);
                    return;
                }
                progressDialog.dismiss();
                showToast(Strings.decrypt(""));
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                try {
                    // Expects the version fields inside one nested object; a body that is not
                    // JSON, a missing key or a version code that is not a number throws and lands
                    // in the catch below.
                    JSONObject json = new JSONObject(response).getJSONObject(Strings.decrypt(""));
                    String versionCode = json.getString(Strings.decrypt(""));
                    String versionName = json.getString(Strings.decrypt(""));
                    String downloadUrl = json.getString(Strings.decrypt(""));
                    String body = json.getString(Strings.decrypt(""));
                    String update = json.getString(Strings.decrypt(""));
                    // Stored before the comparison, so AppConfig.downloadUrl is updated even when
                    // no update dialog is shown.
                    AppConfig.downloadUrl = downloadUrl;
                    int vc = Integer.valueOf(versionCode);
                    // Any difference triggers the dialog, not only a higher server version: server
                    // 12 against installed 13 still shows it.
                    if (vc != VersionUtils.getVersionCode(getContext())) {
                        // Boolean.valueOf yields true only for the text "true" in any letter case;
                        // any other value, such as "1", gives false.
                        MainActivity.getInstance().showUpdateDialog(versionName, downloadUrl, body, Boolean.valueOf(update));
                    } else {
                        showToast(Strings.decrypt(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(Strings.decrypt(""));
                }
            }
        });
    }

    public void loadRecords() {
        Strings.decrypt("");
        // The strip is cleared on the calling thread before its worker starts, so stale items
        // disappear at once; the worker then appends rather than replaces.
        historyAdapter.setList(null);
        historyAdapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                // The LitePal query runs off the UI thread; the first string is the where clause
                // and the second is its argument.
                List<SearchResultEntity> records = LitePal.where(Strings.decrypt(""), Strings.decrypt("")).find(SearchResultEntity.class);
                for (SearchResultEntity e : records) {
                    // Each record's search entity is looked up on its own, so a failed lookup
                    // leaves only that record without one instead of dropping the whole list.
                    try {
                        e.setSearchEntity(SearchManager.findSearch(e.getSourceId()));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Reverses the query order before display: rows returned as A, B, C show from the
                // start of the strip as C, B, A.
                Collections.reverse(records);
                // Adapter changes must happen on the UI thread, so the list is handed over through
                // the RecyclerView's post.
                historyRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        historyAdapter.addData(records);
                        historyAdapter.notifyDataSetChanged();
                    }
                });
                } catch (Exception e) {
                    // A failure in the query or the handoff is only logged, and the strip stays
                    // empty after the clear above.
                    e.printStackTrace();
                }
            }
        }).start();
        // The favourites strip follows the same clear, query, enrich, reverse and post sequence on
        // its own thread; the two threads run independently, so either strip may fill first.
        collectAdapter.setList(null);
        collectAdapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                List<SearchResultEntity> records = LitePal.where(Strings.decrypt(""), Strings.decrypt("")).find(SearchResultEntity.class);
                for (SearchResultEntity e : records) {
                    try {
                        e.setSearchEntity(SearchManager.findSearch(e.getSourceId()));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                Collections.reverse(records);
                collectRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        collectAdapter.addData(records);
                        collectAdapter.notifyDataSetChanged();
                    }
                });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected boolean created = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Strings.decrypt("");
        // Marks that onCreate has run; setUserVisibleHint checks this flag so that hint changes
        // arriving earlier start no load.
        created = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Strings.decrypt("");
    }

    @Override
    public void onResume() {
        super.onResume();
        Strings.decrypt("");
        // Reloads both strips each time the fragment resumes, so records saved on other screens
        // appear on return.
        loadRecords();
    }

    @Override
    public void onStart() {
        super.onStart();
        Strings.decrypt("");
    }

    @Override
    public void onStop() {
        super.onStop();
        Strings.decrypt("");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        // Becoming hidden does nothing; only becoming visible reloads.
        if (isVisibleToUser) {
            loadRecords();
        }
    }

}
