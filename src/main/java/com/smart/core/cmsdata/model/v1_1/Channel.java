package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/** A channel of the home tab; ChannelPagerAdapter reads its title directly. */
public class Channel {
    private int id;
    public String title;

    public int getId() {
        return id;
    }

    public static class ChannelList extends BaseInfo {
        private List<Channel> data;

        public List<Channel> getData() {
            return data;
        }
    }
}
