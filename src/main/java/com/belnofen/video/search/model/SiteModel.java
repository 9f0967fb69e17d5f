/*
 * Describes one site choice: its name, a signal score, a movieJiexi flag and a selection flag.
 * Sorting a list of these orders it by signal, highest first.
 */
package com.belnofen.video.search.model;

public class SiteModel implements Comparable<SiteModel>{
    private String site;
    private int signal;
    private boolean movieJiexi;
    private boolean isSelect;

    public int getSignal() {
        return signal;
    }

    public String getSite() {
        return site;
    }

    public boolean isMovieJiexi() {
        return movieJiexi;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMovieJiexi(boolean movieJiexi) {
        this.movieJiexi = movieJiexi;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setSite(String site) {
        this.site = site;
    }

    @Override
    public int compareTo(SiteModel o) {
        // Descending by signal. For example, if this has 5 and o has 9, the result is 9-5=4, which
        // puts the entry with 9 first.
        return o.getSignal()-getSignal();
    }
}
