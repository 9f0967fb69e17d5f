/*
 * Describes one searchable video site: its host and search URLs, the find strings for result
 * lists, detail pages and players, a request method, a signal value and a mode. The mode drives
 * isParse and the label from getModeText. The nested DetailFind groups the detail-page find
 * strings. Instances come either from the no-arg constructor plus setters or from the full
 * constructor.
 */
package com.belnofen.video.entity;

import com.belnofen.video.Strings;

public class Search implements ISite {

    /**
     * Not set by the full constructor; it stays 0 until setId runs.
     */
    private int     id;
    private int     sourceId;
    private String  siteName;
    private String  hostUrl;
    private String  searchUrl;
    private String  resultFind;
    private DetailFind detailFind;
    private String  PlayerFind;
    private String  method;
    /**
     * Checked against 1 and 2; any other value is accepted and gets the third label in
     * getModeText.
     */
    private int     mode;
    private int     signal;

    /**
     * Public and not final, so isParse compares against whatever this field holds at call time.
     */
    public static int MODE_PARSE = 2;
    public static int MODE_LINK = 1;

    public Search() {

    }

    /**
     * Sets every field except id. Note that signal comes before mode in the parameters, the
     * reverse of the field order, and both are int, so a swap still compiles.
     */
    public Search(int sourceId, String siteName, String hostUrl, String searchUrl, String resultFind, DetailFind detailFind, String PlayerFind, String method, int signal, int mode) {
        this.sourceId = sourceId;
        this.siteName = siteName;
        this.hostUrl = hostUrl;
        this.searchUrl = searchUrl;
        this.resultFind = resultFind;
        this.detailFind = detailFind;
        this.PlayerFind = PlayerFind;
        this.method = method;
        this.signal = signal;
        this.mode = mode;
    }

    public DetailFind getDetailFind() {
        return detailFind;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    /**
     * Widens the int field to long.
     */
    public long getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Overrides the ISite default with three labels: mode 1 and mode 2 each get their own, and any
     * other value gets a third. For example, a Search from the no-arg constructor has mode 0 and
     * shows the third label.
     */
    public String getModeText() {
        return mode == 1 ? Strings.decrypt("") : (mode == 2 ? Strings.decrypt("") : Strings.decrypt(""));
    }

    public String getPlayerFind() {
        return PlayerFind;
    }

    public String getResultFind() {
        return resultFind;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public int getSignal() {
        return signal;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * Example: mode 2 gives true, while mode 1 or 0 gives false.
     */
    public boolean isParse() {
        return getMode() == MODE_PARSE;
    }

    public void setDetailFind(DetailFind detailFind) {
        this.detailFind = detailFind;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlayerFind(String PlayerFind) {
        this.PlayerFind = PlayerFind;
    }

    public void setResultFind(String resultFind) {
        this.resultFind = resultFind;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String toString() {
        // Concatenates decrypted labels with the field values. detailFind prints through Object's
        // default toString, because DetailFind has no override.
        return Strings.decrypt("") + id + Strings.decrypt("") + sourceId + Strings.decrypt("") + siteName + "'" + Strings.decrypt("") + hostUrl + "'" + Strings.decrypt("") + searchUrl + "'" + Strings.decrypt("") + resultFind + "'" + Strings.decrypt("") + detailFind + "'" + Strings.decrypt("") + PlayerFind + "'" + Strings.decrypt("") + method + "'}";
    }

    /**
     * Pairs the infoFind and imageFind strings for a site's detail lookup with id and sourceId.
     * The constructor leaves those two at 0 until their setters run.
     */
    public static class DetailFind {

        private String infoFind;
        private String imageFind;
        private int id;
        private int sourceId;

        public DetailFind(String infoFind, String imageFind) {
            this.infoFind = infoFind;
            this.imageFind = imageFind;
        }

        public int getId() {
            return id;
        }

        public String getImageFind() {
            return imageFind;
        }

        public String getInfoFind() {
            return infoFind;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageFind(String imageFind) {
            this.imageFind = imageFind;
        }

        public void setInfoFind(String infoFind) {
            this.infoFind = infoFind;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

    }

}
