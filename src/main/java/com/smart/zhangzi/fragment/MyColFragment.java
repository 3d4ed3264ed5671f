/*
 * Home tab that pages through news channels. finishCreateView binds a ChannelPagerAdapter to two
 * shared lists: the channels and their NewslistFragments. loadData fetches the channel list and
 * refills both lists in the same order, one fragment per channel id, then notifies the adapter. A
 * failed request shows the load failure, and a reply without success leaves the pages unchanged.
 */
package com.smart.zhangzi.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.tools.NewsUtil;
import com.smart.zhangzi.R;
import com.smart.zhangzi.adapter.section.ChannelPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** 首页: one page of news for each channel, the channel titles above them. */
public class MyColFragment extends RxLazyFragment {
    public ViewPager mViewPager;
    /**
     * Index-aligned with mFragments. The adapter holds these same list objects, so they are
     * cleared and refilled, never replaced.
     */
    private final List<Channel> mChannels = new ArrayList<>();
    private final List<NewslistFragment> mFragments = new ArrayList<>();
    private ChannelPagerAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycol;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mViewPager = getView().findViewById(R.id.viewpager);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        mAdapter = new ChannelPagerAdapter(mFragments, mChannels, getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        loadData();
    }

    @Override
    protected void loadData() {
        RetrofitHelper.getLminfolistAPI().getchannellist(NewsUtil.requestMap())
                .compose(this.<Channel.ChannelList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Channel.ChannelList>() {
                    @Override
                    public void accept(Channel.ChannelList list) {
                        // Only status 1 with data replaces the pages. Any other reply changes
                        // nothing.
                        if (list.getStatus() == 1 && list.getData() != null) {
                            mChannels.clear();
                            mFragments.clear();
                            for (Channel channel : list.getData()) {
                                mChannels.add(channel);
                                // Each page gets its own list fragment, keyed by the channel id.
                                mFragments.add(NewslistFragment.newInstance(channel.getId()));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadFail();
                    }
                });
    }
}
