/*
 * Base fragment that builds its root view once through the subclass's createView and returns that
 * same view on every later onCreateView. Each onCreateView also stores the fragment's context and
 * activity in static fields shared by all BaseFragment instances, which the static showToast uses.
 * An optional parent fragment is kept for subclasses to read through getParent.
 */
package com.belnofen.video.ui.v1.base;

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

import com.belnofen.video.Strings;

public abstract class BaseFragment extends Fragment {
    /**
     * Static, so these hold whichever fragment most recently ran onCreateView.
     */
    private static Context context;
    private static Activity activity;
    private static String TAG = BaseFragment.class.getSimpleName();
    private View rootView;
    private BaseFragment parentFragment;
    /**
     * Posts the toast to the stored activity's UI thread, so some fragment must have run
     * onCreateView first.
     */
    protected static void showToast(final String tip) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public BaseFragment getParent() {
        return parentFragment;
    }

    /**
     * The parent is kept only as given and never checked.
     */
    public BaseFragment(BaseFragment parent) {
        this.parentFragment = parent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = getClass().getSimpleName() + Strings.decrypt("");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshed before the cache check, so even a reused root view updates the shared static
        // fields.
        context = getContext();
        activity = getActivity();

        // The root view is created once and reused on later calls
        if (null != rootView) {
            return rootView;
        }
        rootView = createView(inflater, container, savedInstanceState);

        return rootView;
    }

    public abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Android recreates fragments with this no-argument constructor, and in that case the parent
     * is null.
     */
    public BaseFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
