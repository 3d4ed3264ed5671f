/*
 * Answer that carries a single sid inside a data object; data is null when the answer has none.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Register extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
