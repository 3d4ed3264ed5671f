package com.smart.core.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.zhangzi.app.MyApplication;
import com.smart.zhangzi.app.SmartContent;

import java.util.HashMap;
import java.util.Map;

public class NewsUtil {

    /** Opens the type screen on the fragment named by type, for column id. */
    public static void GoTypeinforActivity(Context context, int id, String type, String name, int hasbanner) {
        Intent intent = new Intent(context, XWMTypeActivity.class);
        intent.putExtra(SmartContent.SEND_TITLE, name);
        intent.putExtra(SmartContent.SEND_INT, id);
        intent.putExtra(SmartContent.SEND_FRAGMENT_TYPE, type);
        intent.putExtra(SmartContent.SEND_INT_STRING, hasbanner);
        start(context, intent);
    }

    /** Opens the detail screen on item id. */
    public static void GoDetailActivity(Context context, int id) {
        start(context, new Intent(context, XWMVodDetailActivity.class).putExtra(SmartContent.SEND_INT, id));
    }

    /** Starts the intent, in a new task when the context is no activity. */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The apitoken and time of a request, and the current user's sid when one is logged in. */
    public static Map<String, Object> requestMap() {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return map;
    }

    /** Whether a user is logged in; without one, a toast asks for the login. */
    public static boolean loggedIn() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请先登录");
            return false;
        }
        return true;
    }

    /** requestMap for a form body, whose fields are strings. */
    public static Map<String, String> formMap() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> e : requestMap().entrySet()) {
            map.put(e.getKey(), e.getValue().toString());
        }
        return map;
    }
}
