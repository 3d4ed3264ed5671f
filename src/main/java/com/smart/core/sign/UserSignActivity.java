/*
 * Shows a monthly sign-in calendar and lets the current user sign in for today. Each time the
 * calendar reports a month change, GetSign requests that month's records, replaces mlist with them
 * and calls finishLoadData. finishLoadData turns each record's time into a date key in
 * signRecords, hands the map to the calendar, and locks the sign button when a record falls on
 * today. StartSign posts the sign-in and, on success, adds today's key to the same map and locks
 * the button the same way. Both requests build the same token parameters, run on the io scheduler,
 * deliver results on the main thread and are bound to the activity lifecycle.
 */
package com.smart.core.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UserSignList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.zhangzi.R;
import com.smart.zhangzi.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserSignActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(com.smart.photo.R.id.title)
    TextView titleview;
    @BindView(R.id.sign_bt)
    Button sign_bt;
    @BindView(R.id.calendarView)
    ZWCalendarView calendarView;
    @BindView(R.id.tv_calendar_show)
    TextView show;
    /**
     * Holds the records from the last successful list request; GetSign clears it and refills it in
     * one step, so records from different months are never mixed.
     */
    private List<UserSignList.UserSign> mlist = new ArrayList<>();
    /**
     * Maps a date key to true for each signed day, and is shared by finishLoadData and StartSign;
     * the whole map is handed to the calendar after every change.
     */
    HashMap<String, Boolean> signRecords =new HashMap<>();
    @Override
    public void initViews(Bundle mSavedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("签到活动");
        // select is left empty, so tapping a day has no effect here; only change, fired per
        // displayed month, drives loading.
        calendarView.setSelectListener(new ZWCalendarView.SelectListener() {
            @Override
            public void select(int year, int month, int date, int week) {

            }

            @Override
            public void change(int year, int month) {

                show.setText(String.format("%s 年 %s 月",year,month));
                // Every month change starts a new request, and the month is sent exactly as the
                // calendar reports it.
                GetSign(year,month);
            }
        });
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.backToday();
            }
        });

        findViewById(R.id.calendar_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.showPreviousMonth();
            }
        });
        findViewById(R.id.calendar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.showNextMonth();
            }
        });
        sign_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartSign();
            }
        });
    }

    @Override
    public void loadData() {
    }


    @Override
    public void finishLoadData() {
        // With an empty list nothing is touched, so the previous calendar marks and button state
        // stay as they were.
        if (mlist.size()>0){
            // Cleared first so marks from the previously shown month are not carried into this
            // one.
            signRecords.clear();
            for (int i = 0; i < mlist.size(); i++) {
                // sign times are in seconds
                signRecords.put(DateUtil.getDateThree(mlist.get(i).getSigntime() * 1000L), true);
                // The button is locked only when some record's key equals today's key. For
                // example, signtime 1700000000 becomes 1700000000000 ms, and multiplying by 1000L
                // makes the product a long so it cannot overflow int.
                if (DateUtil.getDateTime().equals(DateUtil.getDateThree(mlist.get(i).getSigntime() * 1000L))){
                    sign_bt.setEnabled(false);
                    sign_bt.setText("已签到");
                    sign_bt.setSelected(true);
                }
            }
            // Passed once after the loop, so the calendar receives the full month in a single
            // update.
            calendarView.setSignRecords(signRecords);
        }

    }

    @Override
    public void finishLoadMoreData() {

    }


    @Override
    public void initToolBar() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_sign;
    }


    /**
     * Loads the sign records for one year and month; called from the calendar's change callback.
     */
    private void GetSign( int year ,int month) {
        String tempDate = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        // The token is the MD5 of tempDate followed by the app's apitoken, and the same tempDate
        // is sent as time, so both values come from one clock read.
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("year",year);
        map.put("moth",month);
        RetrofitHelper.getSignAPI().usersignlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // A null response, a status other than 1 or null data leaves
                                   // mlist as it was, but finishLoadData still runs below.
                                   if (response != null) {
                                       UserSignList signlist = (UserSignList) response;
                                       if (signlist != null) {
                                           if (signlist.getStatus() == 1) {
                                               if (signlist.getData() != null) {
                                                   mlist.clear();
                                                   mlist.addAll(signlist.getData());
                                               }
                                           }
                                       }
                                   }
                                   finishLoadData();
                               }


                           }


                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure only a toast appears; mlist is not changed and
                                // finishLoadData is not called, so the calendar keeps its current
                                // marks.
                                ToastHelper.showToastShort("签到记录加载失败，请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }


    /**
     * Posts today's sign-in using the same token, time and sid parameters as GetSign, without year
     * or month.
     */
    private void StartSign() {
        String tempDate = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getSignAPI().usersign(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo signinfo = (BaseInfo) response;
                                       if (signinfo != null) {
                                           // Only status 1 counts as success; any other status
                                           // shows the server's message and leaves the button
                                           // enabled.
                                           if (signinfo.getStatus() == 1) {
                                                ToastHelper.showToastShort("签到成功");
                                                sign_bt.setEnabled(false);
                                                sign_bt.setText("已签到");
                                                sign_bt.setSelected(true);
                                               // Uses the same today key that finishLoadData
                                               // compares against, so a later reload of this month
                                               // keeps the button locked.
                                               signRecords.put(DateUtil.getDateTime(), true);
                                                calendarView.setSignRecords(signRecords);
                                           } else {
                                               // Concatenating with an empty string turns a null
                                               // message into the text null instead of passing null
                                               // to the toast.
                                               ToastHelper.showToastShort("" + signinfo.getMessage());

                                           }
                                       }
                                   }

                               }


                           }


                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A network or parsing error leaves the button and calendar
                                // unchanged, so the user can try again.
                                ToastHelper.showToastShort("签到失败，请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }
                );
    }
}
