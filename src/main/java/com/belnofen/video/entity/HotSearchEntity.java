/*
 * Immutable holder for a single title string, set only through the constructor.
 */
package com.belnofen.video.entity;

public class HotSearchEntity {
    private String title;

    public HotSearchEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
