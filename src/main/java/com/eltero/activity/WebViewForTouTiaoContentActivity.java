/*
 * Article page with a title bar: the address is a fixed article prefix followed by the "id" extra.
 */
package com.eltero.activity;

/**
 * 头条新闻的文章页（id），带标题栏（title）
 */
public class WebViewForTouTiaoContentActivity extends WebViewNoHideActivity {

    @Override
    protected String pageUrl() {
        return "http://api.example/article/" + getIntent().getStringExtra("id");
    }
}
