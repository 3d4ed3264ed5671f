/*
 * Subclasses provide only a layout ID and finishCreateView; the empty protected hooks are there
 * for them to override as needed. The RxFragment parent supplies the lifecycle that subclasses use
 * through bindToLifecycle. showLoadFail is the one hook with a body: it shows a short toast asking
 * the user to pull down to refresh.
 */
package com.smart.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.core.tools.ToastHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * RxJava Fragment 的基类: the layout comes from getLayoutResId and is bound by ButterKnife before
 * finishCreateView. onPreLoad runs when the fragment is first shown, and again each time it is
 * shown once more when it is multi.
 */
public abstract class RxLazyFragment extends RxFragment {
    /**
     * Set in onViewCreated and released in onDestroyView, so the bound views are not kept once the
     * view is gone.
     */
    private Unbinder bind;
    /**
     * True by default; after setMulti(false), only the run made at view creation remains.
     */
    private boolean multi = true;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        // Runs before finishCreateView, so whatever a subclass starts in onPreLoad comes ahead of
        // its own setup.
        onPreLoad();
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only for hide and show transactions; the getView check skips a
        // show that arrives before the view exists.
        if (!hidden && multi && getView() != null) {
            onPreLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound fields back to null here, so later code must not use them
        // until the view is created again.
        bind.unbind();
    }

    protected void onPreLoad() {
    }

    protected void showProgress() {
    }

    protected void hideProgress() {
    }

    protected void initRecyclerView() {
    }

    protected void initRefreshLayout() {
    }

    protected void loadData() {
    }

    protected void finishLoadData() {
    }

    protected void finishLoadMoreData() {
    }

    protected void showLoadFail() {
        ToastHelper.showToastShort("加载失败，请下拉刷新");
    }
}
