/*
 * Shows a fixed web page in a WebView, replacing it with an error panel when the main document
 * fails, and loads that start page again whenever the fragment is shown. The error callbacks and
 * onPageFinished share isError so a failed load keeps the panel through its finish. Back
 * navigation walks WebView history from "page_back" events for position 2 and from the back view,
 * and both compare the current URL with the url field.
 */
package com.eltero.fragment;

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

public class PrizeFragment extends Fragment implements View.OnClickListener{

    private TextView tv_title;
    private LinearLayout back,  lin_error,lin_main_title;
    /**
     * Must equal the address loaded in setUpView and onHiddenChanged, since both back paths test
     * the current URL against it by exact string equality.
     */
    private String url = "http://m.lottery.gov.cn/mgjjsq/index.htm";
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
            // The flag makes the next onPageFinished keep the error panel instead of revealing the
            // failed page.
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
            // Older callback without a frame check; it writes the same state as the newer one, so
            // both firing for one failure changes nothing.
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
            // Trace: after an error the else branch runs, clears isError and leaves the WebView
            // GONE; the next finish with no error shows the WebView and hides the panel.
            if (!isError) {
                isSuccess = true;
                lin_error.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                // Without this reset every later successful load would keep the error panel.
                isError = false;
                lin_error.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
            //重写此方法返回true表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
            view.loadUrl(webUrl);
            // Returning true keeps the link in this WebView, so it enters the history that goBack
            // walks.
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
        ViewGroup ll_root = (ViewGroup) inflater.inflate(R.layout.fragment_prize, container, false);
        final View view = MainApplication.ScaleScreenHelper.loadView(ll_root);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("大乐透兑奖");
        back = (LinearLayout) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        view.findViewById(R.id.lin_main_title).setOnClickListener(this);
        // INVISIBLE hides the back view but keeps its layout space; back navigation is then left
        // to the event handler.
        back.setVisibility(View.INVISIBLE);
        webView = (WebView) view.findViewById(R.id.wv_agreement);
        lin_error = (LinearLayout) view.findViewById(R.id.lin_error);
        iv_reload = (ImageView) view.findViewById(R.id.imageView2);
        iv_reload.setOnClickListener(this);

        setUpView();
    }

    private void setUpView() {
        webView.loadUrl("http://m.lottery.gov.cn/mgjjsq/index.htm");
        webView.getSettings().setJavaScriptEnabled(true);
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true); // 可以缩放
        mWebSettings.setBuiltInZoomControls(true); // 显示放大缩小按钮
        mWebSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE sends every load, reloads included, to the network instead of the cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);		// 不使用缓存
        webView.setWebViewClient(webClient);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the fragment is shown again, and then the start page is loaded
        // whatever page was open before.
        if (!hidden) {
            //刷新fragment
            webView.loadUrl("http://m.lottery.gov.cn/mgjjsq/index.htm");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // goBack is skipped only when the current URL is the start page url. Any other
                // URL steps back one entry.
                if (!url.equals(webView.getUrl())){
                    webView.goBack();
                }
                break;

            case R.id.imageView2://刷新
                // A reload passes through the client again, so onPageFinished chooses afresh
                // between page and error panel.
                webView.reload();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageEvent messageEvent){
        if (messageEvent.getMessage().equals("page_back")){
            // Only position1 of 2 is handled here; PolicyFragment answers the same message for 3.
            if (messageEvent.getPosition1() == 2){
                Log.e("get_page_back","2");
                // At the start page url, the "back" event is posted for another subscriber.
                // Otherwise the WebView steps back one history entry.
                if (url.equals(webView.getUrl())){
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
