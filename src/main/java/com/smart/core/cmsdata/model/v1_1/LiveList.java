/*
 * Answer of LiveServive.getList: a list of Liveinfor entries, each with an id, ctype, title, image
 * and url.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LiveList extends BaseInfo {
    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    /** ctype 11 is a TV live, 12 a radio station. */
    public static class Liveinfor implements Serializable {
        /**
         * Liveinfor is Serializable, so an entry can be put whole into an Intent extra or a
         * Bundle. All its fields are ints or Strings, so nothing more is needed for that.
         */
        private int id;
        private int ctype;
        private String title;
        private String img;
        private String url;

        public int getId() {
            return id;
        }

        public int getCtype() {
            return ctype;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
