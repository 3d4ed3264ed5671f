package com.smart.zhangzi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cmsserver.CmsServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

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
