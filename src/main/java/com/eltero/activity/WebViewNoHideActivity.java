/*
 * Turns on the title bar of WebViewActivity; the page still comes from the "url" extra.
 */
package com.eltero.activity;

/**
 * 网页（url），带标题栏（title）
 */
public class WebViewNoHideActivity extends WebViewActivity {

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
