/*
 * Callback with two outcomes: one loaded DetailEntity, or an error message string.
 */
package com.belnofen.video.callback;

import com.belnofen.video.entity.DetailEntity;

public interface DetailCallback {

    void onLoaded(DetailEntity entity);

    void onError(String error);

}
