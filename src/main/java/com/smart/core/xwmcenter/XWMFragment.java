/*
 * Shows the sub-columns of the column whose id is in the arguments as a two-column grid.
 * finishCreateView wires pull-to-refresh and taps, then runs the first loadData. loadData replaces
 * the shared lmList with the server's sub-column list, and finishLoadData redraws it. A tap opens
 * the type screen for that sub-column. The screen is named by the sub-column's fragment field, or
 * is XWMFragmentColNews when that is null, and the tap passes on this fragment's banner flag.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.zhangzi.R;
import com.smart.zhangzi.adapter.section.LiveVodAdapter;
import com.smart.zhangzi.app.SmartContent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A column's sub-columns in a grid. A tapped one opens the type screen on the fragment it names,
 * or on its items (XWMFragmentColNews) when it names none.
 */
public class XWMFragment extends RxLazyFragment {
    /**
     * Its spinner is stopped by finishLoadData after every load, whether it succeeded or failed.
     */
    private SwipeRefreshLayout mRefreshLayout;
    private LiveVodAdapter mAdapter;
    /**
     * The one list the adapter reads. It is only cleared and refilled in place, so the adapter and
     * the click handler keep seeing the same object.
     */
    private final List<LmInforList.LmData> lmList = new ArrayList<>();

    /**
     * The arguments come from XWMFragmentColNews.arguments, so the key layout matches every XWM
     * list screen.
     */
    public static XWMFragment newInstance(int id, boolean isHome, int hasbanner) {
        XWMFragment fragment = new XWMFragment();
        fragment.setArguments(XWMFragmentColNews.arguments(id, isHome, hasbanner));
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View view = getView();
        // The layout's progress circle is hidden at once; only the refresh layout's spinner
        // reflects loading here.
        view.findViewById(R.id.circle_progress).setVisibility(View.GONE);
        mRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new LiveVodAdapter(recyclerView, lmList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The position indexes lmList directly, so it holds only while the adapter shows
                // that list unchanged.
                LmInforList.LmData data = lmList.get(position);
                // A sub-column with no fragment name falls back to the plain item list. For
                // example, a null fragment field opens "XWMFragmentColNews" for that id.
                String type = data.getFragment() == null ? "XWMFragmentColNews" : data.getFragment();
                // The banner flag in SEND_INT_STRING passes through unchanged, so a home instance
                // (flag 1) opens sub-columns with banners.
                NewsUtil.GoTypeinforActivity(getContext(), data.getId(), type, data.getName(),
                        getArguments().getInt(SmartContent.SEND_INT_STRING));
            }
        });
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    protected void loadData() {
        // haslist and hasbanner are 0, so the request asks only for the sub-column list and not
        // for items or banners.
        Map<String, Object> map = NewsUtil.requestMap();
        map.put("lmid", getArguments().getInt(SmartContent.LMID));
        map.put("haslist", 0);
        map.put("hasbanner", 0);
        RetrofitHelper.getXWMAPI().getsublmlist(map)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList list) {
                        // The list is cleared before the status check. A reply whose status is not
                        // 1, or that has no data or no lmlist, leaves the grid empty rather than
                        // stale.
                        lmList.clear();
                        if (list.getStatus() == 1 && list.getData() != null && list.getData().getLmlist() != null) {
                            lmList.addAll(list.getData().getLmlist());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a network error the old list is kept. The failure view is shown and
                        // the spinner still stops.
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        // Both loaders call this on success and on error, so a pull-to-refresh never leaves the
        // spinner running.
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }
}
