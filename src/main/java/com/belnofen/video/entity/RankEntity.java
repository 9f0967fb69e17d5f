/*
 * Mutable holder for one ranking row: image, title, description and a hot value, all stored as
 * strings with plain getters and setters. hot is kept as text, not as a number.
 */
package com.belnofen.video.entity;

public class RankEntity {
    private String image;
    private String title;
    private String desc;
    private String hot;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }
}
