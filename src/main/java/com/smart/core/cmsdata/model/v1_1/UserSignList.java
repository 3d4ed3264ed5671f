/*
 * Answer of SignServive.usersignlist, with one UserSign per sign, each holding only its signtime.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class UserSignList extends BaseInfo {
    private List<UserSign> data;

    public List<UserSign> getData() {
        return data;
    }

    public static class UserSign {
        /** Seconds since the epoch. */
        private long signtime;

        public long getSigntime() {
            return signtime;
        }
    }
}
