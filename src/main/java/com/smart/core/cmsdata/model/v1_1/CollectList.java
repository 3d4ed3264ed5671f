/*
 * A read-only list answer of records about items; data is null when the answer carries none.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/** A user's comments, diggs, favourites or views: each entry names the item it is about. */
public class CollectList extends BaseInfo {
    private List<Collect> data;

    public List<Collect> getData() {
        return data;
    }

    public static class Collect {
        private int id;
        /**
         * id belongs to the record itself, while infoid is the id of the item the record is about.
         */
        private int infoid;
        private String title;
        private String content;
        /**
         * A long here, unlike the int time of a circle post.
         */
        private long time;

        public int getId() {
            return id;
        }

        public int getInfoid() {
            return infoid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }
    }
}
