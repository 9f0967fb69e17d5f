/*
 * Stores one search hit as a LitePal-backed object and presents it both as an ISite and as an
 * ISearchResult, so a single instance can fill either role. flag serves as the site name and as
 * the source, img backs getImage, and getContent joins date and type. Instances sort by signal,
 * highest first.
 */
package com.belnofen.video.search.model;

import com.belnofen.video.Strings;
import com.belnofen.video.entity.ISearchResult;
import com.belnofen.video.entity.ISite;

import org.litepal.crud.LitePalSupport;

public class OkModel extends LitePalSupport implements Comparable<OkModel>, ISite, ISearchResult {
    private String date;
    private String flag;
    private String href;
    private String img;
    private String mainUrl;
    private boolean movieJiexi;
    private int signal;
    private String title;
    private String type;

    public String getDate() {
        return date;
    }

    public String getFlag() {
        return flag;
    }

    public String getHref() {
        return href;
    }

    public String getImg() {
        return img;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    @Override
    public int getSignal() {
        return signal;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isMovieJiexi() {
        return movieJiexi;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public boolean isParse() {
        return isMovieJiexi();
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public void setMovieJiexi(boolean movieJiexi) {
        this.movieJiexi = movieJiexi;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return Strings.decrypt("") + href + '\'' +
                Strings.decrypt("") + title + '\'' +
                Strings.decrypt("") + type + '\'' +
                Strings.decrypt("") + date + '\'' +
                Strings.decrypt("") + mainUrl + '\'' +
                Strings.decrypt("") + flag + '\'' +
                Strings.decrypt("") + img + '\'' +
                Strings.decrypt("") + movieJiexi +
                Strings.decrypt("") + signal +
                '}';
    }

    /**
     * Sorts in descending order of signal. For example, with this.signal 3 and o.signal 7 it
     * returns 4, so o sorts ahead of this. The order holds only while the difference of two
     * signals fits in an int.
     */
    @Override
    public int compareTo(OkModel o) {
        return o.getSignal() - signal;
    }

    @Override
    public String getModeText() {
        return ISite.super.getModeText();
    }

    @Override
    public String getSiteName() {
        return getFlag();
    }

    /**
     * This type always reports source id 0, whatever the other fields hold.
     */
    @Override
    public int getSourceId() {
        return 0;
    }

    @Override
    public String getSource() {
        return getFlag();
    }

    @Override
    public String getImage() {
        return getImg();
    }

    /**
     * Always returns an empty tag.
     */
    @Override
    public String getTag() {
        return "";
    }

    @Override
    public String getContent() {
        // Gives two lines, date then type; a null field appears as the text "null" because of
        // string concatenation.
        return getDate() + "\n" + getType();
    }
}
