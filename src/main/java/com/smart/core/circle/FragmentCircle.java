/*
 * Shows the circles as pages of a ViewPager, and each page is a RecyclerView of that circle's
 * posts. loadData asks for the circle list; a status-1 answer replaces mColInfoList and notifies
 * the pager adapter. The adapter then builds the pages the ViewPager needs, and each page starts
 * loadPosts with its circle's id into a list that the page owns. Because getItemPosition answers
 * POSITION_NONE, every notifyDataSetChanged, including the one in onResume, discards the existing
 * pages and builds them again, each with a fresh request. Every request is bound to the fragment's
 * lifecycle and shows the load-failure toast on error. Taps on a post come back through the
 * CircleAdapter listener methods.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.zhangzi.R;
import com.smart.zhangzi.activity.ScanPictureActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 圈子: one page for each circle, in the order of getmColInfoList().getData(), listing its posts.
 * The pages reload when the screen comes back, so a new post shows.
 */
public class FragmentCircle extends RxLazyFragment implements CircleAdapter.MyZanClickListener {
    /**
     * Public, and set in finishCreateView; it is null before the view exists.
     */
    public ViewPager mViewPager;
    /**
     * Null until the first status-1 answer; while it or its data list is null, the adapter reports
     * zero pages.
     */
    private CircleItem.ColInfoList mColInfoList;
    /**
     * Each page is a plain RecyclerView that is itself the key object, which is why
     * isViewFromObject compares the two directly.
     */
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mColInfoList == null || mColInfoList.getData() == null ? 0 : mColInfoList.getData().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Called only for positions below getCount, which is nonzero only once mColInfoList
            // and its data are set.
            return mColInfoList.getData().get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            // Each page owns its own list and adapter. The loadPosts callbacks write into these
            // captured objects, so an answer for a page that was already discarded touches only
            // that page.
            List<CircleItem.Circle> posts = new ArrayList<>();
            CircleAdapter adapter = new CircleAdapter(recyclerView, posts, FragmentCircle.this);
            recyclerView.setAdapter(adapter);
            loadPosts(mColInfoList.getData().get(position).getId(), posts, adapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the ViewPager destroy and rebuild every page on notifyDataSetChanged; without
            // it, pages that already exist would keep their old posts after a reload.
            return POSITION_NONE;
        }
    };

    public CircleItem.ColInfoList getmColInfoList() {
        return mColInfoList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycol;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // getView is already set here, because finishCreateView is called from onViewCreated.
        mViewPager = getView().findViewById(R.id.viewpager);
        mViewPager.setAdapter(mPagerAdapter);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops every existing page and rebuilds it through getItemPosition, and each rebuilt page
        // sends a new loadPosts request.
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        // subscribeOn moves the network call onto an io thread; observeOn delivers the answer on
        // the main thread, where the adapter may be changed.
        RetrofitHelper.getCircleAPI().getcirclelist(NewsUtil.requestMap())
                .compose(this.<CircleItem.ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleItem.ColInfoList>() {
                    @Override
                    public void accept(CircleItem.ColInfoList list) {
                        // Any other status leaves the previous circles on screen and shows no
                        // message.
                        if (list.getStatus() == 1) {
                            mColInfoList = list;
                            mPagerAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadFail();
                    }
                });
    }

    /**
     * Only appends and never clears; because the list is new for each page, a page holds the posts
     * of one answer.
     */
    private void loadPosts(int circleId, final List<CircleItem.Circle> posts, final CircleAdapter adapter) {
        Map<String, Object> map = NewsUtil.requestMap();
        map.put("circleid", circleId);
        RetrofitHelper.getCircleAPI().getlist(map)
                .compose(this.<CircleItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleItem>() {
                    @Override
                    public void accept(CircleItem item) {
                        // A status-1 answer with null data adds nothing, and the page stays empty
                        // without a message.
                        if (item.getStatus() == 1 && item.getData() != null) {
                            posts.addAll(item.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadFail();
                    }
                });
    }

    /** Likes the post, or takes the like back, and shows the new state and count. */
    @Override
    public void onItemZanClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CircleItem.Circle item) {
        // When the user is not logged in, the tap does nothing and no request is sent.
        if (!NewsUtil.loggedIn()) {
            return;
        }
        Map<String, Object> map = NewsUtil.requestMap();
        map.put("id", item.getId());
        RetrofitHelper.getCircleAPI().digg(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) {
                        if (info.getStatus() == 1) {
                            // The like is flipped locally only after the server accepts it. With
                            // isdigg 0 and diggs 5, the post becomes isdigg 1 with 6 likes;
                            // tapping again turns 1 and 6 back into 0 and 5.
                            int digg = item.getIsdigg() == 1 ? 0 : 1;
                            item.setIsdigg(digg);
                            item.setDiggs(item.getDiggs() + (digg == 1 ? 1 : -1));
                            // The list is found from the row's current parent, and
                            // notifyItemChanged redraws only that one row.
                            RecyclerView list = (RecyclerView) holder.itemView.getParent();
                            list.getAdapter().notifyItemChanged(holder.getAdapterPosition());
                        } else {
                            // Prefixing "" makes a null message show as the text "null" instead of
                            // passing null to the toast.
                            ToastHelper.showToastShort("" + info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadFail();
                    }
                });
    }

    @Override
    public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle item, int index) {
        // Index -1 marks a tap on the post rather than on an image, so it opens the detail screen;
        // any other index opens the image viewer at that position of imgs.
        if (index == -1) {
            onItemClick(item);
        } else {
            ScanPictureActivity.startActivity(getContext(), item.getImgs().toArray(new String[0]), index);
        }
    }

    @Override
    public void onItemClick(CircleItem.Circle item) {
        // Opens the detail screen through NewsUtil, using only the post's id.
        NewsUtil.GoDetailActivity(getContext(), item.getId());
    }
}
