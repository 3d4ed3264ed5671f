package com.smart.zhangzi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher: it opens the main screen and goes. */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
