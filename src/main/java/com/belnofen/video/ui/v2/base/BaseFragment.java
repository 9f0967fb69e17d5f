/*
 * Builds the fragment's view once through the abstract createContentView and returns that cached
 * view on every later onCreateView call. Each onCreateView also writes the fragment's context and
 * activity into static fields shared by all subclasses. The static showToast posts to whichever
 * activity was stored last, so it needs at least one fragment to have created its view.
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

public abstract class BaseFragment extends Fragment {

    private static Context appContext;
    private static Activity activity;
    private View rootView;

    /**
     * If no fragment has run onCreateView yet, the static activity is null and this call throws a
     * NullPointerException.
     */
    protected static void showToast(String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // These are static fields, so each fragment that creates its view replaces the values the
        // others stored.
        this.appContext = getContext();
        this.activity = getActivity();
        // Returning the saved view skips createContentView, so the subclass builds its views only
        // once per fragment instance.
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
}
