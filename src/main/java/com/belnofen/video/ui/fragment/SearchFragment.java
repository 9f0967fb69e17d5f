/*
 * Builds a search screen with a keyword box, a flow layout of past search tags read from LitePal
 * storage, and a two-column grid of hot searches fetched through HotSearchApi. Pressing enter,
 * tapping a tag and tapping a hot item all put text into keywordInput. Each one rejects empty text
 * with a toast and otherwise starts VideoResourceActivity with the keyword. New tags arrive as
 * ValueHolder events on the main thread through EventBus, which is registered in onCreate and
 * unregistered in onDestroy. The view fields are filled in by initSearchViews, which createView
 * runs.
 */
package com.belnofen.video.ui.fragment;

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
import com.belnofen.video.Strings;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.callback.HotSearchCallback;
import com.belnofen.video.holder.ValueHolder;
import com.belnofen.video.entity.HotSearchEntity;
import com.belnofen.video.entity.SearchHistoryEntity;
import com.belnofen.video.network.HotSearchApi;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.HotSearchAdapter;
import com.belnofen.video.ui.v1.base.BaseFragment;
import com.belnofen.video.ui.widget.FlowLayout;
import com.belnofen.video.util2.ShapeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SearchFragment extends BaseFragment {

    /**
     * Section that wraps the history tags; it is hidden when there are no tags and shown again
     * once one is added.
     */
    private View historyView;
    private EditText keywordInput;
    /**
     * Assigned in loadSearchHistory; addSearchTag, removeTagViews and the delete button all act on
     * it.
     */
    private FlowLayout historyLayout;

    /**
     * Removes any existing tag with the same text before inserting, so each keyword appears once;
     * with tags [b, a], adding "a" gives [a, b].
     */
    private void addSearchTag(final String tag) {
        removeTagViews(historyLayout, tag);
        final TextView tagView = createTagView(
                tag,
                ThemeColors.parse(Strings.decrypt("")),
                ThemeColors.parse(Strings.decrypt("")),
                ThemeColors.parse(Strings.decrypt("")),
                20
        );
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the tag text into the input and moves the cursor to its end before
                // searching; unlike loaded tags, this view is not removed on click.
                keywordInput.setText(tagView.getText().toString());
                keywordInput.setSelection(keywordInput.getText().toString().length());

                if (TextUtils.isEmpty(keywordInput.getText().toString())) {
                    showToast(Strings.decrypt(""));
                    return;
                }
                VideoResourceActivity.start(getContext(), keywordInput.getText().toString());
            }
        });
        // Index 0 puts the newest keyword first; the section is made visible because it may have
        // been set to GONE when the history was empty.
        historyLayout.addView(tagView, 0, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        historyView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a single-line, centred tag that is cut off with an ellipsis, using a ShapeUtils
     * background made from the given radius, fill and stroke colours, with -2 passed through
     * unchanged.
     */
    private TextView createTagView(String tag, int textColor, int fillColor, int strokeColor, int radius) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(textColor);
        tv.setBackgroundDrawable(ShapeUtils.createBackground(radius, fillColor, strokeColor, -2));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Converts 5dp to pixels for this context's density and uses it on all four sides.
        int padding = FlowLayout.dp2px(getContext(), 5);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(tag);
        return tv;
    }

    private void loadSearchHistory(View view) {
        // where() with no conditions matches every stored row.
        List<SearchHistoryEntity> searchHistories = LitePal.where().find(SearchHistoryEntity.class);
        // An empty result hides the section; otherwise the list is reversed, so the rows are shown
        // in the reverse of the order find returned them.
        if (searchHistories.size() == 0) historyView.setVisibility(View.GONE);
        else {
            historyView.setVisibility(View.VISIBLE);
            Collections.reverse(searchHistories);
        }
        List<String> tags = new ArrayList<>();
        for (SearchHistoryEntity history : searchHistories) {
            tags.add(history.getTitle());
        }
        // Assigned here so that addSearchTag and the delete button can reach the layout later.
        historyLayout = (FlowLayout) view.findViewById(R.id.flowlayout);
        for (int i = 0; i < tags.size(); i++) {
            final TextView tagView = createTagView(
                    tags.get(i),
                    ThemeColors.parse(Strings.decrypt("")),
                    ThemeColors.parse(Strings.decrypt("")),
                    ThemeColors.parse(Strings.decrypt("")),
                    20
            );
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keywordInput.setText(tagView.getText().toString());
                    keywordInput.setSelection(keywordInput.getText().toString().length());

                    if (TextUtils.isEmpty(keywordInput.getText().toString())) {
                        showToast(Strings.decrypt(""));
                        return;
                    }
                    // Only the view is removed; the stored history row is left as it is.
                    historyLayout.removeView(tagView);
                    VideoResourceActivity.start(getContext(), keywordInput.getText().toString());
                }
            });
            // Appending at the current child count keeps the reversed order built above.
            int index = historyLayout.getChildCount();
            historyLayout.addView(tagView, index, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initHotSearch(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.hot_search_recycler);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(R.layout.item_hot_search);
        hotSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's own data list, so the title shown is the one
                // searched.
                keywordInput.setText(hotSearchAdapter.getData().get(position).getTitle());
                keywordInput.setSelection(keywordInput.getText().toString().length());

                if (TextUtils.isEmpty(keywordInput.getText().toString())) {
                    showToast(Strings.decrypt(""));
                    return;
                }
                VideoResourceActivity.start(getContext(), keywordInput.getText().toString());
            }
        });
        recyclerView.setAdapter(hotSearchAdapter);
        // onLoaded adds at most ten entries, returning as soon as ten are in; with 15 entries, the
        // first 10 are shown. onError does nothing, so the grid stays empty on failure.
        HotSearchApi.requestHotSearch(new HotSearchCallback() {
            @Override
            public void onLoaded(List<HotSearchEntity> entityList) {
                int count = 0;
                for (HotSearchEntity hot : entityList) {
                    if (count == 10) return;
                    hotSearchAdapter.addData(hot);
                    count++;
                }
                hotSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void initSearchViews(View view) {
        historyView = view.findViewById(R.id.search_history);
        // Clears the tag views and deletes the stored history rows, but leaves historyView's
        // visibility unchanged.
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyLayout.removeAllViews();
                LitePal.deleteAll(SearchHistoryEntity.class, "");
            }
        });
        keywordInput = (EditText) view.findViewById(R.id.keyword_edt);
        // Makes the keyboard show a search action on plain text input.
        keywordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        keywordInput.invalidate();
        keywordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of ENTER is handled, so the key-up of the same press does not
                // start a second search. Returning true consumes the event, while other keys
                // return false so the EditText still receives typing.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Strings.decrypt(""));
                    // Hides the keyboard using the focused view's window token, and only when the
                    // service cast to InputMethodManager is non-null.
                    if (inputMethodManager != null) inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (TextUtils.isEmpty(keywordInput.getText().toString())) {
                        showToast(Strings.decrypt(""));
                        return true;
                    }
                    VideoResourceActivity.start(getContext(), keywordInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // keywordInput must be set before the history and hot-search click listeners can use it,
        // so these two calls come last.
        loadSearchHistory(view);
        initHotSearch(view);
    }

    /**
     * Walks the children from last to first so a removal does not shift indexes still to be
     * visited. It recurses into nested groups and matches only views whose class is exactly
     * TextView with equal text. Any exception is printed and swallowed.
     */
    private void removeTagViews(ViewGroup parent, String tag) {
        try {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    removeTagViews((ViewGroup) child, tag);
                    continue;
                }
                if (child == null) continue;
                if (child.getClass() == TextView.class) {
                    if (((TextView) child).getText().toString().equals(tag))
                        historyLayout.removeView(child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initSearchViews(view);
        return view;
    }

    /**
     * MAIN delivery keeps the view changes in addSearchTag on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addHistoryEvent(ValueHolder vh) {
        addSearchTag(vh.getValue());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
