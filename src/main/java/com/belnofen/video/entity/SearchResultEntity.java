/*
 * One search hit that LitePal can persist, linked to the Search site that produced it. The title,
 * tag and content getters HTML-decode the stored text on each call, while getRealTitle returns the
 * title as stored. isParse defers to the linked Search.
 */
package com.belnofen.video.entity;

import com.blankj.utilcode.util.EncodeUtils;
import com.belnofen.video.Strings;

import org.litepal.crud.LitePalSupport;

public class SearchResultEntity extends LitePalSupport implements Cloneable, ISearchResult {

    private int id;
    private String title;
    private String tag;
    private String content;
    private String source;
    private String info;
    private String image;
    private String use;
    private String time;
    private String link;
    private int sourceId;
    private Search searchEntity;

    public String getUse() {
        return use;
    }

    /**
     * Returns super.clone cast to this type. On CloneNotSupportedException it prints the stack
     * trace and returns null, so callers may receive null.
     */
    @Override
    public Object clone() {
        SearchResultEntity o = null;
        try {
            o = (SearchResultEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getContent() {
        // Replaces newlines with a decrypted string before HTML decoding. A null content throws
        // NullPointerException at replaceAll.
        return EncodeUtils.htmlDecode(content.replaceAll("\n", Strings.decrypt(""))).toString();
    }

    /**
     * Widens the int id to long.
     */
    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns the title exactly as stored, without the HTML decoding that getTitle applies.
     */
    public String getRealTitle() {
        return title;
    }

    public Search getSearchEntity() {
        return searchEntity;
    }

    public String getSource() {
        return source;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getTag() {
        return EncodeUtils.htmlDecode(tag).toString();
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return EncodeUtils.htmlDecode(title).toString();
    }

    /**
     * Delegates to the linked Search, so it throws NullPointerException if setSearchEntity was
     * never called or was given null.
     */
    public boolean isParse() {
        return getSearchEntity().isParse();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSearchEntity(Search searchEntity) {
        this.searchEntity = searchEntity;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUse(String use) {
        this.use = use;
    }

    @Override
    public String toString() {
        // Prints the raw, undecoded fields between decrypted labels. searchEntity appears through
        // Search.toString, or as null when unset.
        return Strings.decrypt("") + id + Strings.decrypt("") + title + "'" + Strings.decrypt("") + tag + "'" + Strings.decrypt("") + content + "'" + Strings.decrypt("") + source + "'" + Strings.decrypt("") + image + "'" + Strings.decrypt("") + link + "'" + Strings.decrypt("") + searchEntity + "}";
    }

}
