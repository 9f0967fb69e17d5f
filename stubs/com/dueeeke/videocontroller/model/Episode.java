// Stand-in for the episode model of this app's DKPlayer controller fork: name, play URL and a downloaded flag.
package com.dueeeke.videocontroller.model;

public class Episode {

    private String name;
    private String url;
    private boolean downloaded;

    public Episode() {
    }

    public Episode(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
