/*
 * Answer models of the circle calls: CircleItem for getlist, ColInfoList for getcirclelist, and
 * ColInfo and Circle as their entries. Only the two like fields have setters, so that
 * FragmentCircle can change them after a successful digg.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/** A circle's posts. A post with a mediaurl is a video post. */
public class CircleItem extends BaseInfo {
    /**
     * Null when the answer carries no data; FragmentCircle checks for that before adding posts.
     */
    private List<Circle> data;

    public List<Circle> getData() {
        return data;
    }

    public static class Circle {
        private int id;
        private String username;
        private String userface;
        /** Seconds since the epoch. */
        private int time;
        private String content;
        /**
         * Image addresses; FragmentCircle passes them to ScanPictureActivity as an array, together
         * with the tapped index.
         */
        private List<String> imgs;
        private String mediaurl;
        private int hits;
        /**
         * The like count; it changes together with isdigg.
         */
        private int diggs;
        private int replys;
        private int istop;
        /**
         * FragmentCircle treats 1 as liked. It flips this between 0 and 1 and moves diggs by one
         * in the same direction.
         */
        private int isdigg;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        public int getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public int getHits() {
            return hits;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getReplys() {
            return replys;
        }

        public int getIstop() {
            return istop;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }
    }

    /** The circles themselves: ctype 1 takes only videos. */
    public static class ColInfoList extends BaseInfo {
        /**
         * The order of this list is the order of FragmentCircle's pages.
         */
        private List<ColInfo> data;

        public List<ColInfo> getData() {
            return data;
        }
    }

    /**
     * One circle: its id is sent as circleid to getlist, and its name becomes the page title.
     */
    public static class ColInfo {
        private int id;
        private int ctype;
        private String name;

        public int getId() {
            return id;
        }

        public int getCtype() {
            return ctype;
        }

        public String getName() {
            return name;
        }
    }
}
