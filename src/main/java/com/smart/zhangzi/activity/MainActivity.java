/*
 * Runs the app's home screen: a five-tab bottom bar swaps fragments inside main_fl, and a top
 * search bar, once focused, replaces that area with a search panel holding two keyword grids and a
 * search history, while results appear in a sixth fragment. On startup, initViews does the
 * following in order: a silent login from saved credentials, an update check, building the
 * fragments and tabs, push setup and a permission check; it then wires the listeners, loads hot
 * keywords, fills the history and builds the grids. Last, it registers a broadcast receiver that
 * can switch tabs. Every tab or result switch goes through replaceFragment, which also changes the
 * header and status bar and keeps curIndex as the shared record of the open tab. Search history is
 * kept in two parallel lists, and the full list is saved through PreferencesHelper.
 */
package com.smart.zhangzi.activity;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qiniu.pili.droid.shortvideo.demo.PermissionChecker;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.zhangzi.R;
import com.smart.zhangzi.adapter.section.ContentAdapter1;
import com.smart.zhangzi.adapter.section.ContentAdapter2;
import com.smart.zhangzi.adapter.section.OnItemClickListener;
import com.smart.zhangzi.adapter.section.OnItemDeleteListener;
import com.smart.zhangzi.app.MyApplication;
import com.smart.zhangzi.fragment.BianMingFragment;
import com.smart.zhangzi.fragment.LivelistFragment;
import com.smart.zhangzi.fragment.MyColFragment;
import com.smart.zhangzi.fragment.MyFragment;
import com.smart.zhangzi.fragment.NewslistFragment;
import com.yanzhenjie.sofia.Sofia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCheckedChanged treats a RadioGroup's checked id directly as an index into mFragments, the same
 * way the tab bar's select listener does.
 */
