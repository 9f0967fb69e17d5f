/*
 * Runs one keyword search across two groups of sources, the searches known to SearchManager and
 * the sites known to SiteParser, and shows the combined results along with a list of the sources
 * that returned anything. createView inflates the layout, and initViews wires the edit box,
 * buttons and both lists, then starts a search with the keyword given to the constructor.
 * startSearch records the keyword in search history, resets the counters, the adapters and
 * resultsBySite, then starts SearchManager.searchAll and a background thread that runs
 * SiteParser.searchAllSites. Each source's report increments completedSites, adds to totalResults,
 * stores its list in resultsBySite and posts updateResultCount to the main thread, which hides the
 * progress ring once every expected source has reported. Tapping a source narrows the result list
 * to that source's stored results, and tapping a result opens a player for it.
 */
package com.belnofen.video.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.SearchCallback;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.holder.ValueHolder;
import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.entity.Search;
import com.belnofen.video.entity.SearchHistoryEntity;
import com.belnofen.video.site.SiteParser;
import com.belnofen.video.network.SearchManager;
import com.belnofen.video.search.model.MovieSearchJiexiModel;
import com.belnofen.video.ui.v1.adapter.SiteAdapter;
import com.belnofen.video.ui.v1.adapter.VideoResourceAdapter;
import com.belnofen.video.ui.v1.base.BaseFragment;
import com.belnofen.video.ui.widget.ProgressBar;
import com.belnofen.video.util2.NetworkUtil;
import com.belnofen.video.util2.PlayerFactoryHelper;
import com.belnofen.video.util2.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class SearchResultFragment
        extends BaseFragment {

    /**
     * Handler on the main looper; search callbacks post their UI refreshes through it because the
     * SiteParser callbacks start on the background thread created in startSearch.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private SiteAdapter siteAdapter;
    private VideoResourceAdapter resultAdapter;
    private TextView resultCountText;
    private ProgressBar progressBar;
    /**
     * Keyword handed to the constructor; it fills the edit box and drives the first search in
     * initViews.
     */
    private String keyword = "";
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * Number of sources that have reported, whether with results or with an error, since
     * startSearch last reset it; it is compared with getTotalCount to decide when the search is
     * finished.
     */
    private int completedSites;
    /**
     * Sum of the sizes of every result list reported since the last reset.
     */
    private int totalResults;
    /**
     * Result lists keyed by source id, kept so that choosing a source in the site list can refill
     * the result list without searching again; a second report for the same id replaces the
     * earlier list.
     */
    private HashMap<Integer, List<ISearchResult>> resultsBySite = new HashMap<Integer, List<ISearchResult>>();
    private String logTag = Strings.decrypt("");

    /**
     * Leaves keyword empty, so the search started by initViews stops at the empty-keyword check
     * and only shows a toast.
     */
    public SearchResultFragment() {
    }

    /**
     * A null or empty keyword shows a toast and returns before the network check, so history,
     * counters and lists stay as they were.
     */
    private void startSearch(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            BaseFragment.showToast(Strings.decrypt(""));
            return;
        }
        try {
            // All later work, including history, counters and dispatch, runs inside the
            // availability callback.
            NetworkUtil.checkAvailability(this.getContext(), new NetworkUtil.ResultCallback() {

                @Override
                public void onResult(boolean b) {
                    try {
                        // Any existing history row for this keyword is deleted before a new one is
                        // saved, so history keeps one row per keyword; if the lookup throws, the
                        // error is only printed and the save below still runs.
                        if (!LitePal.where(new String[] { Strings.decrypt(""), keyword }).find(SearchHistoryEntity.class).isEmpty()) {
                            Strings.decrypt("");
                            LitePal.deleteAll(SearchHistoryEntity.class, new String[] { Strings.decrypt(""), keyword });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Strings.decrypt("");
                    new SearchHistoryEntity(keyword).save();
                    // Announces the keyword on the default EventBus, wrapped in a ValueHolder, so
                    // subscribers learn of the new search.
                    EventBus.getDefault().post(new ValueHolder(keyword));
                    // When the callback reports true, the progress ring and count are hidden and a
                    // toast is shown with no search started; the history entry and the event above
                    // have already been written.
                    if (b) {
                        SearchResultFragment.this.progressBar.setVisibility(View.GONE);
                        SearchResultFragment.this.resultCountText.setVisibility(View.GONE);
                        ToastUtil.showToast(Strings.decrypt(""));
                        return;
                    }
                    // With caching enabled and no SearchManager searches available, the method
                    // stops with a toast instead of searching.
                    if (AppConfig.cacheEnabled && SearchManager.getSearchCount() == 0) {
                        SearchResultFragment.this.progressBar.setVisibility(View.GONE);
                        SearchResultFragment.this.resultCountText.setVisibility(View.GONE);
                        BaseFragment.showToast(Strings.decrypt(""));
                        return;
                    }
                    // Resets the counters, the selection (-1 means no source is chosen, so all
                    // results are shown), both lists and resultsBySite before dispatch, so results
                    // from an earlier keyword never mix with this run; the count text starts at 0
                    // of getTotalCount.
                    SearchResultFragment.this.completedSites = 0;
                    SearchResultFragment.this.totalResults = 0;
                    SearchResultFragment.this.progressBar.setVisibility(View.VISIBLE);
                    SearchResultFragment.this.resultCountText.setVisibility(View.VISIBLE);
                    SearchResultFragment.this.resultCountText.setText(String.format(Strings.decrypt(""), new Object[] { 0, SearchResultFragment.this.getTotalCount() }));
                    SearchResultFragment.this.siteAdapter.setSelectedSourceId(-1);
                    SearchResultFragment.this.siteAdapter.setList(null);
                    SearchResultFragment.this.siteAdapter.notifyDataSetChanged();
                    SearchResultFragment.this.resultAdapter.setList(null);
                    SearchResultFragment.this.resultAdapter.notifyDataSetChanged();
                    SearchResultFragment.this.resultsBySite.clear();
                    SearchManager.searchAll(SearchResultFragment.this.getContext(), keyword, new SearchCallback() {

                        @Override
                        public void onFailure(Search search, Exception ex) {
                            String message = Strings.decrypt("") + search.getSiteName() + Strings.decrypt("") + ex.toString();
                            SearchResultFragment.this.completedSites++;
                            SearchResultFragment.this.mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    SearchResultFragment.this.updateResultCount();
                                }
                            });
                        }

                        @Override
                        public void onResult(Search search, final List<ISearchResult> searchResultList) {
                            String message = Strings.decrypt("") + search.getSiteName() + Strings.decrypt("") + searchResultList.size();
                            ++SearchResultFragment.this.completedSites;
                            SearchResultFragment.this.totalResults += searchResultList.size();
                            // Only a source with at least one result gets a row in the site list,
                            // but every source's list, empty or not, goes into resultsBySite.
                            if (searchResultList.size() != 0) {
                                SearchResultFragment.this.siteAdapter.addData(search);
                            }
                            // While no source is selected, new results are appended to the
                            // combined list; once the user has picked a source, later results are
                            // only stored in the map and appear when that source is picked.
                            if (SearchResultFragment.this.siteAdapter.getSelectedSourceId() == -1) {
                                SearchResultFragment.this.resultAdapter.addData(searchResultList);
                            }
                            SearchResultFragment.this.resultsBySite.put(search.getSourceId(), searchResultList);
                            // The count text and the adapter notification run on the main thread,
                            // after the data has been added on the callback's thread.
                            SearchResultFragment.this.mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    SearchResultFragment.this.updateResultCount();
                                    SearchResultFragment.this.resultAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    // The SiteParser searches are started on a new thread once searchAll has been
                    // called.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            searchSites(keyword);
                        }
                    }).start();
                }

                // Searches every SiteParser site; a successful batch is handed to the main thread
                // before it is counted and added, and an error is counted where it arrives.
                private void searchSites(String keyword) {
                    new SiteParser().searchAllSites(keyword, new SiteParser.SiteSearchListener() {
                        @Override
                        public void onSearchResults(MovieSearchJiexiModel.ZiyuanArrayBean site, final List<ISearchResult> results) {
                            mainHandler.post(() -> addSiteResults(site, results));
                        }

                        @Override
                        public void onSearchError(MovieSearchJiexiModel.ZiyuanArrayBean site, Throwable error) {
                            String message = Strings.decrypt("") + site.getSiteName() + Strings.decrypt("") + error.toString();
                            // A failed site still counts as completed, so the finish check in
                            // updateResultCount can still reach the total.
                            completedSites++;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateResultCount();
                                }
                            });
                        }

                        // Runs on the main thread through mainHandler and follows the same rules
                        // as the SearchManager success path: count the site, add its size, list it
                        // only if non-empty, append only when no source is selected, then store
                        // its list and post a refresh.
                        private void addSiteResults(MovieSearchJiexiModel.ZiyuanArrayBean site, final List<ISearchResult> results) {
                            String message = Strings.decrypt("") + site.getSiteName() + Strings.decrypt("") + results.size();
                            completedSites++;
                            totalResults += results.size();

                            if (results.size() != 0) {
                                siteAdapter.addData(site);
                            }


                            if (siteAdapter.getSelectedSourceId() == -1) {
                                resultAdapter.addData(results);
                            }

                            resultsBySite.put(site.getSourceId(), results);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateResultCount();
                                    resultAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            });
        }
        catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Creates both adapters before the search at the end starts, because the search callbacks
     * write into them; the progress ring uses the accent color with a 2 dp stroke and a 20 dp
     * radius, both converted to pixels.
     */
    private void initViews(final View view) {
        this.resultCountText = (TextView)view.findViewById(R.id.search_result);
        this.progressBar = (ProgressBar)view.findViewById(R.id.progress);
        this.progressBar.setColor(this.getContext().getResources().getColor(R.color.colorAccent));
        this.progressBar.setStrokeWidth(SizeUtils.dp2px(2.0f));
        this.progressBar.setRadius(SizeUtils.dp2px(20.0f));
        (this.searchEdit = (EditText)view.findViewById(R.id.edit_search)).setText(this.keyword);
        // Shows a search action on the soft keyboard and keeps input as plain single-line text.
        this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        this.searchEdit.invalidate();
        this.searchEdit.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
                // Only the key-down of Enter starts a search; other keys and the key-up return
                // false so the edit box handles them normally.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                final InputMethodManager imm = (InputMethodManager)SearchResultFragment.this.getContext().getSystemService(Strings.decrypt(""));
                // Hides the soft keyboard using the window token of the currently focused view
                // before searching.
                if (imm != null) imm.hideSoftInputFromWindow(SearchResultFragment.this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                SearchResultFragment.this.startSearch(SearchResultFragment.this.searchEdit.getText().toString());
                return true;
            }
        });
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void afterTextChanged(final Editable editable) {
            }
            
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
            
            @Override
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
        });
        (this.clearButton = (ImageView)view.findViewById(R.id.iv_clear)).setOnClickListener(v -> onClearClick(v));
        view.findViewById(R.id.tv_search).setOnClickListener(v -> onSearchClick(v));
        final RecyclerView siteRecycler = (RecyclerView)view.findViewById(R.id.recycler_site);
        siteRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        siteRecycler.setAdapter(this.siteAdapter = new SiteAdapter(R.layout.item_site));
        // Stores the tapped source's id as the selection, redraws the site list, empties the
        // result list and refills it from resultsBySite. For example, tapping a source with id 7
        // shows only resultsBySite.get(7), and later batches from other sources are no longer
        // appended.
        this.siteAdapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(@NonNull final BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull final View view, final int n) {
                try {
                    SearchResultFragment.this.siteAdapter.setSelectedSourceId(SearchResultFragment.this.siteAdapter.getData().get(n).getSourceId());
                    SearchResultFragment.this.siteAdapter.notifyDataSetChanged();
                    SearchResultFragment.this.resultAdapter.setList(null);
                    SearchResultFragment.this.resultAdapter.notifyDataSetChanged();
                    SearchResultFragment.this.resultAdapter.addData(SearchResultFragment.this.resultsBySite.get(SearchResultFragment.this.siteAdapter.getData().get(n).getSourceId()));
                }
                catch (Exception ex) {
                    ex.toString();
                }
            }
        });
        final RecyclerView resultRecycler = (RecyclerView)view.findViewById(R.id.recycler_result);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        (this.resultAdapter = new VideoResourceAdapter(R.layout.item_video_resource)).setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(@NonNull final BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull final View view, final int n) {
                // Opens a player for the result at the tapped position in the adapter's current
                // data.
                PlayerFactoryHelper.openPlayer(SearchResultFragment.this.getContext(), SearchResultFragment.this.resultAdapter.getData().get(n));
            }
        });
        resultRecycler.setAdapter(this.resultAdapter);
        // Starts the first search with the keyword from the constructor as soon as the views are
        // ready.
        this.startSearch(this.searchEdit.getText().toString());
    }
    
    private void onClearClick(final View view) {
        this.searchEdit.setText("");
    }
    
    private void onSearchClick(final View view) {
        this.startSearch(this.searchEdit.getText().toString());
    }
    
    /**
     * Posts to the count text's view queue, so it can be called from any thread. For example, with
     * 3 SearchManager searches and 2 SiteParser sources the total is 5: after 4 reports the text
     * is formatted with 4 and 5, and at the fifth report the progress ring is hidden and
     * totalResults is shown instead.
     */
    public void updateResultCount() {
        this.resultCountText.post(new Runnable() {
            @Override
            public void run() {
                if (SearchResultFragment.this.completedSites == SearchResultFragment.this.getTotalCount()) {
                    SearchResultFragment.this.progressBar.setVisibility(View.GONE);
                    SearchResultFragment.this.resultCountText.setText(String.format(Strings.decrypt(""), new Object[] { SearchResultFragment.this.totalResults }));
                }
                else {
                    SearchResultFragment.this.resultCountText.setText(String.format(Strings.decrypt(""), new Object[] { SearchResultFragment.this.completedSites, SearchResultFragment.this.getTotalCount() }));
                }
            }
        });
    }
    
    @Override
    public View createView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // Each inflation runs initViews, which starts a new search, so recreating the view
        // searches again with the stored keyword.
        final View inflate = layoutInflater.inflate(R.layout.fragment_video_resource, viewGroup, false);
        this.initViews(inflate);
        return inflate;
    }
    
    /**
     * Number of reports expected from one search, the SearchManager count plus the SiteParser
     * count; it is read again on every update, so if either count changes during a search, the
     * point at which the search counts as finished moves too.
     */
    public int getTotalCount() {
        return SearchManager.getSearchCount() + SiteParser.getSourceCount();
    }

    /**
     * Stores the keyword that initViews places in the edit box and searches for first.
     */
    public SearchResultFragment(final String keyword) {
        this.keyword = keyword;
    }
}
