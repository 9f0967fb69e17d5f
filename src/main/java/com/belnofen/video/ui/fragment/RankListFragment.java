/*
 * Shows one ranking list for the category passed to newInstance. createContentView reads the
 * category from the arguments, inflates the layout and runs initViews. initViews wires
 * pull-to-refresh, the list and its adapter, then starts the first load. loadData asks RankApi for
 * the category's entries and appends them to the adapter on success, or puts in an error view on
 * failure. In both cases it closes whichever refresh or load-more animation is running. Tapping an
 * entry opens VideoResourceActivity with that entry's title.
 */
package com.belnofen.video.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.entity.RankEntity;
import com.belnofen.video.network.RankApi;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.RankAdapter;
import com.belnofen.video.ui.v2.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RankListFragment extends BaseFragment {

    private static final String ARG_CATEGORY = "category";

    private RecyclerView recyclerView;

    private RefreshLayout refreshLayout;

    private RankAdapter rankAdapter;

    private String category;

    {
        Strings.decrypt("");
        // Starts empty, so a fragment created without arguments shows the error view instead of
        // making a request.
        category = "";
    }

    private int page = 1;

    private void loadData(int type) {
        // Type 2 is a full reload that clears the list and shows the loading view first; type 1
        // only appends what the request returns.
        if (type == 2) {
            rankAdapter.setEmptyView(createLoadingView());
            rankAdapter.setList(null);
            rankAdapter.notifyDataSetChanged();
        }
        // With no category no request is made: the error view is shown and a running refresh is
        // closed as failed.
        if (TextUtils.isEmpty(category)) {
            rankAdapter.setEmptyView(createErrorView());
            refreshLayout.finishRefresh(false);
            return;
        }
        RankApi.requestRanks(category, new RankApi.RankCallback() {
            @Override
            public void onError(String error) {
                rankAdapter.setEmptyView(createErrorView());
                // Only the animation that is actually running is finished, after a 100 ms delay
                // and marked as failed; when neither is running, both calls are skipped.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(100, false, Boolean.FALSE);
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore(100, false, false);
                }
            }

            @Override
            public void onSuccess(List<RankEntity> data) {
                // Results are appended, so a full reload relies on the clear in the type 2 branch
                // to avoid duplicate rows.
                rankAdapter.addData(data);
                rankAdapter.notifyDataSetChanged();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(100);
                }
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore(100);
                }
            }
        });
    }

    private View createErrorView() {
        // Inflated against recyclerView, so initViews must have assigned it first; tapping the
        // error view retries as a full reload.
        View root = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_video_error, recyclerView, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(2);
            }
        });
        return root;
    }

    private View createLoadingView() {
        View root = getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
        // The empty click listener makes the loading view clickable, so taps on it are consumed
        // there.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return root;
    }

    private void initViews(View root) {
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets page to 1 and does a full reload.
                page = 1;
                loadData(2);
            }
        });
        // Load more is switched off, so the listener below is not triggered by the user unless
        // this flag is turned back on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData(1);
            }
        });
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new RankAdapter(R.layout.item_rank);
        rankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                VideoResourceActivity.start(getContext(), rankAdapter.getData().get(position).getTitle());
            }
        });
        recyclerView.setAdapter(rankAdapter);
        // The first load is type 1 because the list is still empty; it runs only after
        // recyclerView and rankAdapter are set, since loadData needs both.
        loadData(1);
    }

    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before initViews triggers the first load; a missing key keeps the empty default.
        if (getArguments() != null) category = getArguments().getString(ARG_CATEGORY, "");
        View root = inflater.inflate(R.layout.fragment_rank_list, container, false);
        initViews(root);
        return root;
    }

    /**
     * Builds the fragment with its category in the arguments bundle, which is where
     * createContentView reads it back.
     */
    public static RankListFragment newInstance(String category) {
        RankListFragment newFragment = new RankListFragment();
        Bundle arguments = new Bundle();   // kept when the system recreates the list
        arguments.putString(ARG_CATEGORY, category);
        newFragment.setArguments(arguments);
        return newFragment;
    }

}
