/*
 * Checks the push receiver through its log in StringUtil.logStringCache and through the system
 * services it uses. setUp starts the server and MainActivity, whose start binds push and writes
 * the bind line to the log. Messages are then delivered and each adds one log line; a notification
 * is shown, and clicking it opens the detail screen.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.smart.core.tools.StringUtil;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.app.SmartContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: the bind at start, messages and notifications in the log, a click opens the news. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // logStringCache is static, so lines left by an earlier test would otherwise change the
        // line counts below.
        StringUtil.logStringCache = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.idle();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bindAndMessagesAreLogged() {
        assertTrue(StringUtil.logStringCache.contains("onBind errorCode=0"));
        PushManager.deliverMessage(app, "hello", "{\"mykey\":\"v\"}");
        PushManager.deliverMessage(app, "plain", null);
        TestServer.idle();
        // After the bind line and two messages the log has exactly three lines. endsWith is used
        // because each line carries text before the message part. A missing custom content is
        // written as null.
        String[] lines = StringUtil.logStringCache.split("\n");
        assertEquals(3, lines.length);
        assertTrue(lines[1].endsWith("透传消息 onMessage=\"hello\" customContentString={\"mykey\":\"v\"}"));
        assertTrue(lines[2].endsWith("透传消息 onMessage=\"plain\" customContentString=null"));
    }

    @Test
    public void notificationShowsAndItsClickOpensTheNews() {
        PushManager.deliverNotification(app, "长子新闻", "会议召开", "{\"id\":101}");
        TestServer.idle();
        assertTrue(StringUtil.logStringCache.contains("通知到达 onNotificationArrived  title=\"长子新闻\""));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The arrived notification is posted, so the notification manager holds one.
        assertEquals(1, shadowOf(nm).size());

        PushManager.clickNotification(app, "长子新闻", "会议召开", "{\"id\":101}");
        TestServer.idle();
        // The click opens the detail screen on the id 101 taken from the custom content. The
        // application is no activity, so the intent needs FLAG_ACTIVITY_NEW_TASK, as
        // NewsUtil.start adds it. No click line is written to the log.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(XWMVodDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra(SmartContent.SEND_INT, 0));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(!StringUtil.logStringCache.contains("onNotificationClicked"));
    }
}
