/*
 * Shows a web page in a WebView, starting at startUrl, with an error panel and reload button for
 * failed loads. The WebViewClient keeps two values in step. isError is set on main-frame errors
 * and read in onPageFinished to pick the page or the error panel. mUrl is the last link kept in
 * place and is reloaded each time the fragment is shown again. Links whose URL contains "index"
 * stay in this WebView, and any other link opens a separate activity. Back requests come from
 * EventBus messages or from the back view, which is hidden, and stop at startUrl.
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
import com.eltero.activity.WebViewActivity;
import com.eltero.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsWebFragment extends Fragment implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout back;
    private WebView webView;
    private ImageView iv_reload;
    private LinearLayout lin_error;
    private WebSettings mWebSettings;
    private final String startUrl = "http://m.lottery.gov.cn/mzxtt/index.htm";
    /**
     * Updated only in shouldOverrideUrlLoading. Going back leaves it unchanged, so showing the
     * fragment again reloads the last in-place link, not the page reached by going back.
     */
    private String mUrl = startUrl;
    private boolean isSuccess = false;
    /**
     * Set by either error callback and cleared in onPageFinished, so each failure affects only the
     * page load it happened in.
     */
    private boolean isError = false;

    WebViewClient webClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image or script leaves the page up; only the page itself shows the error.
            if (!request.isForMainFrame()) {
                return;
            }
            //定义当网页加载出错时的操作
            isError = true;
            isSuccess = false;
            webView.setVisibility(View.GONE);
            lin_error.setVisibility(View.VISIBLE);
        }

        // The older overload makes the same switch to the error panel, with no main-frame check.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            isError = true;
            isSuccess = false;
            webView.setVisibility(View.GONE);
            lin_error.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //设置网页加载完成后的样子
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
            // In-place links also become mUrl. Every other URL goes to WebViewActivity in its url
            // extra. Returning true in both cases keeps the WebView from loading the link itself.
            if (url.contains("index")){
                webView.loadUrl(url);
                mUrl = url;
            }else {
                startActivity(new Intent(getContext(), WebViewActivity.class)
                        .putExtra("url",url));
            }
            return true;
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_info1, container, false);
        View mView = MainApplication.ScaleScreenHelper.loadView(viewGroup);
        initView(mView);
        return mView;
    }

    private void initView(View mView) {
        tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText("新闻资讯");
        back = mView.findViewById(R.id.back);
        back.setOnClickListener(this);
        back.setVisibility(View.GONE);
        mView.findViewById(R.id.lin_main_title).setOnClickListener(this);
        webView = mView.findViewById(R.id.wv_agreement);
        lin_error = mView.findViewById(R.id.lin_error);
        iv_reload = mView.findViewById(R.id.imageView2);
        iv_reload.setOnClickListener(this);
        setUpView();
    }

    private void setUpView() {
        webView.loadUrl(mUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        // No cache is used, so every load, reload and re-show fetches the page again.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(webClient);

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Each time the fragment becomes visible again, the page is reloaded from mUrl.
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Going back stops at the start page startUrl. getUrl returns null before any page
                // loads, which counts as another page.
                if (!startUrl.equals(webView.getUrl())) {
                    webView.goBack();
                }
                break;

            case R.id.imageView2:
                webView.reload();
                break;

            case R.id.lin_main_title:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive while the fragment
        // is hidden.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("page_back")) {
            // Only "page_back" messages whose getPosition1() is 2 are acted on, and others are
            // ignored.
            if (messageEvent.getPosition1() == 2) {
                Log.e("get_page_back", "2");
                if (!startUrl.equals(webView.getUrl())) {
                    webView.goBack();
                } else {
                    Log.e("Page_back", "2");
                    // At the start page the back request is passed on as a "back" event
                    // instead of going back in the WebView.
                    EventBus.getDefault().post(new MessageEvent("back"));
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
