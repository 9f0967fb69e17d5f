/*
 * Record of a played item, kept as a LitePal model so that the inherited LitePalSupport save and
 * query methods can persist it. It carries a title, image, link, source id, a parse flag, a string
 * payload and a time, plus references to a search result and an OkModel. Several fields are
 * write-only in this class: site, use, time and the two references have setters but no getter.
 */
package com.belnofen.video.entity;

import com.belnofen.video.search.model.OkModel;

import org.litepal.crud.LitePalSupport;

public class PlayerData extends LitePalSupport {
    private int id;
    private String title;
    private String image;
    private String link;
    private String site;
    private int sourceId;
    /**
     * parse stays false until setParse is called.
     */
    private boolean parse;
    /**
     * object is kept as an opaque string; this class neither parses nor checks it.
     */
    private String object;
    private String use;
    /**
     * time is only ever filled in by a caller through setTime, so a record that was never given
     * one keeps 0.
     */
    private long time;
    private SearchResultEntity searchResultEntity;
    private OkModel okModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isParse() {
        return parse;
    }

    public void setParse(boolean parse) {
        this.parse = parse;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSearchResultEntity(SearchResultEntity searchResultEntity) {
        this.searchResultEntity = searchResultEntity;
    }

    public void setOkModel(OkModel okModel) {
        this.okModel = okModel;
    }
}
