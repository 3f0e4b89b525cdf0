/*
 * Stores itself as context in onCreate, so subclass code can use context only after
 * super.onCreate, and layouts set by resource ID are scaled first.
 */
package com.eltero.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.eltero.MainApplication;

/**
 * 所有页面的基类：context 指向页面自身，布局经过屏幕缩放
 */
public class MyActivity extends Activity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Calls the View overload, not itself, after scaling the inflated tree.
        setContentView(MainApplication.ScaleScreenHelper.loadView((ViewGroup) getLayoutInflater().inflate(layoutResID, null)));
    }
}
