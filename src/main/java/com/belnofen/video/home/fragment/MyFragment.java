/*
 * Builds the personal page: a row of five action shortcuts, entry points to settings, history and
 * favourites, and two horizontal strips of saved PlayerData that open the player when tapped.
 * createContentView inflates the layout and calls initViews, which creates the adapters that
 * reloadData later refills. reloadData runs on every onResume and, once onCreate has set created,
 * whenever the fragment becomes visible to the user. Each strip is emptied on the main thread,
 * then queried from LitePal on its own background thread, reversed, and posted back to its
 * RecyclerView. The update action fetches a JSON config, compares the remote version code with the
 * installed one, and shows either an update dialog or a toast.
 */
package com.belnofen.video.home.fragment;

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
import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.entity.MyActionEntity;
import com.belnofen.video.entity.PlayerData;
import com.belnofen.video.pool.VersionUtils;
import com.belnofen.video.ui.v1.activity.ImpunityActivity;
import com.belnofen.video.webview.ConfigHandler;
import com.belnofen.video.ui.v1.activity.SettingsActivity;
import com.belnofen.video.ui.v1.activity.VideoDownloaderActivity;
import com.belnofen.video.ui.v2.activity.CollectActivity;
import com.belnofen.video.ui.v2.activity.HistoryActivity;
import com.belnofen.video.ui.v2.adapter.MyActionAdapter;
import com.belnofen.video.ui.v2.adapter.MyCollectAdapter;
import com.belnofen.video.ui.v2.adapter.MyHistoryAdapter;
import com.belnofen.video.ui.v2.base.LazyFragment;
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

public class MyFragment extends LazyFragment {

    private String title = Strings.decrypt("");

    /**
     * Becomes true in onCreate; until then setUserVisibleHint returns before calling reloadData.
     */
    protected boolean created = false;
    private MyHistoryAdapter historyAdapter;
    private MyCollectAdapter collectAdapter;
    private RecyclerView historyRecycler;
    private RecyclerView collectRecycler;
    private MyActionAdapter actionAdapter;

