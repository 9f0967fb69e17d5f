/*
 * Callback interface for page-load events: the page started, the page finished, a load error, and
 * a video URL found on a page.
 */
package com.belnofen.video.callback;

import android.view.View;

public interface PageLoadListener {

    void onLoadError(View view, String failingUrl, int errorCode);

    void onVideoFound(View view, String pageUrl, String videoUrl);

    void onPageStarted(View view, String url);

    void onPageFinished(View view, String url);

}
