/*
 * Base activity that fixes the setup order for subclasses and keeps the app-wide activity registry
 * in step with the lifecycle. onCreate inflates the layout from getLayoutId, binds views with
 * ButterKnife, calls initViews, registers the activity with the MyApplication instance and, unless
 * needstatus was cleared, sets a status-bar background; onDestroy unbinds and unregisters in turn.
 */
package com.smart.core.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.zhangzi.R;
import com.smart.zhangzi.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yanzhenjie.sofia.Sofia;

/**
 * RxJava Activity 的基类
 */

public abstract  class RxBaseActivity extends RxAppCompatActivity {
    private Unbinder bind;
    private MyApplication application;
    private RxBaseActivity oContext;
    private Boolean  needstatus=true;

    /**
     * Resets a fresh Configuration to defaults and applies it to the shared Resources on every
     * call, so settings such as the user's font scale are replaced by defaults before any lookup.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    public Boolean getNeedstatus() {
        return needstatus;
    }

    /**
     * Only read inside onCreate, so a subclass must call this before super.onCreate for the
     * status-bar background to be skipped.
     */
    public void setNeedstatus(Boolean needstatus) {
        this.needstatus = needstatus;
    }

    /**
     * 获取布局资源文件Id
     *
     * @return 布局文件Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    public abstract void loadData();

    public abstract void initToolBar();

    public void initRecyclerView() {

    }

    public void initRefreshLayout() {
    }

    public abstract void finishLoadMoreData();

    public abstract void finishLoadData();

    protected void showProgressBar() {
    }

    protected void hideProgressBar() {

    }

    protected void initData2() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views it injects;
        // initViews runs after binding so the bound fields are ready.
        setContentView(getLayoutId());
        bind = ButterKnife.bind(this);
        initViews(savedInstanceState);
        if (application==null) {
            application = (MyApplication)getApplication();
        }
       oContext=this;
       // The same reference is passed to removeActivity in onDestroy, keeping registration and
       // removal paired.
       application.addActivity(oContext);
        if (needstatus){
            Sofia.with(this)
                    .statusBarBackground(ContextCompat.getDrawable(this, R.drawable.status_imgbg));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        bind.unbind();

        application.removeActivity(oContext);
    }

    public void removeALLActivity() {
        application.removeALLActivity();
    }
}
