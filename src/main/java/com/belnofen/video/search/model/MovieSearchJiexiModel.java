/*
 * Plain data holders for one result: a ShouyeBean of header strings and a list of ZiyuanArrayBean
 * entries, each of which may carry a nested PlayDetailsBean. All fields are set and read only
 * through the paired getters and setters, and the accessor names match the field names, including
 * the underscores in ziyuan_array and cover_url. ZiyuanArrayBean also serves as an ISite:
 * getSiteName returns its site string, and isParse reads the movieJiexi flag from its
 * PlayDetailsBean. That flag is therefore only reachable after setPlayDetails has stored a bean.
 */
package com.belnofen.video.search.model;

import com.belnofen.video.Strings;
import com.belnofen.video.entity.ISite;

import java.util.List;

/**
 * Both fields start as null and stay null until their setters run, so callers have to check
 * getShouye and getZiyuan_array before using them.
 */
public class MovieSearchJiexiModel {

    private ShouyeBean shouye;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getZiyuan_array.
     */
    private List<ZiyuanArrayBean> ziyuan_array;

    public ShouyeBean getShouye() {
        return shouye;
    }

    public List<ZiyuanArrayBean> getZiyuan_array() {
        return ziyuan_array;
    }

    public void setShouye(ShouyeBean shouye) {
        this.shouye = shouye;
    }

    public void setZiyuan_array(List<ZiyuanArrayBean> ziyuan_array) {
        this.ziyuan_array = ziyuan_array;
    }

    /**
     * Six plain strings; titleArray and typeArray are single String values, not Java arrays, so
     * any splitting into items is up to the caller.
     */
    public static class ShouyeBean {
        private String group;
        private String imgUrl;
        private String site;
        private String title;
        private String titleArray;
        private String typeArray;

        public String getGroup() {
            return group;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSite() {
            return site;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleArray() {
            return titleArray;
        }

        public String getTypeArray() {
            return typeArray;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleArray(String titleArray) {
            this.titleArray = titleArray;
        }

        public void setTypeArray(String typeArray) {
            this.typeArray = typeArray;
        }
    }

    /**
     * One entry of the list; through ISite it supplies signal, site name, source id, parse flag
     * and mode text to code that works with any site type.
     */
    public static class ZiyuanArrayBean implements ISite {
        private String cover_url;
        private String date;
        private String group;
        private String href;
        private String mainUrl;
        private PlayDetailsBean playDetails;
        private String searchUrl;
        /**
         * Defaults to 0 until setSignal is called, and getSignal returns it unchanged.
         */
        private int signal;
        private String site;
        /**
         * Defaults to 0 unless setSourceId is called; getSourceId returns it as the ISite source
         * id.
         */
        private int sourceId;
        private String title;
        private String type;

        public String getCover_url() {
            return cover_url;
        }

        public String getDate() {
            return date;
        }

        public String getGroup() {
            return group;
        }

        public String getHref() {
            return href;
        }

        public String getMainUrl() {
            return mainUrl;
        }

        public PlayDetailsBean getPlayDetails() {
            return playDetails;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        @Override
        public int getSignal() {
            return signal;
        }

        public String getSite() {
            return site;
        }

        /**
         * Delegates to getSite, so ISite callers and direct callers always see the same value.
         */
        @Override
        public String getSiteName() {
            return getSite();
        }

        @Override
        public int getSourceId() {
            return sourceId;
        }

        /**
         * Precondition: playDetails must be set, because the flag is read straight from the nested
         * bean with no null check; with playDetails null this throws NullPointerException.
         */
        @Override
        public boolean isParse() {
            return getPlayDetails().movieJiexi;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setMainUrl(String mainUrl) {
            this.mainUrl = mainUrl;
        }

        public void setPlayDetails(PlayDetailsBean playDetails) {
            this.playDetails = playDetails;
        }

        public void setSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
        }

        public void setSignal(int signal) {
            this.signal = signal;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns whatever the ISite default implementation computes for this object.
         */
        @Override
        public String getModeText() {
            return ISite.super.getModeText();
        }

        /**
         * Details of one entry. movieJiexi defaults to false, which makes the enclosing bean's
         * isParse return false until setMovieJiexi(true) is called.
         */
        public static class PlayDetailsBean {
            private String group;
            private String href;
            private String img;
            private String jianjie;
            private boolean movieJiexi;
            private String playList;
            private String selectXianluList;
            private String title;
            private String xiuTanRule;

            public String getGroup() {
                return group;
            }

            public String getHref() {
                return href;
            }

            public String getImg() {
                return img;
            }

            public String getJianjie() {
                return jianjie;
            }

            public String getPlayList() {
                return playList;
            }

            public String getSelectXianluList() {
                return selectXianluList;
            }

            public String getTitle() {
                return title;
            }

            public String getXiuTanRule() {
                return xiuTanRule;
            }

            public boolean isMovieJiexi() {
                return movieJiexi;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setJianjie(String jianjie) {
                this.jianjie = jianjie;
            }

            public void setMovieJiexi(boolean movieJiexi) {
                this.movieJiexi = movieJiexi;
            }

            public void setPlayList(String playList) {
                this.playList = playList;
            }

            public void setSelectXianluList(String selectXianluList) {
                this.selectXianluList = selectXianluList;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setXiuTanRule(String xiuTanRule) {
                this.xiuTanRule = xiuTanRule;
            }

            @Override
            public String toString() {
                // Each value follows a label string from Strings.decrypt. String fields are closed
                // with an apostrophe, the boolean movieJiexi is appended bare, and the text ends
                // with a closing brace.
                return Strings.decrypt("") + img + '\'' +
                        Strings.decrypt("") + jianjie + '\'' +
                        Strings.decrypt("") + playList + '\'' +
                        Strings.decrypt("") + movieJiexi +
                        Strings.decrypt("") + selectXianluList + '\'' +
                        Strings.decrypt("") + group + '\'' +
                        Strings.decrypt("") + title + '\'' +
                        Strings.decrypt("") + href + '\'' +
                        Strings.decrypt("") + xiuTanRule + '\'' +
                        '}';
            }
        }
    }
}
