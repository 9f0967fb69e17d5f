/*
 * Read-only view of one search hit: its display text fields, image and an isParse flag.
 */
package com.belnofen.video.entity;

public interface ISearchResult {

    String getTitle();

    String getContent();

    String getSource();

    String getTag();

    String getImage();

    boolean isParse();

}
