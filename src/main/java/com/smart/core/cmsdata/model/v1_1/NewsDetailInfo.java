/*
 * Answer of CommmonService.getinfo, with one DetailInfo under data, or null when the answer has
 * none. The item carries its text fields, counts of hits and comments, and the flags isdigg, isfav
 * and isxwm. Everything here is read-only.
 */
package com.smart.core.cmsdata.model.v1_1;

public class NewsDetailInfo extends BaseInfo {
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    /** One item; mediaurl is its video, empty when it has none; isxwm marks an XWM item or post. */
    public static class DetailInfo {
        private int id;
        private String title;
        private String des;
        private String img;
        private String copyfrom;
        private String content;
        private String mediaurl;
        private long time;
        private int hits;
        /**
         * The count as the server sent it; adding a comment does not change it here.
         */
        private int comments;
        /**
         * digg and fav in CommmonService are the calls that act on an item; these fields only
         * carry the state as received.
         */
        private int isdigg;
        private int isfav;
        private int isxwm;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getImg() {
            return img;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public String getContent() {
            return content;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public long getTime() {
            return time;
        }

        public int getHits() {
            return hits;
        }

        public int getComments() {
            return comments;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public int getIsfav() {
            return isfav;
        }

        public int getIsxwm() {
            return isxwm;
        }
    }
}
