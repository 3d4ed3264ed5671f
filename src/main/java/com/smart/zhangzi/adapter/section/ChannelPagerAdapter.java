/*
 * Supplies a ViewPager with one news-list fragment per page and uses the title of the channel at
 * the same index as that page's tab label. Both lists are kept by reference and indexed in
 * parallel, so the channel list must have at least as many entries as the fragment list.
 */
package com.smart.zhangzi.adapter.section;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.zhangzi.fragment.NewslistFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<NewslistFragment> mFragments;
    private List<Channel> mChannels;

    public ChannelPagerAdapter(List<NewslistFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        // Null lists become empty, so getCount returns 0 instead of failing.
        this.mFragments = fragments == null ? new ArrayList<NewslistFragment>() : fragments;
        this.mChannels = channels == null ? new ArrayList<Channel>() : channels;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged drop and rebuild every page.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).title;
    }
}
