/*
 * Immutable pair of an int image value and a title, both fixed at construction, with getters only.
 */
package com.belnofen.video.entity;

public class ServicesEntity {
    private int image;
    private String title;

    public ServicesEntity(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