public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tab positions 0 to 4 match mFragments indexes 0 to 4 and the entries of mTitles and both
     * icon arrays.
     */
    @BindView(R.id.main_bottom)
    CommonTabLayout mMainBottomRG;

    /**
     * While true, onKeyDown swallows BACK without leaving search or counting toward exit; only
     * hideTopAndBottom and showTopAndBottom change it.
     */
    private boolean  playerIsFullScreen = false;

    private MyColFragment mMyColFragment;

    /**
     * Sits at index 5 of mFragments; it receives queries through seach and is shown by
     * replaceFragment(5), which never records 5 in curIndex.
     */
    private NewslistFragment searchFragment;

    private FragmentCircle mFragmentCircle;

    /**
     * Order is fixed by createFragment: 0 MyColFragment, 1 FragmentCircle, 2 LivelistFragment, 3
     * BianMingFragment, 4 MyFragment, 5 the search results; replaceFragment relies on these
     * indexes.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Time of the last BACK press that showed the exit hint; it starts at 0, so the first press is
     * always more than 2000 ms later and only shows the hint.
     */
    private long exitTime = 0;

    /**
     * Stays -1 until the first replaceFragment call, which then adds without hiding anything;
     * after that it holds the open tab (0 to 4), never 5.
     */
    private int curIndex = -1;

    @BindView(R.id.linear_show_recommend)
    LinearLayout llShowRecommendBar;

    @BindView(R.id.iv_delete)
    ImageView ivHistoryDelete;

    @BindView(R.id.main_fl)
    FrameLayout main_fl;

    @BindView(R.id.tab_channel1)
    ImageView tab_channel1;

    @BindView(R.id.rl_bottom)
    View rl_bottom;

    @BindView(R.id.search_scrollview)
    NestedScrollView search_scrollview;

    @BindView(R.id.line)
    View line;


    @BindView(R.id.top_search)
    EditText top_search;

    @BindView(R.id.top_search_layout)
    AutoHintLayout top_search_layout;

    @BindView(R.id.mian_search)
    TextView mian_search;

    @BindView(R.id.mian_back)
    ImageView mian_back;

    @BindView(R.id.mian_top)
    View mian_top;

    @BindView(R.id.home_topview)
    View home_topview;

    @BindView(R.id.main_topimg)
    ImageView main_topimg;

    /**
     * Follows top_search's focus so that onKeyDown can send BACK to the mian_back handler while
     * the search panel is up.
     */
    boolean searchFocused=false;

    @BindView(R.id.main_right)
    View main_right;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Fetches hot search keywords once; they feed both the rotating hint in the search bar and the
     * second recommendation grid.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        // apitoken is the MD5 of the timestamp string followed by the app-wide token, and the same
        // timestamp goes in "time"; initLogin and GetUserInfo sign their requests the same way.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        RetrofitHelper.getLminfolistAPI()
                .gethotsearchlist(map)
                .compose(this.<KeywordList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result, a status other than 1 or missing data each end here
                        // silently, leaving the hint and the grid as they were.
                        if (o == null) return;
                        KeywordList keywordList = (KeywordList) o;
                        if (keywordList.getStatus() != 1)
                            return;
                        if (keywordList.getData() == null) return;
                        List<String> keywords = keywordList.getData().getKeywords();
                        if (keywords != null) {

                            top_search_layout.setTextList(keywords);

                            // Keywords are appended, so the grid holds every keyword from each
                            // successful response.
                            recommend2ContentList.addAll(keywords);
                            recommend2Adapter.notifyDataSetChanged();
                        }
                    }

                }, new Consumer<Throwable>() {
                    // Network errors are ignored; the second grid simply stays empty.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private BroadcastReceiver mReceiver;

    @Override
    public void initViews(Bundle savedInstanceState) {

        Log.i("RetrofitLog","retrofitBack1 = " + 16);

        // createFragment must run before setRadioButtonId, because setRadioButtonId ends with
        // replaceFragment(0), which reads mFragments; login and the update check run
        // asynchronously and don't block this sequence.
        initLogin();
        startToUpdate();

        createFragment();

        setRadioButtonId();

        initPush();
        CheckPermission();

        /**
         * 搜索框获取焦点监听
         */    top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus enters search mode through reduce, and losing it returns to the
                // tab view through expand; clearing focus from the back button relies on this
                // second path.
                if(hasFocus){
                    reduce();
                    searchFocused =hasFocus;
                }else {

                    expand();
                    searchFocused =hasFocus;
                }
            }
        });
        /**
         * 回到首个频道
         */
        tab_channel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tab_channel1 stands in for tab 0's icon while the home tab is open; tapping it
                // smooth-scrolls the home pager back to its first page if it is elsewhere.
                if(mMyColFragment != null){
                    if(mMyColFragment.mViewPager != null && mMyColFragment.mViewPager.getCurrentItem() != 0)
                        mMyColFragment.mViewPager.setCurrentItem(0, true);
                }
            }
        });
        /**
         * 点击清空搜索框按钮
         */    top_search.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
                // icon; it exists only in the unfocused look set by intView and expand, because
                // reduce sets a left icon only.
                Drawable drawable = top_search.getCompoundDrawables()[2];//获取右边按钮

                if (drawable == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;/**
                 * 判断点击范围
                 */
                if (event.getX() > top_search.getWidth() - top_search.getPaddingRight() - drawable.getIntrinsicWidth()) {
                /**设置为空*/
                    top_search.setText("");
                }
                return false;
            }
        });
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field, the hint currently shown by the rotating hint layout is
                // searched; if that hint is empty too, the user is asked to type something.
                if(TextUtils.isEmpty(top_search.getText().toString())){
                    if(!top_search_layout.getcurrenttitle().equals("")){
                        SetHistory(top_search_layout.getcurrenttitle());

                    }else{
                        ToastHelper.showToastShort("请输入搜索内容");
                    }

                }else{
                    SetHistory(top_search.getText().toString());

                }
            }
        });

        /** 搜索结果页面点击返回的监听 */
        mian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside search mode, back first steps from the results to the search panel; a
                // second back drops focus, which triggers expand through the focus listener, and
                // then hides the keyboard.
                if(main_fl.getVisibility() == View.VISIBLE){
                    main_fl.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                }else{
                    top_search.clearFocus();
                    hideSoftKeybord();
                }
            }
        });
        /** 圈子页面右上角点击加号事件 */
        main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replaceFragment shows main_right only on tab 1; the circle's pager position is
                // used directly as an index into the circle list's data.
                if(mFragmentCircle != null && mFragmentCircle.mViewPager != null && mFragmentCircle.getmColInfoList() != null){
                    final int circleId = mFragmentCircle.getmColInfoList().getData()
                            .get(mFragmentCircle.mViewPager.getCurrentItem()).getId();

                    if(mFragmentCircle.getmColInfoList().getData().get(mFragmentCircle.mViewPager.getCurrentItem()).getCtype() == 1){
                        // ctype 为 1 的圈子只显示发视频入口
                        new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                // In this branch the dialog is opened with false and type 1 has no
                                // action; only type 2 opens the video upload screen.
                                if(type == 1){

                                }else if(type == 2){
                                    // Both upload screens get the same extras: the circle id in
                                    // send_int, 0 in send_int_string and "circle" in send_string.
                                    Intent intent = new Intent();
                                    intent.setClass(MainActivity.this, UploadVodActivity.class);
                                    intent.putExtra("send_int",circleId);
                                    intent.putExtra("send_int_string", 0);
                                    intent.putExtra("send_string",
                                            "circle");
                                    startActivity(intent);
                                }
                            }
                        }, false).show(getSupportFragmentManager(), "upload");
                    }else{
                        new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                if(type == 1){
                                    Intent intent = new Intent();
                                    intent.setClass(MainActivity.this, UploadImgActivity.class);
                                    intent.putExtra("send_int",circleId);
                                    intent.putExtra("send_int_string", 0);
                                    intent.putExtra("send_string",
                                            "circle");
                                    startActivity(intent);
                                }else if(type == 2){
                                    Intent intent = new Intent();
                                    intent.setClass(MainActivity.this, UploadVodActivity.class);
                                    intent.putExtra("send_int",circleId);
                                    intent.putExtra("send_int_string", 0);
                                    intent.putExtra("send_string",
                                            "circle");
                                    startActivity(intent);
                                }
                            }
                        }, true).show(getSupportFragmentManager(), "upload");
                    }

                }
            }
        });

        // The keyword response arrives through the main-thread scheduler, so it runs only after
        // initViews returns, by which time intView has created recommend2Adapter.
        loadData();



        // initData fills the lists before intView builds the adapters and grids from them.
        initData();

        intView();


        // A broadcast with send_int 1, 2 or 3 selects that tab; any other value leaves the tab bar
        // unchanged, and the comparison below then finds nothing to switch.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.smatrt.zhangzi.bc.homepage_turn_on")) {

                    if (intent.getExtras().getInt("send_int") == 3) {
                        mMainBottomRG.setCurrentTab(3);
                    } else if (intent.getExtras().getInt("send_int") == 1) {
                        mMainBottomRG.setCurrentTab(1);
                    } else if (intent.getExtras().getInt("send_int") == 2) {
                        mMainBottomRG.setCurrentTab(2);
                    }
                    // setCurrentTab only marks the tab; the fragment follows as on a tap.
                    if (mMainBottomRG.getCurrentTab() != curIndex)
                        replaceFragment(mMainBottomRG.getCurrentTab());
                }
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.smatrt.zhangzi.bc.homepage_turn_on");
        // Registered here and unregistered in onDestroy; the two calls have to stay paired.
        this.registerReceiver(mReceiver, mFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mReceiver);
    }

    @Override
    public void initToolBar() {
    }

    private TransitionSet mSet;

    /**
     * beginDelayedTransition records the views' current bounds and animates the next layout pass
     * over 300 ms. Callers run it right after setLayoutParams and before layout happens, so the
     * margin change is what gets animated.
     */
    void animateLayoutChange(ViewGroup group) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(group, mSet);
    }
    /**
     * Enters search mode: stops the hint rotation and narrows the search bar with 35 dp and 45 dp
     * side margins to make room for the back and search buttons. It keeps only the left icon,
     * shows the search panel, and hides the fragment area, the divider and the bottom bar.
     */
    private void reduce(){

        top_search_layout.stop();

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params1.setMargins(DisplayUtil.dp2px(MainActivity.this, 35), 0,
                DisplayUtil.dp2px(MainActivity.this, 45), 0);
        top_search_layout.setLayoutParams(params1);

        animateLayoutChange(top_search_layout);

        mian_back.setVisibility(View.VISIBLE);
        mian_search.setVisibility(View.VISIBLE);

        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        // The icon is scaled to 60 percent of its intrinsic size, so 50 by 50 px becomes 30 by 30;
        // setCompoundDrawables uses these bounds as set.
        double wScale = 0.6;
        int iWidth = (int) (drawable.getIntrinsicWidth() * wScale);
        int iHeight = (int) (drawable.getIntrinsicHeight() * wScale);
        drawable.setBounds(0, 0, iWidth, iHeight);
        top_search.setCompoundDrawables(drawable, null, null, null);
        search_scrollview.setVisibility(View.VISIBLE);
        main_fl.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
    }

    /**
     * Reverses reduce: clears the text, restarts the hint rotation, removes the margins and
     * restores the left and right icons. It then re-shows the open tab over any results and brings
     * back the fragment area, the divider and the bottom bar.
     */
    private void expand(){
        top_search.setText("");

        top_search_layout.restart();

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params1.setMargins(0, 0,
                0, 0);
        top_search_layout.setLayoutParams(params1);

        animateLayoutChange(top_search_layout);

        mian_back.setVisibility(View.GONE);
        mian_search.setVisibility(View.GONE);

        Drawable drawableleft = getResources().getDrawable(R.mipmap.main_topright);
        double wScale = 0.8;
        int iWidth = (int) (drawableleft.getIntrinsicWidth() * wScale);
        int iHeight = (int) (drawableleft.getIntrinsicHeight() * wScale);
        drawableleft.setBounds(0, 0, iWidth, iHeight);

        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        double wScale2 = 0.6;
        int iWidth2 = (int) (drawable.getIntrinsicWidth() * wScale2);
        int iHeight2 = (int) (drawable.getIntrinsicHeight() * wScale2);
        drawable.setBounds(0, 0, iWidth2, iHeight2);

        top_search.setCompoundDrawables(drawable, null, drawableleft, null);

        // Because curIndex never holds 5, this call passes the open tab's own index, which makes
        // replaceFragment hide the results fragment and show that tab again.
        replaceFragment(curIndex);

        search_scrollview.setVisibility(View.GONE);
        main_fl.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
    }


    /**
     * Holds the three fixed keywords added in initData, shown in a three-column grid.
     */
    private List<String> recommend1ContentList = new ArrayList<>();
    /**
     * Holds the hot keywords from loadData, shown in a two-column grid.
     */
    private List<String> recommend2ContentList = new ArrayList<>();
    /**
     * The history entries on screen: saved entries with empty strings left out.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * The full history as read from and written back to PreferencesHelper; the click and delete
     * handlers use the same positions in this list and in historyContentList.
     */
    private List<String> historyList = new ArrayList<>();

    private boolean isShowRecommend = true;         // 显示推荐标记
    private boolean isHidePartialHistory = true;    // 隐藏部分历史标记
    /**
     * While true, tapping a history entry does nothing and the adapter shows delete controls.
     */
    private boolean isInHistoryDelete = false;
    @BindView(R.id.linear_recommendbar1)
    LinearLayout llRecommend1Bar;
    @BindView(R.id.linear_recommendbar2)
    LinearLayout llRecommend2Bar;

    @BindView(R.id.rv_recommend_bar_history)
    RecyclerView recyclerViewHistory;

    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_finish)
    TextView tvHistoryDeleteFinish;
    private ContentAdapter2 historyAdapter;

    private ContentAdapter1 recommend1Adapter;

    @BindView(R.id.rv_recommend_bar_1)
    RecyclerView recyclerViewRecommend1;

    private ContentAdapter1 recommend2Adapter;

    @BindView(R.id.rv_recommend_bar_2)
    RecyclerView recyclerViewRecommend2;

    private void initData() {
        recommend1ContentList.add("长子");
        recommend1ContentList.add("新闻");
        recommend1ContentList.add("领导");

        // getSearch replaces the initial empty list; only non-empty entries are copied into the
        // displayed list.
        historyList = PreferencesHelper.getInstance().getSearch();
        for (int i = 0; i < historyList.size(); i++) {
            if (!historyList.get(i).equals(""))
                historyContentList.add(historyList.get(i));
        }

    }

    private void intView() {
        // One horizontal and one vertical divider in #e0e0e0; the same two decoration objects are
        // added to all three grids.
        DividerItemDecoration decorationH = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        decorationH.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration decorationV = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decorationV.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));

        recommend1Adapter = new ContentAdapter1(getApplicationContext(), recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getApplicationContext(), 3);

        recyclerViewRecommend1.setLayoutManager(gridLayoutManager1);
        recyclerViewRecommend1.addItemDecoration(decorationH);
        recyclerViewRecommend1.addItemDecoration(decorationV);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);

        recommend2Adapter = new ContentAdapter1(getApplicationContext(), recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getApplicationContext(), 2);

        recyclerViewRecommend2.setLayoutManager(gridLayoutManager2);
        recyclerViewRecommend2.addItemDecoration(decorationH);
        recyclerViewRecommend2.addItemDecoration(decorationV);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);

        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        // History starts collapsed to at most four entries: seven saved entries show 4, and two
        // show 2.
        int temp = historyContentList.size() <= 4 ? historyContentList.size() : 4;
        historyAdapter.setDisplayCount(temp);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(gridLayoutManager4);
        recyclerViewHistory.addItemDecoration(decorationH);
        recyclerViewHistory.addItemDecoration(decorationV);
        recyclerViewHistory.setAdapter(historyAdapter);

        // Sets the unfocused look, matching expand: the search icon at 60 percent on the left,
        // main_topright at 80 percent on the right, and zero margins.
        Drawable drawableleft = getResources().getDrawable(R.mipmap.main_topright);
        double wScale = 0.8;
        int iWidth = (int) (drawableleft.getIntrinsicWidth() * wScale);
        int iHeight = (int) (drawableleft.getIntrinsicHeight() * wScale);
        drawableleft.setBounds(0, 0, iWidth, iHeight);

        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);
        double wScale2 = 0.6;
        int iWidth2 = (int) (drawable.getIntrinsicWidth() * wScale2);
        int iHeight2 = (int) (drawable.getIntrinsicHeight() * wScale2);
        drawable.setBounds(0, 0, iWidth2, iHeight2);

        top_search.setCompoundDrawables(drawable, null, drawableleft, null);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();

        params1.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(params1);
    }

    private OnItemClickListener recommend1BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A tap on a keyword runs the full search path in SetHistory with that keyword.
            SetHistory(recommend1ContentList.get(position));
        }
    };

    private OnItemClickListener recommend2BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            SetHistory(recommend2ContentList.get(position));

        }
    };

    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Outside delete mode, a tap searches the entry again and moves it to the front of
            // both lists, so tapping c in [a, b, c] gives [c, a, b]. It then saves, shows the
            // results fragment and makes sure main_fl is visible.
            if (!isInHistoryDelete) {
                top_search.setText(historyContentList.get(position));
                searchFragment.seach(historyContentList.get(position));
                String temp = historyContentList.get(position);
                historyList.remove(position);
                historyList.add(0,temp);
                historyContentList.remove(position);
                historyContentList.add(0, temp);
                PreferencesHelper.getInstance().saveSearch(historyList);
                replaceFragment(5);
                if(main_fl.getVisibility() == View.GONE){
                    main_fl.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        }
    };
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int position) {
            // The same position is removed from both lists, and everything is shown because delete
            // mode has already expanded the list. The shorter list is saved at once.
            historyContentList.remove(position);
            historyList.remove(position);
            PreferencesHelper.getInstance().saveSearch(historyList);
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Dispatches clicks by view id, and each pair of ids (an icon and its label) runs the same
     * toggle.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_recommend_toggle:
            case R.id.linear_show_recommend:
                onRecommendBarToggle();
                break;
            case R.id.iv_arrow:
            case R.id.tv_history:
                onHistoryHideToggle();
                break;
            case R.id.iv_delete:
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
        }
    }

    /**
     * Shows both recommendation bars, or hides them and shows the row that brings them back
     * instead.
     */
    private void onRecommendBarToggle() {
        isShowRecommend = !isShowRecommend;
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    /**
     * Switches between the first four entries and all of them; with six entries, collapsing shows
     * 4 and expanding shows 6.
     */
    private void onHistoryHideToggle() {
        isHidePartialHistory = !isHidePartialHistory;
        if (isHidePartialHistory) {
            int size = historyContentList.size() > 4 ? 4 : historyContentList.size();
            historyAdapter.setDisplayCount(size);
        } else {
            historyAdapter.setDisplayCount(historyContentList.size());
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Entering delete mode first expands a collapsed list so every entry can be deleted, and swaps
     * the delete icon for the finish label. tvHistory stays unclickable during delete mode so the
     * list can't be collapsed; leaving delete mode does not collapse it again.
     */
    private void onHistoryDeleteToggle() {
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            if (isHidePartialHistory)
                onHistoryHideToggle();
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        tvHistory.setClickable(!isInHistoryDelete);
        historyAdapter.notifyDataSetChanged();
    }
    /**
     * The shared search path: it fills the field, runs the query, removes the last earlier copy of
     * the text and puts the text at the front of both lists. Only the displayed list is cut back
     * by one entry when it grows past four, so [a, b, c, d] plus e gives [e, a, b, c], and
     * searching b in [a, b, c] gives [b, a, c].
     */
    private void SetHistory(String text){
        top_search.setText(text);
        searchFragment.seach(text);
        int index = -1;
        for(int i=0;i<historyContentList.size();i++){
            if(historyContentList.get(i).equals(text)){
                index = i;
            }
        }
        if(index != -1){
            historyList.remove(index);
            historyContentList.remove(index);
        }
        historyList.add(0,text);
        historyContentList.add(0,text);
        if(historyContentList.size()>4){
            historyContentList.remove(historyContentList.size()-1);
        }
        PreferencesHelper.getInstance().saveSearch(historyList);
        // Results go to fragment 5; curIndex keeps the tab, so expand can return to it later.
        replaceFragment(5);
        if(main_fl.getVisibility() == View.GONE){
            main_fl.setVisibility(View.VISIBLE);
        }
        // Every displayed entry is shown after a search, whatever the collapse flag says.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Creation order sets the indexes replaceFragment uses; the search fragment is added last so
     * that 0 to 4 line up with the bottom tabs.
     */
    private void createFragment() {
        mMyColFragment = new MyColFragment();
        mFragments.add(mMyColFragment);
        mFragmentCircle = new FragmentCircle();
        mFragments.add(mFragmentCircle);
        mFragments.add(LivelistFragment.newInstance());
        mFragments.add(BianMingFragment.newInstance());
        mFragments.add(new MyFragment());
        searchFragment = NewslistFragment.newInstance();
        mFragments.add(searchFragment);
    }

    /**
     * mTitles and both icon arrays must have the same length, because setRadioButtonId loops over
     * mTitles and indexes the other two with the same counter.
     */
    private String[] mTitles = {"首页", "圈子", "视听", "服务", "我的"};
    private int[] mIconSelectIds = {
            R.mipmap.home_1_sel, R.mipmap.home_2_sel,
            R.mipmap.home_3_sel, R.mipmap.home_4_sel, R.mipmap.home_5_sel};
    private int[] mIconUnselectIds = {
            R.mipmap.home_1, R.mipmap.home_2,
            R.mipmap.home_3, R.mipmap.home_4, R.mipmap.home_5};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Builds one tab entity per title and switches fragments only when a different tab is picked;
     * reselecting does nothing. It finishes by showing tab 0, which moves curIndex from -1 to 0.
     */
    private void setRadioButtonId() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mMainBottomRG.setTabData(mTabEntities);

        mMainBottomRG.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (curIndex != position)
                    replaceFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        replaceFragment(0);
    }

    /**
     * First sets the header and status bar for the index. 4 hides the top bar and uses the primary
     * color. 0 swaps tab 0's icon for tab_channel1 and resets the home pager. 5 keeps the header
     * with home_topview. 1 to 3 show main_topimg, and main_right appears only on 1. It then hides
     * or shows fragments in one transaction.
     */
    private void replaceFragment(int index) {
        if (index == 4) {
            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);

            //更改标题栏
            mian_top.setVisibility(View.GONE);
            mMainBottomRG.getChildAt(0).setVisibility(View.VISIBLE);
            tab_channel1.setVisibility(View.GONE);
            main_right.setVisibility(View.GONE);

            Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.colorPrimary));

        } else if (index != 2 && index != 1&&index!=3) {
            if (index == 0) {
                mMainBottomRG.getIconView(0).setVisibility(View.GONE);
                mMainBottomRG.getTitleView(0).setVisibility(View.GONE);
                tab_channel1.setVisibility(View.VISIBLE);

                if(mMyColFragment != null){
                    if(mMyColFragment.mViewPager != null && mMyColFragment.mViewPager.getCurrentItem() != 0)
                        mMyColFragment.mViewPager.setCurrentItem(0, true);
                }
                main_right.setVisibility(View.GONE);
                main_topimg.setVisibility(View.GONE);
                mian_top.setVisibility(View.VISIBLE);
                home_topview.setVisibility(View.VISIBLE);

                Sofia.with(this).statusBarBackground(ContextCompat.getDrawable(this,R.drawable.status_imgbg));
            } else {
                mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
                mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
                main_right.setVisibility(View.GONE);
                tab_channel1.setVisibility(View.GONE);
                main_topimg.setVisibility(View.GONE);

                //更改标题栏
                mian_top.setVisibility(View.VISIBLE);
                home_topview.setVisibility(View.VISIBLE);
                Sofia.with(this).statusBarBackground(ContextCompat.getDrawable(this,R.drawable.status_imgbg));

            }
        } else {
            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);

            if(index == 1){
                main_right.setVisibility(View.VISIBLE);
            }else{
                main_right.setVisibility(View.GONE);
            }
            home_topview.setVisibility(View.GONE);

            //更改标题栏
            main_topimg.setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.VISIBLE);
            tab_channel1.setVisibility(View.GONE);

            mMainBottomRG.getChildAt(0).setVisibility(View.VISIBLE);

            Sofia.with(this).statusBarBackground(ContextCompat.getDrawable(this,R.drawable.status_imgbg));
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment not yet added is added on top of the hidden current one; on the very first
        // call (curIndex -1) it is just added.
        if (!mFragments.get(index).isAdded()) {
            try {
                if (curIndex != -1)
                    ft.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                else
                    ft.add(R.id.main_fl, mFragments.get(index));

                // Each first-time add goes on the back stack.
                ft.addToBackStack(null);

            } catch (Exception e) {
                // Any exception while building the transaction is caught here, and the commit
                // below still runs.
                e.getMessage();
            }
        } else {
            // Equal indexes mean expand() is coming back from the search results to the tab that
            // was open, so fragment 5 is hidden instead of the tab itself. A fragment 5 that was
            // never added is left alone, or it would stay hidden once the first search adds it.
            if(curIndex==index){
                if (mFragments.get(5).isAdded())
                    ft.hide(mFragments.get(5));
                ft.show(mFragments.get(index));
            }else{
                // Switching between two different added fragments hides the open one and shows the
                // target.
                ft.hide(mFragments.get(curIndex));
                ft.show(mFragments.get(index));
            }
        }
        // commit schedules the transaction; the views change on a later main-thread pass.
        ft.commit();

        // 搜索页（5）不记为当前标签
        if (index != 5)
            curIndex = index;

    }

    /**
     * From API 23 on, PermissionChecker decides; below that, permissions count as granted. A short
     * toast reports a refusal, and the result is returned as a boolean.
     */
    private boolean CheckPermission() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        boolean isPermissionOK = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mPermissionChecker.checkPermission()) {
            isPermissionOK = false;
        }
        if (!isPermissionOK) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return isPermissionOK;
    }

    /**
     * UpdateHelper runs the version check against this activity; the status passed to the callback
     * is not acted on here.
     */
    private void startToUpdate() {
        new UpdateHelper(MainActivity.this, new UpdateHelper.ChooseListener() {

                  @Override
                  public void ChooseCallBack(int status) {
                  }

              }
        ).checkUpdateInfo();

    }

    /**
     * 初始化推送功能
     */
    private void initPush() {
        // 初始化百度云推送
        PushManager.startWork(this, 0,
                "YOUR_BAIDU_PUSH_API_KEY");


        // 自定义通知样式
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(R.layout.notification_custom_builder,
                R.id.notification_icon, R.id.notification_title, R.id.notification_text);

        // Push notifications built by this builder clear themselves when tapped.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL); //设置自动清除通知

        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE); //设置振动

        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon); //设置状态栏图标

        // getIdentifier looks up the drawable by name at runtime and returns 0 if no such resource
        // exists.
        cBuilder.setLayoutDrawable(getResources().getIdentifier("simple_notification_icon", "drawable", getPackageName()));

        // Builds the notification sound from the internal audio content URI with a fixed media
        // item id appended.
        Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");

        cBuilder.setNotificationSound(uri.toString()); //设置通知的铃声

        // The custom builder is registered under id 1.
        PushManager.setNotificationBuilder(this, 1, cBuilder);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Same guard as the tab listener: selecting the open tab again does nothing.
        if (curIndex != checkedId)
            replaceFragment(checkedId);
    }

    /**
     * Hides the keyboard using the decor view's window token, so it works whichever view holds
     * focus.
     */
    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(getWindow().peekDecorView()
                .getWindowToken(), 0);
    }



    /**
     * Reads saved credentials: user[0] and user[1] are the name and password, and user[4] is used
     * as a sid. Without a name or password, it only fetches the profile for a stored sid, with an
     * empty password. Otherwise it logs in with the MD5 of the password, saves the returned sid
     * and then fetches the profile with the plain password.
     */
    private void initLogin() {
        String[] user = PreferencesHelper.getInstance().getUser();
        final String time = DateUtil.getTempDate();

        if (StringUtil.isEmpty(user[0]) || StringUtil.isEmpty(user[1])) {
            if(!StringUtil.isEmpty(user[4])){
                GetUserInfo(user[4],"");
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", user[0]);
        map.put("pwd", StringUtil.md5(user[1]));
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        RetrofitHelper.LoginAPI()
                .login(map)
                .compose(this.<Register>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Register register = (Register) o;
                        if (register.getStatus() == 1) {
                            // The returned sid is saved before the profile request, and on failure
                            // nothing is stored.
                            PreferencesHelper.getInstance().saveuserid(register.getData().getSid(), register.getData().getSid());
                            GetUserInfo(register.getData().getSid(),user[1]);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * 获取用户所有资料
     * @param sid
     * @param pwd
     */
    private void GetUserInfo(final String sid, final String pwd) {
        // Fetches the full profile for sid with the same timestamp signing. On status 1, the given
        // password and sid are written into the returned data, which becomes the app's current
        // user; otherwise the current user is left as it was.
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid",sid);
        RetrofitHelper.LoginAPI()
                .getInfo(map)
                .compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        User user = (User) o;
                        if (user.getStatus() == 1) {
                            user.getData().setPwd(pwd);
                            user.getData().setSid(sid);
                            MyApplication.getInstance().setCurrentUser(user.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * Both methods only set the flag that onKeyDown reads; they change no views themselves.
     */
    public void hideTopAndBottom(){
        playerIsFullScreen = true;
    }
    public void showTopAndBottom(){
        playerIsFullScreen = false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On BACK key-down: full-screen playback swallows it; an open, focused search panel
        // handles it like the back button; otherwise it works as a double press. A press at t=0
        // shows the hint, one at t=1500 ms closes every activity and kills the process, and one at
        // t=2500 ms only shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(!playerIsFullScreen) {
                if (searchFocused && search_scrollview.getVisibility() == View.VISIBLE){
                    mian_back.performClick();
                }else{
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastHelper.showToastShort("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        removeALLActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                }
            }
            // Every BACK key-down returns true here, so super.onKeyDown is never reached for BACK
            // through this method.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
