/*
 * Checks what MainActivity does when it starts and in response to some events. It logs in from
 * stored credentials or a stored sid, offers an update, switches tabs on the homepage broadcast,
 * restarts through SplashActivity after an uncaught exception, and needs two back presses to
 * finish. Each test starts the server first; start() then builds the activity and idles before
 * returning it, so the checks see the state after start-up.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.activity.SplashActivity;
import com.smart.zhangzi.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The main screen's start-up: auto-login, the update offer, the tabs and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        return main;
    }

    @Test
    public void storedCredentialsLogIn() {
        // After start-up, the current user is 张三 with the plain password, and the sid at index 4
        // of the stored user array equals the current user's sid.
        PreferencesHelper.getInstance().saveUser("zhangsan", "123456");
        start();
        assertEquals("张三", MyApplication.getInstance().getCurrentUser().getNickname());
        assertEquals("123456", MyApplication.getInstance().getCurrentUser().getPwd());
        String sid = PreferencesHelper.getInstance().getUser()[4];
        assertEquals(sid, MyApplication.getInstance().getCurrentUser().getSid());

        // A later start with only the stored sid loads the same user.
        MyApplication.getInstance().setCurrentUser(null);
        PreferencesHelper.getInstance().saveUser("", "");
        start();
        assertEquals("zhangsan", MyApplication.getInstance().getCurrentUser().getName());
    }

    @Test
    public void wrongStoredPasswordLeavesNoUser() {
        // A wrong stored password leaves no current user after start-up.
        PreferencesHelper.getInstance().saveUser("zhangsan", "wrong-password");
        start();
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    @Test
    public void newerVersionIsOffered() {
        start();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The one-element array lets the lambda record the status, since a captured local must be
        // effectively final. The value -1 means the callback has not been called.
        final int[] choice = {-1};
        // The check is run again here, and the negative button of the dialog it shows must report
        // LATER.
        new UpdateHelper(dialog.getContext(), status -> choice[0] = status).checkUpdateInfo();
        TestServer.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.idle();
        assertEquals(UpdateHelper.LATER, choice[0]);
    }

    @Test
    public void tabsAndBroadcastSwitchFragments() {
        MainActivity main = start();
        CommonTabLayout tabs = main.findViewById(R.id.main_bottom);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_channel1).getVisibility());
        // send_int 1 switches to tab 1. The "+" button becomes visible, the tab_channel1 button is
        // hidden, and at least two fragments are attached.
        main.sendBroadcast(new Intent("com.smatrt.zhangzi.bc.homepage_turn_on").putExtra("send_int", 1));
        TestServer.idle();
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_right).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_channel1).getVisibility());
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 2);
    }

    @Test
    public void crashRestartsFromSplash() {
        start();
        // The default handler is called directly. The test expects it to schedule an alarm whose
        // PendingIntent starts SplashActivity, and then to kill the process, which ShadowProcess
        // records.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = start();
        // Start-up leaves this toast, so the back-key toast checked below must be a new one.
        assertEquals("部分权限被禁止", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
