/*
 * Callback with two outcomes: a loaded list of banners, or an error message.
 */
package com.belnofen.video.callback;

import com.belnofen.video.entity.BannerEntity;

import java.util.List;

public interface BannerCallback {

    void onLoaded(List<BannerEntity> banners);

    void onError(String error);

}
