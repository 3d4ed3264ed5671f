/*
 * Draws one month as rows of TextViews, rebuilt from scratch whenever the month or the sign
 * records change. A Calendar pinned to the first of the shown month is the only navigation state;
 * showPreviousMonth, showNextMonth and backToday move it, rebuild and report the new year and
 * month, and setSelectListener reports the current month at once. Tapping a day cell reports its
 * year, month, day and weekday.
 */
package com.smart.core.sign;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.tools.DateUtil;
import com.smart.zhangzi.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A month of days, a week to a row from Sunday. The days whose key (DateUtil.getDateThree) is in
 * the sign records are marked. Months are 1 to 12; change reports every month shown.
 */
public class ZWCalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Calendar month = Calendar.getInstance();
    private Map<String, Boolean> signRecords = new HashMap<>();
    private SelectListener listener;

    public interface SelectListener {
        void select(int year, int month, int date, int week);

        void change(int year, int month);
    }

    public ZWCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Pinning to day 1 lets build read the month's starting weekday straight off this
        // Calendar.
        month.set(Calendar.DAY_OF_MONTH, 1);
        build();
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
        changed();
    }

    public void setSignRecords(Map<String, Boolean> records) {
        signRecords = records;
        build();
    }

    public void showPreviousMonth() {
        month.add(Calendar.MONTH, -1);
        changed();
    }

    public void showNextMonth() {
        month.add(Calendar.MONTH, 1);
        changed();
    }

    public void backToday() {
        month.setTimeInMillis(System.currentTimeMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        changed();
    }

    private void changed() {
        build();
        if (listener != null) {
            // Calendar months start at 0, hence the +1 for months 1 to 12.
            listener.change(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        return view;
    }

    private void build() {
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        for (String name : WEEK) {
            row.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        // A clone, so setting each day below leaves the shown month on day 1.
        final Calendar day = (Calendar) month.clone();
        // Calendar counts Sunday as 1, so the offset is the number of blank cells before day 1: a
        // month starting Wednesday (4) gets 3 blanks, and with 30 days its 33 cells fill 5 week
        // rows.
        int offset = day.get(Calendar.DAY_OF_WEEK) - 1;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < offset + days; i++) {
            // A new row every seven cells, at 0, 7, 14 and so on.
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView cell = cell(i < offset ? "" : String.valueOf(i - offset + 1));
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (i < offset) {
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, i - offset + 1);
            // A missing key and a false value both leave the day unmarked.
            if (Boolean.TRUE.equals(signRecords.get(DateUtil.getDateThree(day.getTimeInMillis())))) {
                cell.setSelected(true);
                cell.setTextColor(Color.WHITE);
                cell.setBackgroundResource(R.drawable.sign_day);
            }
            final int date = i - offset + 1;
            // 0 is Sunday and 6 Saturday, matching the header row.
            final int week = i % 7;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.select(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, date, week);
                    }
                }
            });
        }
    }
}
