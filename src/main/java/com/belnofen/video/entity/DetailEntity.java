/*
 * Holds a video's detail data: an info text, an image and the episode list for the player. The
 * info text is stored raw and HTML-decoded on every read.
 */
package com.belnofen.video.entity;

import com.blankj.utilcode.util.EncodeUtils;
import com.dueeeke.videocontroller.model.Episode;

import java.util.ArrayList;
import java.util.List;

public class DetailEntity {

    private String info;
    private String image;
    /**
     * Starts as an empty list, so getPlayerData returns null only after setPlayerData(null).
     */
    private List<Episode> playerData = new ArrayList<>();

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return EncodeUtils.htmlDecode(info).toString();
    }

    public List<Episode> getPlayerData() {
        return playerData;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPlayerData(List<Episode> playerData) {
        this.playerData = playerData;
    }

}
