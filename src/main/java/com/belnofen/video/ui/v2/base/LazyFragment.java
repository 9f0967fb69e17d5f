/*
 * Fragment base that builds its view once via createContentView, returns the cached view
 * afterwards, and keeps its context and activity in static fields for the static showToast. It
 * also tracks viewCreated, set once onActivityCreated has run. From then on, each
 * setUserVisibleHint call re-runs initImmersionBar. That method sets up ImmersionBar with keyboard
 * handling only when the view is marked created and the fragment's visible hint is true, so hidden
 * pages in a pager do not apply it.
 */
package com.belnofen.video.ui.v2.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.video.Strings;

public abstract class LazyFragment extends Fragment {

    private static Context appContext;
    private static Activity activity;

    private String TAG = LazyFragment.class.getSimpleName();

    private View rootView;

    protected boolean viewCreated;

    /**
     * Relies on a fragment's onCreateView having stored the activity first; before that the static
     * field is null.
     */
    protected static void showToast(String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initImmersionBar() {
        String message = Strings.decrypt("") + getClass().getSimpleName();
        // Both checks must pass: viewCreated shows onActivityCreated has finished, and
        // getUserVisibleHint reads the hint stored by setUserVisibleHint, which defaults to true.
        if (viewCreated && getUserVisibleHint()) {
            String visibleMessage = Strings.decrypt("") + getClass().getSimpleName();
            ImmersionBar.with(this).keyboardEnable(true).init();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initImmersionBar();
        // The flag is set after the call above, so that call sees only a value left from an
        // earlier creation of this instance.
        viewCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Static fields: the latest fragment to create its view decides where every subclass's
        // toasts are posted.
        this.appContext = getContext();
        this.activity = getActivity();
        // A cached view is returned as is, so createContentView runs at most once per instance.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = createContentView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public abstract View createContentView(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup container,
                                           @Nullable Bundle savedInstanceState);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onActivityCreated is still stored by super and read later,
        // but it starts no bar setup here.
        if (viewCreated) {
            initImmersionBar();
        }
    }
}
