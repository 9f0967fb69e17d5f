/*
 * Banner item that adds a subtitle string to the inherited title and image.
 */
package com.belnofen.video.entity;

public class BannerEntityV2 extends BannerEntity {
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
