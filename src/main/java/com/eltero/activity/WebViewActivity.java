/*
 * Shows one web page in a WebView. Subclasses choose whether the title bar appears and which
 * address loads, through the hasTitleBar and pageUrl hooks that are read during onCreate. A
 * main-frame load error hides the WebView and shows the error panel, and the isError flag makes
 * the following onPageFinished leave that panel up and then resets, so a reload from the icon can
 * bring the page back.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.app.MyActivity;

/**
 * 网页（url），没有标题栏；加载失败显示错误页，点图标重新加载，返回键先在页面内后退
 */
public class WebViewActivity extends MyActivity implements View.OnClickListener {
    protected WebView webView;
    private View lin_error;
    /**
     * Set only by a main-frame error and cleared when a page finishes, so it covers a single load.
     */
    private boolean isError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_info1);
        if (hasTitleBar()) {
            ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
            findViewById(R.id.back).setOnClickListener(this);
        } else {
            findViewById(R.id.lin_main_title).setVisibility(View.GONE);
        }
        lin_error = findViewById(R.id.lin_error);
        findViewById(R.id.imageView2).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_agreement);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from images, scripts and other sub-resources are ignored; only a failure
                // of the page itself switches to the error panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                isError = true;
                webView.setVisibility(View.GONE);
                lin_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isError) {
                    lin_error.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                isError = false;
            }
        });
        webView.loadUrl(pageUrl());
    }

    protected boolean hasTitleBar() {
        return false;
    }

    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The title bar's back button goes through onBackPressed, so it first steps back
                // through the page history before closing.
                onBackPressed();
                break;
            case R.id.imageView2:
                webView.reload();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
