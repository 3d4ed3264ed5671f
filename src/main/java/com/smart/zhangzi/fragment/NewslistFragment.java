/*
 * Loads and shows news items in two modes: a channel's list by the lmid in the arguments, or
 * search results once a keyword is set. request() picks the endpoint for the mode. loadData maps
 * the reply to a list, replaces newsList with it and refreshes the adapter. Pull-to-refresh and
 * seach both call loadData again. A fragment with neither a keyword nor arguments loads nothing
 * until seach is called.
 */
package com.smart.zhangzi.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.zhangzi.R;
import com.smart.zhangzi.app.SmartContent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of news: a channel's (newInstance(lmid)) or a search's results (newInstance(), then
 * seach). Pulling down reloads it; a tapped item opens the detail screen.
 */
public class NewslistFragment extends RxLazyFragment {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private CircleProgressView mProgress;
    /**
     * Backs the adapter directly. loadData clears and refills it rather than replacing it.
     */
    protected final List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private BaseQuickAdapter<NewsInfoList.NewsInfo, BaseViewHolder> mAdapter;
    /**
     * A non-null keyword switches request() to search mode, which then holds for later refreshes
     * too.
     */
    private String keyword;

    public static NewslistFragment newInstance() {
        return new NewslistFragment();
    }

    public static NewslistFragment newInstance(int lmid) {
        NewslistFragment fragment = new NewslistFragment();
        Bundle args = new Bundle();
        args.putInt(SmartContent.LMID, lmid);
        fragment.setArguments(args);
        return fragment;
    }

    protected int getLmid() {
        // Without arguments, or without the LMID key, this gives 0.
        return getArguments() == null ? 0 : getArguments().getInt(SmartContent.LMID);
    }

    /** Searches for text; before the view exists the search waits for it. */
    public void seach(String text) {
        keyword = text;
        // mAdapter is non-null only after finishCreateView, which itself loads with the stored
        // keyword.
        if (mAdapter != null) {
            loadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View view = getView();
        mRecyclerView = view.findViewById(R.id.recycle);
        mRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mProgress = view.findViewById(R.id.circle_progress);
        // Kept hidden. Only the pull-down spinner shows loading here.
        mProgress.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<NewsInfoList.NewsInfo, BaseViewHolder>(R.layout.item_news, newsList) {
            @Override
            protected void convert(BaseViewHolder helper, final NewsInfoList.NewsInfo item) {
                // 1000L makes the product a long, so a seconds value such as 1500000000 becomes
                // 1500000000000 ms without int overflow.
                helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_time, DateUtil.getDate(item.getTime() * 1000L));
                GlideApp.with(getContext()).load(item.getImg()).placeholder(R.mipmap.defaut640_360)
                        .into((ImageView) helper.getView(R.id.iv_img));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen by the item's id, whatever the list's mode.
                        NewsUtil.GoDetailActivity(getContext(), item.getId());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Loads now if a search was set before the view existed or the fragment has arguments. A
        // bare newInstance() waits for seach.
        if (keyword != null || getArguments() != null) {
            loadData();
        }
    }

    /** The request for this list; subclasses ask for their own items. */
    protected Observable<NewsInfoList> request(Map<String, Object> map) {
        // The keyword wins over lmid when both are present.
        if (keyword != null) {
            map.put("keyword", keyword);
            return RetrofitHelper.getLminfolistAPI().search(map);
        }
        map.put("lmid", getLmid());
        return RetrofitHelper.getLminfolistAPI().getinfolist(map);
    }

    @Override
    protected void loadData() {
        request(NewsUtil.requestMap())
                .map(new Function<NewsInfoList, List<NewsInfoList.NewsInfo>>() {
                    @Override
                    public List<NewsInfoList.NewsInfo> apply(NewsInfoList list) {
                        // Any reply other than status 1 with data counts as empty, so the shown
                        // list is cleared rather than kept.
                        return list.getStatus() == 1 && list.getData() != null ? list.getData() : new ArrayList<NewsInfoList.NewsInfo>();
                    }
                })
                .compose(this.<List<NewsInfoList.NewsInfo>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NewsInfoList.NewsInfo>>() {
                    @Override
                    public void accept(List<NewsInfoList.NewsInfo> list) {
                        newsList.clear();
                        newsList.addAll(list);
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadFail();
                        // On failure newsList is left alone, so the previous items stay on screen.
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        // Called after both success and failure, so the pull-down spinner always stops.
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }
}