    private void initViews(View view) {
        RecyclerView recyclerAction = view.findViewById(R.id.recyclerAction);
        // Five columns for the five actions added below, so all of them sit in one row.
        recyclerAction.setLayoutManager(new GridLayoutManager(getContext(), 5));
        actionAdapter = new MyActionAdapter(R.layout.item_my_action);
        actionAdapter.addData(new MyActionEntity(R.drawable.ic_my_collect2, Strings.decrypt("")));
        actionAdapter.addData(new MyActionEntity(R.drawable.ic_my_down2, Strings.decrypt("")));
        actionAdapter.addData(new MyActionEntity(R.drawable.ic_my_impunity2, Strings.decrypt("")));
        actionAdapter.addData(new MyActionEntity(R.drawable.ic_my_feedback2, Strings.decrypt("")));
        actionAdapter.addData(new MyActionEntity(R.drawable.ic_my_update2, Strings.decrypt("")));
        // The choice is made on the icon resource, not on the position, so reordering the addData
        // calls keeps each icon tied to its own target.
        actionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                MyActionEntity action = actionAdapter.getData().get(i);
                String name = action.getName();
                if (action.getIcon() == R.drawable.ic_my_collect2) {
                    startActivity(new Intent(getContext(), CollectActivity.class));
                } else if (action.getIcon() == R.drawable.ic_my_down2) {
                    startActivity(new Intent(getContext(), VideoDownloaderActivity.class));
                } else if (action.getIcon() == R.drawable.ic_my_impunity2) {
                    startActivity(new Intent(getContext(), ImpunityActivity.class));
                } else if (action.getIcon() == R.drawable.ic_my_feedback2) {
                    // Feedback opens AppConfig.feedbackContact through UriOpener instead of
                    // starting an activity.
                    UriOpener.openScheme(getContext(), AppConfig.feedbackContact);
                } else if (action.getIcon() == R.drawable.ic_my_update2) {
                    checkUpdate();
                }
            }
        });
        recyclerAction.setAdapter(actionAdapter);
        // The settings, history and collect headers only start their activities; they share no
        // state with this fragment.
        view.findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SettingsActivity.class));
            }
        });

        View history_layout = view.findViewById(R.id.history_layout);
        history_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), HistoryActivity.class));
            }
        });
        View collect_layout = view.findViewById(R.id.collect_layout);
        collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), CollectActivity.class));
            }
        });

        // Both strips scroll horizontally and both use the item_my_collect item layout.
        historyRecycler = view.findViewById(R.id.recycler_history);
        historyRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        historyAdapter = new MyHistoryAdapter(R.layout.item_my_collect);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current list, which reloadData replaces, so a
                // click opens whatever item holds that position at that moment.
                PlayerData data = historyAdapter.getData().get(position);
                PlayerFactoryHelper.openPlayerFromData(getContext(), data);
            }
        });
        historyRecycler.setAdapter(historyAdapter);

        collectRecycler = view.findViewById(R.id.recycler_collect);
        collectRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        collectAdapter = new MyCollectAdapter(R.layout.item_my_collect);
        collectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                PlayerData data = collectAdapter.getData().get(position);
                PlayerFactoryHelper.openPlayerFromData(getContext(), data);
            }
        });
        collectRecycler.setAdapter(collectAdapter);
    }

    /**
     * Inflates fragment_my_v2 without attaching it to the container and wires every view before
     * returning, so the adapters exist once this has run.
     */
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        String s = Strings.decrypt("");
        View v = inflater.inflate(R.layout.fragment_my_v2, container, false);
        initViews(v);
        return v;
    }

    /**
     * Returns early until the view exists and the fragment is the visible one, so a hidden page
     * does not restyle the bars; here the status-bar text is light and the navigation bar is
     * white.
     */
    @Override
    public void initImmersionBar() {
        if (!viewCreated || !getUserVisibleHint())
            return;
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.2f);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Shows a progress dialog, then sends a GET to AppConfig.buildUrl() with a 10 second connect
     * timeout; every outcome is handled in the callback below.
     */
    public void checkUpdate() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(Strings.decrypt(""));
        progressDialog.show();
        final RequestCall request = OkHttpUtils.get().url(AppConfig.buildUrl()).build();
        request.connTimeOut(10000).execute(new StringCallback() {
            // The counter lives in this callback instance, and each retry passes the same
            // instance, so the count carries across attempts: if every attempt fails, the request
            // runs four times (one try plus three retries) before the dialog closes and the toast
            // shows.
            int retryCount = 0;

            @Override
            public void onError(Call call, Exception e, int i) {
                // retry up to three times before reporting the failure
                if (retryCount < 3) {
                    retryCount++;
                    request.execute(this);
                    return;
                }
                progressDialog.dismiss();
                showToast(Strings.decrypt(""));
            }

            @Override
            public void onResponse(String s, int i) {
                // The dialog is dismissed before parsing, so it also closes when parsing throws.
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONObject update = obj.getJSONObject(Strings.decrypt(""));
                    String versionCode = update.getString(Strings.decrypt(""));
                    String versionTag = update.getString(Strings.decrypt(""));
                    String apiKey = update.getString(Strings.decrypt(""));
                    String changelog = update.getString(Strings.decrypt(""));
                    String forceUpdate = update.getString(Strings.decrypt(""));
                    // The value is stored before the version check, so AppConfig.downloadUrl is
                    // updated whether or not a dialog follows.
                    AppConfig.downloadUrl = apiKey;

                    // Any difference counts, newer or older: remote "12" against installed 11
                    // shows the dialog, while "11" against 11 shows the toast; text that is not a
                    // number throws NumberFormatException, which the catch below handles.
                    if (Integer.valueOf(versionCode) != VersionUtils.getVersionCode(getContext())) {
                        // Boolean.valueOf gives true only for "true" in any letter case; any other
                        // text shows a non-forced update.
                        ConfigHandler.showUpdateDialog(getContext(), versionTag, apiKey, changelog, Boolean.valueOf(forceUpdate));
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

    /**
     * Both strips are emptied at once, then each is refilled by its own thread; the two loads do
     * not depend on each other and may finish in either order.
     */
    public void reloadData() {
        String where = Strings.decrypt("");
        historyAdapter.setList(null);
        historyAdapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                // The query runs off the main thread, and the returned list is reversed in place
                // before it is shown.
                final List<PlayerData> lisData = LitePal.where(Strings.decrypt(""), Strings.decrypt("")).find(PlayerData.class);
                Collections.reverse(lisData);
                // Posting to the RecyclerView moves the adapter update back to the main thread,
                // where views may be changed.
                historyRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The rows are appended to the list that was emptied before the thread
                        // started.
                        historyAdapter.addData(lisData);
                        historyAdapter.notifyDataSetChanged();
                    }
                });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        collectAdapter.setList(null);
        collectAdapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                // The collect strip follows the same steps as the history strip, with its own
                // query and adapter.
                final List<PlayerData> lisData = LitePal.where(Strings.decrypt(""), Strings.decrypt("")).find(PlayerData.class);
                Collections.reverse(lisData);
                collectRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        collectAdapter.addData(lisData);
                        collectAdapter.notifyDataSetChanged();
                    }
                });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String s = Strings.decrypt("");
        // Marks the fragment as created, which lets setUserVisibleHint reload data from now on.
        created = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        String s = Strings.decrypt("");
    }

    @Override
    public void onResume() {
        super.onResume();
        String s = Strings.decrypt("");
        // Reloads on every resume, so coming back from the history, collect or player screens
        // shows the current rows.
        reloadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        String s = Strings.decrypt("");
    }

    @Override
    public void onStop() {
        super.onStop();
        String s = Strings.decrypt("");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        if (isVisibleToUser) {
            reloadData();
        }
    }
}
