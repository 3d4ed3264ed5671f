/*
 * Answer of gethotsearchlist; the keywords sit inside a data object rather than directly in a data
 * list.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class KeywordList extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
