package com.belnofen.video.util2;

import android.widget.Toast;

import com.belnofen.video.app.AppContext;

public class ToastUtil {
    public static void showToast(String message) {
        // Uses the application-wide context from AppContext, so callers do not need an Activity.
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
