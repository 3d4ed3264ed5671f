/*
 * Shows a two-column grid of column entries below a horizontal header strip of live items, filled
 * by two separate network requests that loadData starts together. finishCreateView builds the grid
 * and its header wrapper, sets up pull-to-refresh, shows the spinner and starts the first load. A
 * swipe sets mIsRefreshing, which blocks touches on the list until finishLoadData clears it. Only
 * the grid request calls finishLoadData, so it alone stops the refresh indicator and redraws
 * through the wrapper. Tapping a header item opens a live or radio player with the items of the
 * same type and the tapped item's place among them.
 */
package com.smart.zhangzi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.zhangzi.R;
import com.smart.zhangzi.activity.LiveActivity;
import com.smart.zhangzi.activity.RadioPlayActivity;
import com.smart.zhangzi.adapter.section.LiveVodAdapter;
import com.smart.zhangzi.adapter.section.LivelistFragmentAdapter;
import com.smart.zhangzi.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivelistFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData runs; while true, the touch
     * listener from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private LivelistFragmentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Grid items; this same list object is given to the grid adapter, and loadData clears and
     * refills it in place.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private RecyclerView centercycle;
    private View centerView = null;
    /**
     * Header strip items; this same list object is given to LivelistFragmentAdapter, and loadData
     * clears and refills it in place.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    private LiveVodAdapter mGirdadapter;

    public LivelistFragment() {

    }

    public static LivelistFragment newInstance() {
        LivelistFragment fragment = new LivelistFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    protected void onPreLoad() {

    }

    @Override
    protected void showProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void initRecyclerView() {
        // The grid adapter must be wrapped before createHeadView runs, because createHeadView adds
        // its header to mHeaderFooterViewAdapter and would fail if the wrapper were still null.
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mGirdadapter = new LiveVodAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Type 0 opens the column with "ListvodFragment" and type 1 with
                // "FragmentColNews"; any other type does nothing on tap.
                if (newsList.get(position).getType() == 0) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "ListvodFragment", newsList.get(position).getName(), 1);
                } else if (newsList.get(position).getType() == 1) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "FragmentColNews", newsList.get(position).getName(), 1);
                }
            }
        });
        // The wrapper lets the header strip sit above the grid, so later redraws notify the
        // wrapper rather than the grid adapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    // 刷新时拦截列表的触摸事件
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // during a reload; false leaves normal handling in place.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void createLoadMoreView() {

    }

    private void createHeadView() {
        // Inflated with the grid as parent but not attached, so it gets the grid's layout params
        // and can still be added by the wrapper as a header.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.livetop_layout, mRecyclerView, false);
        centercycle = centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(manager);
        mAdapter = new LivelistFragmentAdapter(centercycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Ctype 11 opens LiveActivity and ctype 12 opens RadioPlayActivity; taps on items
                // with any other ctype are ignored.
                if (mlist.get(position).getCtype() == 11) {
                    // Collects every header item with the same ctype, so the player receives the
                    // whole set and not just the tapped item.
                    List<LiveList.Liveinfor> list0 = new ArrayList<LiveList.Liveinfor>();
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getCtype() == 11) {
                            list0.add(mlist.get(i));
                        }
                    }
                    // x is the tapped item's index within the subset, matched by id, with the last
                    // match winning; for ctypes [12, 11, 11] and a tap on position 2, list0 holds
                    // two items and x is 1.
                    int x = 0;
                    for (int j = 0; j < list0.size(); j++) {
                        if (mlist.get(position).getId() == list0.get(j).getId()) {
                            x = j;
                        }
                    }
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),LiveActivity.class);
                    intent.putExtra("send_int",x);
                    // ArrayList is Serializable, so the whole subset is sent in the intent
                    // together with the start index.
                    intent.putExtra("send_object",(Serializable) list0);
                    LivelistFragment.this.startActivity(intent);
                } else if (mlist.get(position).getCtype() == 12) {
                    // Same steps as the ctype 11 branch, but the extras are named "index" and
                    // "bean".
                    List<LiveList.Liveinfor> list0 = new ArrayList<LiveList.Liveinfor>();
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getCtype() == 12) {
                            list0.add(mlist.get(i));
                        }
                    }
                    int x = 0;
                    for (int j = 0; j < list0.size(); j++) {
                        if (mlist.get(position).getId() == list0.get(j).getId()) {
                            x = j;
                        }
                    }
                    Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                    intent.putExtra("index", x);
                    intent.putExtra("bean", (Serializable) list0);
                    startActivity(intent);
                }
            }
        });
        centercycle.setAdapter(mAdapter);
        // The header is added only after its own adapter is set, so the strip is complete when the
        // wrapper first shows it.
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }


    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading starts, so touches are blocked for the whole
                // reload.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Views and adapters must exist before loadData, because its callbacks notify mAdapter and
        // mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        showProgress();
        loadData();
        isInit = true;
    }


    @Override
    protected void finishLoadData() {
        // The first load is not started by a swipe, so the indicator is only turned off when it is
        // actually showing.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Notifying the wrapper redraws both the header and the grid.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
        // Clearing the flag here lets touches reach the list again after a swipe refresh.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgress();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    protected void loadData() {
        // Both requests share t: apitoken is the MD5 of t followed by the application's token, and
        // t itself is sent as "time".
        String t = DateUtil.getTempDate();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("apitoken", StringUtil.md5(t + MyApplication.getInstance().getApitoken()));
        map1.put("time", t);
        // Header strip request; bindToLifecycle ties it to the fragment's lifecycle, the network
        // work runs on the io scheduler and results arrive on the main thread.
        RetrofitHelper.getLiveAPI().getList(map1)
                .compose(this.<LiveList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result, or one without data, keeps the previous header items.
                        if (o != null && ((LiveList) o).getData() != null) {
                            mlist.clear();
                            LiveList mLiveList = (LiveList) o;
                            mlist.addAll(mLiveList.getData());
                        }
                        // The strip is redrawn even when the data was kept unchanged.
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A header failure only hides the spinner; it does not end a swipe
                        // refresh, because only the grid request calls finishLoadData.
                        hideProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgress();
                    }
                });
        // Grid request, using the same time and token as the header request.
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("apitoken", StringUtil.md5(t + MyApplication.getInstance().getApitoken()));
        map2.put("time", t);
        map2.put("lmid", 3);
        map2.put("haslist", 0);
        map2.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(map2)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList lmInfor = (LmInforList) o;
                            // Only status 1 replaces the grid. Any other status leaves the
                            // earlier items shown; either way the load ends.
                            if (lmInfor.getStatus() == 1) {
                                if (lmInfor.getData() != null) {
                                    newsList.clear();
                                    if (lmInfor.getData().getLmlist() != null) {
                                        newsList.addAll(lmInfor.getData().getLmlist());
                                    }
                                } else {
                                    // A status 1 reply without data empties the grid.
                                    newsList.clear();
                                }
                            }
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, the failure view is shown and the load is still ended, so
                        // the refresh indicator and the touch block are cleared.
                        showLoadFail();
                        finishLoadData();
                        hideProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgress();
                    }
                });
    }
}
