/*
 * Callback for one site search. Both outcomes carry the Search config that was queried, so the
 * caller can match each result or failure to its site.
 */
package com.belnofen.video.callback;

import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.entity.Search;

import java.util.List;

public interface SearchCallback {

    void onResult(Search search, List<ISearchResult> result);

    void onFailure(Search search, Exception e);

}
