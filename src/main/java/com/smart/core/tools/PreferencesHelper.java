package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.zhangzi.app.MyApplication;
import com.smart.zhangzi.app.SmartContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings. getUser answers name, password, uid, icon and sid at 0 to 4; a value
 * never saved reads as "".
 */
public class PreferencesHelper {
    private static final String[] USER_KEYS = {SmartContent.SAVE_USERNAME, SmartContent.SAVE_PASSWORD,
            SmartContent.UID, SmartContent.POST_ICON, "sid"};
    private static final String[] SEARCH_KEYS = {SmartContent.SAVE_SEARCH0, SmartContent.SAVE_SEARCH1,
            SmartContent.SAVE_SEARCH2, SmartContent.SAVE_SEARCH3};
    private final SharedPreferences sp;

    private PreferencesHelper(Context context) {
        sp = context.getSharedPreferences(SmartContent.APP_STR, Context.MODE_PRIVATE);
    }

    /** The system keeps one SharedPreferences a name, so a helper is cheap to make. */
    public static PreferencesHelper getInstance() {
        return new PreferencesHelper(MyApplication.getInstance());
    }

    private String[] read(String[] keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = sp.getString(keys[i], "");
        }
        return values;
    }

    public String[] getUser() {
        return read(USER_KEYS);
    }

    public void saveUser(String name, String pwd) {
        sp.edit().putString(USER_KEYS[0], name).putString(USER_KEYS[1], pwd).apply();
    }

    public void saveuserid(String uid, String sid) {
        sp.edit().putString(USER_KEYS[2], uid).putString(USER_KEYS[4], sid).apply();
    }

    /** Keeps the first four entries, one a slot; the slots past the list are emptied. */
    public void saveSearch(List<String> list) {
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < SEARCH_KEYS.length; i++) {
            editor.putString(SEARCH_KEYS[i], i < list.size() ? list.get(i) : "");
        }
        editor.apply();
    }

    public List<String> getSearch() {
        List<String> list = new ArrayList<>();
        for (String s : read(SEARCH_KEYS)) {
            list.add(s);
        }
        return list;
    }
}
