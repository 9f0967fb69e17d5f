/*
 * Shows a single-button screen whose click starts a search across all sites through SiteParser,
 * reporting per-site results and errors to listener callbacks that currently leave the screen
 * unchanged.
 */
package com.belnofen.video.ui.v2.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.search.model.MovieSearchJiexiModel;
import com.belnofen.video.site.SiteParser;
import com.belnofen.video.ui.v2.base.BaseActivity;

import java.util.List;

public class VideoSearchActivity extends BaseActivity {

    private void startSearch(View view){
        SiteParser siteParser = new SiteParser();
        // The listener is called per site with either a result list or an error; both bodies are
        // empty, so nothing is displayed.
        siteParser.searchAllSites(Strings.decrypt(""), new SiteParser.SiteSearchListener() {
            @Override
            public void onSearchResults(MovieSearchJiexiModel.ZiyuanArrayBean site, List<ISearchResult> results) {

            }

            @Override
            public void onSearchError(MovieSearchJiexiModel.ZiyuanArrayBean site, Throwable error) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        // The method reference matches View.OnClickListener, so startSearch receives the clicked
        // button.
        findViewById(R.id.btn).setOnClickListener(this::startSearch);
    }
}
