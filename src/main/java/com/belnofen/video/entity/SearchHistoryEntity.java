/*
 * One search query stored as a LitePal model, so the inherited save and query methods persist its
 * title.
 */
package com.belnofen.video.entity;

import org.litepal.crud.LitePalSupport;

public class SearchHistoryEntity extends LitePalSupport {
    private String title;

    public SearchHistoryEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
