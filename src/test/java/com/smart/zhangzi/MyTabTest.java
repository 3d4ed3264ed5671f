/*
 * Drives the 我的 tab through MainActivity: the login form's checks, a wrong and then a right
 * password, and the saved name and password. The same session then signs in for the day and posts
 * a comment on item 101. The second test logs in through TestServer before opening the sign-in
 * screen, then checks the month label, the one sign-in a day, and that a new screen reads the
 * record back. Each step that reaches the server is followed by TestServer.idle before its result
 * is checked.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.app.MyApplication;
import com.smart.zhangzi.app.SmartContent;
import com.smart.zhangzi.fragment.MyFragment;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的: the login form and the sign-in calendar. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void loginChecksTheFormAndThePassword() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(0)).getChildAt(4).performClick();
        TestServer.idle();
        // The loop keeps the view of the last MyFragment found; if there is none, view stays null
        // and the next findViewById throws.
        View view = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            view = f instanceof MyFragment ? f.getView() : view;
        }
        TextView name = view.findViewById(R.id.et_name);
        TextView pwd = view.findViewById(R.id.et_pwd);

        // "z" has 1 character, under the minimum of 2, while the password is valid, so only the
        // name message can show.
        name.setText("z");
        pwd.setText("123456");
        view.findViewById(R.id.bt_login).performClick();
        assertEquals("用户名应为2到11个字符", ShadowToast.getTextOfLatestToast());
        // "zhangsan" has 8 characters and passes; "12345" has 5, one under the minimum of 6.
        name.setText("zhangsan");
        pwd.setText("12345");
        view.findViewById(R.id.bt_login).performClick();
        assertEquals("密码应为6到16个字符", ShadowToast.getTextOfLatestToast());
        // Seven characters pass the form check, so this attempt reaches the server, which rejects
        // it, and the login form stays shown.
        pwd.setText("1234567");
        view.findViewById(R.id.bt_login).performClick();
        TestServer.idle();
        assertEquals("登录失败：用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.findViewById(R.id.login_layout).getVisibility());

        // With the right password, the user panel replaces the form and shows the nickname with
        // the user name in brackets; slots 0 and 1 of getUser hold the saved name and password.
        pwd.setText("123456");
        view.findViewById(R.id.bt_login).performClick();
        TestServer.idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.user_layout).getVisibility());
        assertEquals("张三（zhangsan）", ((TextView) view.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("zhangsan", PreferencesHelper.getInstance().getUser()[0]);
        assertEquals("123456", PreferencesHelper.getInstance().getUser()[1]);

        // Robolectric only records the started intent, so the sign-in screen is built by hand just
        // below.
        view.findViewById(R.id.tv_sign).performClick();
        assertEquals(UserSignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The session of the form's login carries the sign-in and a comment.
        UserSignActivity sign = Robolectric.buildActivity(UserSignActivity.class).setup().get();
        TestServer.idle();
        sign.findViewById(R.id.sign_bt).performClick();
        TestServer.idle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        XWMVodDetailActivity detail = Robolectric.buildActivity(XWMVodDetailActivity.class, new Intent().putExtra(SmartContent.SEND_INT, 101)).setup().get();
        TestServer.idle();
        detail.findViewById(R.id.tv_comment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("写得很好");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idle();
        // The comment count on the detail screen reads 2 once the post is back.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    /**
     * Searches the calendar row by row from child 1, so child 0 is never looked at, and returns
     * the first cell whose text equals today's day of month; on the 5th it looks for "5". It
     * throws when no cell matches.
     */
    private static TextView today(UserSignActivity sign) {
        ViewGroup calendar = sign.findViewById(R.id.calendarView);
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (day.contentEquals(((TextView) row.getChildAt(c)).getText())) {
                    return (TextView) row.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no today");
    }

    @Test
    public void signInOncePerDayAndMonthsStep() {
        // Logs in before the screen is built, so the sign-in screen opens with lisi's session.
        TestServer.login("lisi", "654321");
        UserSignActivity sign = Robolectric.buildActivity(UserSignActivity.class).setup().get();
        TestServer.idle();
        TextView month = sign.findViewById(R.id.tv_calendar_show);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: MONTH 2 gives the label "<year> 年 3 月".
        String thisMonth = now.get(Calendar.YEAR) + " 年 " + (now.get(Calendar.MONTH) + 1) + " 月";
        assertEquals(thisMonth, month.getText().toString());
        // Stepping back changes the label and stepping forward restores it, so the two buttons
        // move by the same amount.
        sign.findViewById(R.id.calendar_previous).performClick();
        TestServer.idle();
        assertFalse(thisMonth.equals(month.getText().toString()));
        sign.findViewById(R.id.calendar_next).performClick();
        TestServer.idle();
        assertEquals(thisMonth, month.getText().toString());
        assertFalse(today(sign).isSelected());

        TextView button = sign.findViewById(R.id.sign_bt);
        button.performClick();
        TestServer.idle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isEnabled());
        assertTrue(today(sign).isSelected());
        // performClick runs the listener even on a disabled view, so this second click checks the
        // screen's own refusal of a second sign-in that day.
        button.performClick();
        TestServer.idle();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());

        // A fresh screen must rebuild today's state from the server's record: the cell is selected
        // and the button reads 已签到.
        UserSignActivity again = Robolectric.buildActivity(UserSignActivity.class).setup().get();
        TestServer.idle();
        assertTrue(today(again).isSelected());
        assertEquals("已签到", ((TextView) again.findViewById(R.id.sign_bt)).getText().toString());
        assertEquals("李四", MyApplication.getInstance().getCurrentUser().getNickname());
    }
}
