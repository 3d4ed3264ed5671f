package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/** A column's sub-columns (lmlist) and, when asked for, its items (list) and banner. */
public class LmInforList extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LmData> lmlist;
        private List<NewsInfoList.NewsInfo> list;
        private List<NewsInfoList.NewsInfo> banner;

        public List<LmData> getLmlist() {
            return lmlist;
        }

        public List<NewsInfoList.NewsInfo> getList() {
            return list;
        }

        public List<NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }
    }

    public static class LmData {
        private int id;
        private int type;
        private String name;
        private String img;
        /** The type screen's fragment that this entry opens, when it names one. */
        private String fragment;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getFragment() {
            return fragment;
        }
    }
}
