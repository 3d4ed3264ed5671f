/*
 * List answer of getinfolist, search and the getmy calls. NewsInfo is also the entry type of the
 * list and banner in LmInforList.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class NewsInfoList extends BaseInfo {
    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    public static class NewsInfo {
        private int id;
        private String title;
        /** Seconds since the epoch. */
        private long time;
        private String img;

        public int getId() {
            return id;
        }

        /**
         * id and title are the only fields with setters, so code can build or relabel an entry by
         * hand.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }
    }
}
