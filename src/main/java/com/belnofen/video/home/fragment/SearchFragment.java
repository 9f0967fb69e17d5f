/*
 * Runs the search screen: a keyword box, a flow of history tags loaded from LitePal, and a
 * two-column grid of hot searches from HotSearchApi. Pressing enter, tapping a history tag and
 * tapping a hot item all put text into keywordEdit and open VideoResourceActivity with it, or show
 * a toast when it is empty. New history tags arrive as ValueHolder events on the default EventBus,
 * registered in onCreate and unregistered in onDestroy. addHistoryTag uses historyFlow and
 * historyContainer, which initViews and initHistory assign, so it relies on the content view
 * having been created.
 */
package com.belnofen.video.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.callback.HotSearchCallback;
import com.belnofen.video.holder.ValueHolder;
import com.belnofen.video.entity.HotSearchEntity;
import com.belnofen.video.entity.SearchHistoryEntity;
import com.belnofen.video.network.HotSearchApi;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.HotSearchAdapter;
import com.belnofen.video.ui.v2.base.LazyFragment;
import com.belnofen.video.ui.widget.FlowLayout;
import com.belnofen.video.util2.ShapeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SearchFragment extends LazyFragment {

    /**
     * Shared by every search path: tag taps and hot items write into it, and the enter key reads
     * from it.
     */
    private EditText keywordEdit;

    /**
     * Assigned in initHistory; holds the history tags, newest first.
     */
    private FlowLayout historyFlow;

    /**
     * Shown when there is at least one tag, hidden when the stored history is empty.
     */
    private View historyContainer;

    /**
     * Removes any existing tag with the same text, then inserts the new one at index 0 so it
     * becomes the first tag. For example, with tags B A and a new A, the old A is removed and the
     * result is A B.
     */
    private void addHistoryTag(String tag) {
        removeTagViews(historyFlow, tag);
        TextView textView = createTagView(tag,
                ThemeColors.parse(Strings.decrypt("")),
                ThemeColors.parse(Strings.decrypt("")),
                ThemeColors.parse(Strings.decrypt("")),
                20);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the tag into the box and puts the cursor at the end before checking for
                // empty text.
                keywordEdit.setText(textView.getText().toString());
                keywordEdit.setSelection(keywordEdit.getText().toString().length());
                if (TextUtils.isEmpty(keywordEdit.getText().toString())) {
                    showToast(Strings.decrypt(""));

                } else {
                    VideoResourceActivity.start(getContext(),
                            keywordEdit.getText().toString());
                }


            }
        });
        historyFlow.addView(textView, 0, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        historyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a centred, single-line TextView that ends with an ellipsis when too long, with 5 dp
     * padding on every side and a background from ShapeUtils using the given radius, fill and
     * stroke colors.
     */
    private TextView createTagView(String text, int textColor, int bgColor, int strokeColor, int
            radius) {

        TextView textView = new TextView(getContext());
        textView.setTextColor(textColor);
        textView.setBackgroundDrawable(ShapeUtils.createBackground(radius, bgColor, strokeColor, -2));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int spacing = FlowLayout.dp2px(getContext(), 5f);
        textView.setPadding(spacing, spacing, spacing, spacing);
        textView.setText(text);
        return textView;
    }

    //加载搜索历史的View
    private void initHistory(View root) {

        // Loads the stored SearchHistoryEntity rows; an empty result hides the container and the
        // loops below add nothing.
        List<SearchHistoryEntity> historyEntities = LitePal.where().find(SearchHistoryEntity.class);

        if (historyEntities.size() == 0) {
            historyContainer.setVisibility(View.GONE);

        } else {

            historyContainer.setVisibility(View.VISIBLE);

            // Reversing makes the last row returned the first tag; rows A, B, C are shown as C B
            // A.
            Collections.reverse(historyEntities);
        }


        List<String> tags = new ArrayList<>();
        for (SearchHistoryEntity historyEntity : historyEntities) {
            tags.add(historyEntity.getTitle());
        }
        // First assignment of historyFlow; addHistoryTag and the delete button depend on it.
        historyFlow = root.findViewById(R.id.flowlayout);


        for (int i = 0; i < tags.size(); i++) {
            TextView textView = createTagView(tags.get(i),
                    ThemeColors.parse(Strings.decrypt("")),
                    ThemeColors.parse(Strings.decrypt("")),
                    ThemeColors.parse(Strings.decrypt("")),
                    20);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keywordEdit.setText(textView.getText().toString());
                    keywordEdit.setSelection(keywordEdit.getText().toString().length());
                    if (TextUtils.isEmpty(keywordEdit.getText().toString())) {
                        showToast(Strings.decrypt(""));
                    } else {
                        // Tapping a loaded history tag removes it from the flow before opening the
                        // search; tags added by addHistoryTag stay in place when tapped.
                        historyFlow.removeView(textView);
                        VideoResourceActivity.start(getContext(),
                                keywordEdit.getText().toString());
                    }

                }
            });
            // Appended at the current end, which keeps the reversed order.
            historyFlow.addView(textView, historyFlow.getChildCount(), new ViewGroup
                    .MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
        }


    }

    //热门搜索的View
    private void initHotSearch(View root) {

        RecyclerView hotSearchRecycler = root.findViewById(R.id.hot_search_recycler);

        // Two-column grid for hot search items.
        hotSearchRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));

        final HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(R.layout.item_hot_search);

        hotSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Fills the box with the tapped item's title and moves the cursor to the end
                // before the empty check.
                keywordEdit.setText(hotSearchAdapter.getData().get(position).getTitle());
                keywordEdit.setSelection(keywordEdit.getText().toString().length());
                if (TextUtils.isEmpty(keywordEdit.getText().toString())) {
                    showToast(Strings.decrypt(""));
                } else {
                    VideoResourceActivity.start(getContext(),
                            keywordEdit.getText().toString());
                }

            }
        });

        hotSearchRecycler.setAdapter(hotSearchAdapter);

        HotSearchApi.requestHotSearch(new HotSearchCallback() {
            @Override
            public void onLoaded(List<HotSearchEntity> hotSearchTags) {

                // Adds entries one at a time and returns once ten have been added, so only the
                // first ten are ever shown.
                int count = 0;
                for (HotSearchEntity hotSearchTag : hotSearchTags) {
                    if (count == 10) {
                        return;
                    }
                    hotSearchAdapter.addData(hotSearchTag);
                    count++;
                }
                hotSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String reason) {

            }
        });
    }

    private void initViews(View root) {

        // Assigned before initHistory, which sets its visibility.
        historyContainer = root.findViewById(R.id.search_history);

        root.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the visible tags and calls LitePal.deleteAll on SearchHistoryEntity.
                historyFlow.removeAllViews();
                LitePal.deleteAll(SearchHistoryEntity.class, "");
            }
        });
        keywordEdit = root.findViewById(R.id.keyword_edt);

        // The keyboard shows a search action, and input is plain text.
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        keywordEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        keywordEdit.invalidate();
        keywordEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of ENTER is handled and consumed: it hides the soft keyboard
                // through the InputMethodManager from getSystemService, then searches or shows a
                // toast. Every other key, including the ENTER key-up, returns false and is handled
                // normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Strings.decrypt(""));
                        if (imm != null) imm
                                .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager
                                .HIDE_NOT_ALWAYS);
                        if (TextUtils.isEmpty(keywordEdit.getText().toString())) {
                            showToast(Strings.decrypt(""));
                        } else {
                            VideoResourceActivity.start(getContext(),
                                    keywordEdit.getText().toString());
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // History and hot search are built after keywordEdit and historyContainer are assigned,
        // because their click handlers and visibility changes use them.
        initHistory(root);

        initHotSearch(root);
    }

    // 递归遍历删除搜索历史布局，很多重复的tag需要删除
    private void removeTagViews(ViewGroup parent, String tag) {
        try {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View view = parent.getChildAt(i);
                if (view instanceof ViewGroup) {
                    removeTagViews((ViewGroup) view, tag);
                } else {
                    if (view != null && view.getClass() == TextView.class) {
                        String text = ((TextView) view).getText().toString();
                        if (text.equals(tag)) {
                            // Removal is done on historyFlow, not on the parent passed in.
                            historyFlow.removeView(view);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is tied to the fragment's create and destroy, not to its view, so history
        // events can arrive at any point in between.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_v2, container, false);

        initViews(root);

        return root;
    }

    /**
     * Runs on the main thread because it changes views; each ValueHolder value becomes a history
     * tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addHistoryEvent(ValueHolder val) {
        addHistoryTag(val.getValue());
    }


    @Override
    public void initImmersionBar() {
        // Returns until the view exists and the fragment is visible; otherwise it sets a dark
        // status-bar font and a white navigation bar.
        if (!viewCreated || !getUserVisibleHint()) return;
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();
    }
}
