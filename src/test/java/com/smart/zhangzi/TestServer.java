package com.smart.zhangzi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import cmsserver.CmsServer;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.zhangzi.app.MyApplication;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;


/**
 * Test helpers: a fresh CMS stand-in on one port for the whole run (the app reads its address once).
 * Requests meant for the io threads run at once on the caller, so after idle every answer is in.
 */
public class TestServer {
    private static final int PORT = 18201;
    private static final String KEY = "cms.test.server";

    /** Stops the last server, in whichever sandbox it was started, and starts one with fresh data. */
    public static CmsServer start() throws Exception {
        Object old = System.getProperties().get(KEY);
        if (old != null) {
            old.getClass().getMethod("stop").invoke(old);
        }
        CmsServer server = new CmsServer("stubs/cmsserver/cms-data.json", PORT).pointApp();
        System.getProperties().put(KEY, server);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return server;
    }

    /** Logs in through the app's own UserService and makes the user current, as the login does. */
    public static void login(String name, String pwd) {
        Map<String, String> map = NewsUtil.formMap();
        map.put("name", name);
        map.put("pwd", StringUtil.md5(pwd));
        String sid = RetrofitHelper.LoginAPI().login(map).blockingFirst().getData().getSid();
        HashMap<String, Object> info = new HashMap<>(NewsUtil.requestMap());
        info.put("sid", sid);
        User.UserInfo user = RetrofitHelper.LoginAPI().getInfo(info).blockingFirst().getData();
        user.setSid(sid);
        MyApplication.getInstance().setCurrentUser(user);
    }

    /** Pulls the list down: the refresh layout calls its listener as at the end of a pull. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
