/*
 * Callback with two outcomes: the loaded list of hot-search entries, or an error text.
 */
package com.belnofen.video.callback;

import com.belnofen.video.entity.HotSearchEntity;

import java.util.List;

public interface HotSearchCallback {

    void onLoaded(List<HotSearchEntity> hotList);

    void onError(String error);

}
