/*
 * Hosts the React Native component registered as "eltero" inside a ReactActivity.
 */
package com.eltero.activities;

import com.facebook.react.ReactActivity;

/**
 * RN模式的主页面
 */
public class ActivityMainRN extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "eltero";
    }
}
