/*
 * Plain holder for one video listing. All seven values, including year and point, are kept as
 * strings exactly as passed in, with no parsing or checks. The only constructor takes every value,
 * so each instance starts fully assigned, though any field may be null.
 */
package com.belnofen.video.entity;

import com.belnofen.video.Strings;

public class VideoEntity {

    private String url;
    private String img;
    private String year;
    private String point;
    private String pay;
    private String title;
    private String subTitle;

    /**
     * Arguments follow the field order. All seven are String, so swapping two adjacent arguments
     * still compiles and silently puts the values in the wrong fields.
     */
    public VideoEntity(String url, String img, String year, String point, String pay, String title, String subTitle) {
        this.url = url;
        this.img = img;
        this.year = year;
        this.point = point;
        this.pay = pay;
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getImg() {
        return img;
    }

    public String getPay() {
        return pay;
    }

    public String getPoint() {
        return point;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getYear() {
        return year;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Builds a debug string from decrypted labels and each field in quotes; a null field
        // prints as the text null.
        return Strings.decrypt("") + url + "'" + Strings.decrypt("") + img + "'" + Strings.decrypt("") + year + "'" + Strings.decrypt("") + point + "'" + Strings.decrypt("") + pay + "'" + Strings.decrypt("") + title + "'" + Strings.decrypt("") + subTitle + "'}";
    }

}
