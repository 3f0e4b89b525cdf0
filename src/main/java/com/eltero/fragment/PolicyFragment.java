/*
 * Shows a fixed web page in a WebView and swaps it for an error panel when the main document
 * fails. The client's error callbacks and onPageFinished share isError: an error hides the
 * WebView, and the next finish either reveals the page or consumes the flag and keeps the panel.
 * The back view and "page_back" events on the default EventBus both step back through WebView
 * history unless the start page is showing.
 */
package com.eltero.fragment;

import android.annotation.SuppressLint;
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
import com.eltero.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PolicyFragment extends Fragment implements View.OnClickListener{

    private TextView tv_title;
    private LinearLayout back,lin_error;
    private String url = "";
    private WebView webView;
    private WebSettings mWebSettings;
    private ImageView iv_reload;
    private boolean isSuccess = false;// 用于标记页面是否加载成功
    private boolean isError = false;  // 用于标记页面是否加载失败
    /**
     * One client, attached at the end of setUpView, handles every load here, including links
     * rerouted by shouldOverrideUrlLoading.
     */
    WebViewClient webClient = new WebViewClient(){
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image or script leaves the page up; only the page itself shows the error.
            if (!request.isForMainFrame()) {
                return;
            }
            // The flag makes the following onPageFinished keep the error panel instead of
            // revealing the failed page.
            isError = true;
            isSuccess = false;
            webView.setVisibility(View.GONE);
            lin_error.setVisibility(View.VISIBLE);

        }

        /**
         * 加载失败时，显示错误界面，隐藏WebView
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback has no frame check; it writes the same state as the newer one,
            // so both running for one failure changes nothing.
            super.onReceivedError(view, errorCode, description, failingUrl);
            isError = true;
            isSuccess = false;
            webView.setVisibility(View.GONE);
            lin_error.setVisibility(View.VISIBLE);
        }

        /**
         * 当该方法执行时，webView已经结束加载；如果没有加载错误，显示webView
         * 否则显示错误界面并重置错误标记
         */
        @Override
        public void onPageFinished(WebView view, String url){
            // Trace: a failed load sets isError, so this takes the else branch, clears the flag
            // and leaves the WebView GONE; a later successful reload from imageView2 finds isError
            // false and shows the WebView.
            if (!isError) {
                isSuccess = true;
                lin_error.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                // Without this reset every later successful load would still show the error panel.
                isError = false;
                lin_error.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
            //重写此方法返回true表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
            view.loadUrl(webUrl);
            // Returning true keeps the link in this WebView, adding it to the history the back
            // handlers walk.
            return true;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered until onDestroy, so "page_back" events reach this fragment for its whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup ll_root = (ViewGroup) inflater.inflate(R.layout.fragment_policy, container, false);
        final View view = MainApplication.ScaleScreenHelper.loadView(ll_root);
        initView(view);
        return view;
    }

    @SuppressLint("JavascriptInterface")
    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("体育资讯");
        back = (LinearLayout) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        webView = (WebView) view.findViewById(R.id.wv_policy);
        lin_error = (LinearLayout) view.findViewById(R.id.lin_error);
        iv_reload = (ImageView) view.findViewById(R.id.imageView2);
        iv_reload.setOnClickListener(this);

        setUpView();
    }

    private void setUpView() {
        webView.loadUrl("http://m.159cai.com/gong/dailycontest.html");
        webView.getSettings().setJavaScriptEnabled(true);
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true); // 可以缩放
        mWebSettings.setBuiltInZoomControls(true); // 显示放大缩小按钮
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);		// 不使用缓存
        webView.setWebViewClient(webClient);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Exact string match with the address loaded in setUpView: on that page nothing
                // happens, elsewhere the WebView steps back one entry.
                if (!"http://m.159cai.com/gong/dailycontest.html".equals(webView.getUrl())){
                    webView.goBack();
                }
                break;

            case R.id.imageView2://刷新
                webView.reload();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageEvent messageEvent){
        if (messageEvent.getMessage().equals("page_back")){
            // Only position1 of 3 is handled here; PrizeFragment answers the same message for 2.
            if (messageEvent.getPosition1() == 3){
                Log.e("get_page_back","3");
                // At the start page goBack is not called; a "back" event is posted for another
                // subscriber instead.
                if ("http://m.159cai.com/gong/dailycontest.html".equals(webView.getUrl())){
                    Log.e("Page_back","2");
                    EventBus.getDefault().post(new MessageEvent("back"));
                } else {
                    webView.goBack();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
