/*
 * Splash screen that shows its layout, then after 1500 ms starts ActivityMainRN and finishes
 * itself, so the back key does not return to it.
 */
package com.eltero.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eltero.R;
import com.eltero.app.MyActivity;

/**
 * 启动页：显示应用名称，稍后进入RN页面
 */
public class ActivitySplash extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        // Posting to the main looper keeps startActivity and finish on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(context, ActivityMainRN.class));
                finish();
            }
        }, 1500);
    }
}
