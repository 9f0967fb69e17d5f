/*
 * Serializable holder for one playable item: its URL, its title, and two flags, select and isDian,
 * which callers set. toString labels all four values.
 */
package com.belnofen.video.search.model;

import com.belnofen.video.Strings;

import java.io.Serializable;

public class PlayMovieModel implements Serializable {
    private String playUrl;
    private String title;
    private boolean select;
    /**
     * The accessors isDian and setDian drop the "is" from the field name, so JavaBean
     * introspection sees a boolean property named dian.
     */
    private boolean isDian;

    public String getPlayUrl() {
        return playUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDian() {
        return isDian;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDian(boolean dian) {
        isDian = dian;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return Strings.decrypt("") + title + '\'' +
                Strings.decrypt("") + playUrl + '\'' +
                Strings.decrypt("") + select +
                Strings.decrypt("") + isDian +
                '}';
    }
}
