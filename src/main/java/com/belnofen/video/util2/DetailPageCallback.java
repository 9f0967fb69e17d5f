/*
 * HTTP callback for loading an item's detail page while a LoadingPopupView is shown. On a
 * response, it hands the page text and the OkModel to SiteParser.loadDetail. If that succeeds, it
 * dismisses the popup and opens PlayerActivity with the title, the search result and the parsed
 * detail. Each step checks PlayerFactoryHelper.loadingFlags for the current requestId and clears
 * that flag when it ends the request. A request whose flag is already cleared therefore does
 * nothing further.
 */
package com.belnofen.video.util2;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.DetailCallback;
import com.belnofen.video.entity.DetailEntity;
import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.site.SiteParser;
import com.belnofen.video.search.model.OkModel;
import com.belnofen.video.ui.v1.activity.PlayerActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class DetailPageCallback extends StringCallback {
    final LoadingPopupView view;
    final OkModel model;
    final Context context;
    final ISearchResult result;

    DetailPageCallback(LoadingPopupView view, OkModel model, Context context, ISearchResult result) {
        this.view = view;
        this.model = model;
        this.context = context;
        this.result = result;
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        // The flag is looked up by PlayerFactoryHelper.requestId as it stands when the callback
        // runs, not by an id saved in this object. Only while the flag is set does a network error
        // clear it, close the popup and show a toast.
        if (PlayerFactoryHelper.loadingFlags.get(PlayerFactoryHelper.requestId)) {
            PlayerFactoryHelper.loadingFlags.put(PlayerFactoryHelper.requestId, false);
            view.dismiss();
            String message = Strings.decrypt("") + e.toString();
            ToastUtil.showToast(Strings.decrypt(""));
        }
    }

    @Override
    public void onResponse(String response, int id) {
        // A response for a request that is no longer flagged is dropped without being parsed.
        if (PlayerFactoryHelper.loadingFlags.get(PlayerFactoryHelper.requestId)) {
            Strings.decrypt("");
            final SiteParser siteParser = new SiteParser();
            siteParser.loadDetail(response, model, new DetailCallback() {
                @Override
                public void onError(String error) {
                    // A parse failure is handled like a network error, and only while the flag is
                    // still set.
                    if (PlayerFactoryHelper.loadingFlags.get(PlayerFactoryHelper.requestId)) {
                        PlayerFactoryHelper.loadingFlags.put(PlayerFactoryHelper.requestId, false);
                        view.dismiss();
                        String message = Strings.decrypt("") + error;
                        ToastUtil.showToast(Strings.decrypt(""));
                    }
                }

                @Override
                public void onLoaded(DetailEntity detailEntity) {
                    // On success, the flag is cleared and the popup closed before PlayerActivity
                    // starts with the stored context, the result's title, the result and the
                    // parsed detail.
                    PlayerFactoryHelper.loadingFlags.put(PlayerFactoryHelper.requestId, false);
                    view.dismiss();
                    PlayerActivity.start(context, result.getTitle(), result, detailEntity);
                }
            });
        }
    }
}
