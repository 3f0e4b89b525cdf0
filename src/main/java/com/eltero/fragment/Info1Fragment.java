/*
 * Shows a fixed news page in a WebView and swaps it for an error panel when the main page fails to
 * load, with a reload image to try again. The WebViewClient keeps navigation under its control:
 * the start address loads in place and any other link opens in WebViewNoHideActivity. The two
 * error callbacks set isError, and onPageFinished reads and resets it to choose between the page
 * and the panel. Back navigation arrives as a "page_back" EventBus message; the fragment is
 * registered from onCreate until onDestroy.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.WebViewNoHideActivity;
import com.eltero.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Info1Fragment extends Fragment implements View.OnClickListener {

    private TextView tv_title;
    private LinearLayout back;
    private WebView webView;
    private WebSettings mWebSettings;
    private String mUrl = "http://m.159cai.com/gong/news.html";
    /**
     * Set only after a load finishes with no error reported, and cleared by each error callback.
     */
    private boolean isSuccess = false;
    /**
     * Set by the error callbacks and cleared by onPageFinished, so it covers exactly one load.
     */
    private boolean isError = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = MainApplication.ScaleScreenHelper.loadView(
                (ViewGroup) inflater.inflate(R.layout.fragment_info1, container, false));
        initView(view);
        return view;
    }

    private LinearLayout lin_error;
    private ImageView iv_reload;

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("新闻资讯");
        back = (LinearLayout) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        // The back button is wired but hidden, so back navigation comes through MessageEventBus
        // instead.
        back.setVisibility(View.GONE);
        View title = view.findViewById(R.id.lin_main_title);
        title.setOnClickListener(this);
        webView = (WebView) view.findViewById(R.id.wv_agreement);
        lin_error = (LinearLayout) view.findViewById(R.id.lin_error);
        iv_reload = (ImageView) view.findViewById(R.id.imageView2);
        iv_reload.setOnClickListener(this);

        setUpView();
    }

    private void setUpView() {
        webView.loadUrl(mUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//设置支持Javascript
        mWebSettings.setSupportZoom(true); //设置出现缩放工具
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口
        // LOAD_NO_CACHE makes every load, reloads included, go to the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不用缓存
        webView.setWebViewClient(webClient); //设置Web视图

        /** 隐藏滚动条 */
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    WebViewClient webClient = new WebViewClient() {
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image or script leaves the page up; only the page itself shows the error.
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            isSuccess = false;
            webView.setVisibility(View.GONE);
            lin_error.setVisibility(View.VISIBLE);
        }

        // Older signature of the same handling, for WebView versions that do not call the
        // request-based one; it cannot tell subresource failures from page failures, so any error
        // shows the panel.
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isError = true;
            isSuccess = false;
            webView.setVisibility(View.GONE);
            lin_error.setVisibility(View.VISIBLE);
        }

        // If an error came first, the panel stays and the flag is cleared so the next load, such
        // as a reload from iv_reload, starts clean. The WebView stays hidden until a load finishes
        // without error.
        public void onPageFinished(WebView view, String url) {
            if (!isError) {
                isSuccess = true;
                lin_error.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                isError = false;
                lin_error.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.equals(mUrl)){
                view.loadUrl(url);
            }else {
                startActivity(new Intent(getContext(), WebViewNoHideActivity.class).putExtra("url", url));
            }
            return true;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // On the start page there is nothing to go back to, so the click does nothing.
                if (!"http://m.159cai.com/gong/news.html".equals(webView.getUrl())) {
                    webView.goBack();
                }
                break;
            case R.id.imageView2:
                webView.reload();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "page_back":
                if (messageEvent.getPosition1() == 2) {
                    Log.e("get_page_back", "2");
                    if (!"http://m.159cai.com/gong/news.html".equals(webView.getUrl())) {
                        webView.goBack();
                    } else {
                        Log.e("Page_back", "2");
                        EventBus.getDefault().post(new MessageEvent("back"));
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
