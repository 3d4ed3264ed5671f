package com.smart.core.cmsdata.model.v1_1;

/** The newest version the server offers: its code, name, notes and download address. */
public class VersionInfo extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int versioncode;
        private String versionname;
        private String des;
        private String url;

        public int getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getDes() {
            return des;
        }

        public String getUrl() {
            return url;
        }
    }
}
