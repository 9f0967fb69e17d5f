// Stand-in for the episode model of this app's DKPlayer controller fork: name, play URL and a downloaded flag.
package com.dueeeke.videocontroller.b;

public class a {

    private String name;
    private String url;
    private boolean downloaded;

    public a() {
    }

    public a(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String a() {
        return name;
    }

    public String b() {
        return url;
    }

    public boolean c() {
        return downloaded;
    }

    public void e(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void g(String name) {
        this.name = name;
    }

    public void h(String url) {
        this.url = url;
    }
}
