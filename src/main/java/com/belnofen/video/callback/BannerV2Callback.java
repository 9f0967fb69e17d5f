/*
 * Callback with two outcomes: a loaded list of BannerEntityV2 items, or an error text.
 */
package com.belnofen.video.callback;

import com.belnofen.video.entity.BannerEntityV2;

import java.util.List;

public interface BannerV2Callback {

    void onLoaded(List<BannerEntityV2> banners);

    void onError(String error);

}
