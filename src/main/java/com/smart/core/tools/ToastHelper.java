/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.smart.core.tools;

import android.widget.Toast;

import com.smart.zhangzi.app.MyApplication;

public class ToastHelper {
    public static void showToastShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
