/*
 * Hosts a full-screen WebView that opens the page passed in the "url" extra and links it to native
 * code. initView builds the WebView in code and enables JavaScript and DOM storage. It exposes a
 * JavaScMetod object to pages as AndroidInterface, adds the WebView to the bound container, then
 * loads nowUrl. nowUrl tracks the last real page started, so a LoadUrlEven event on EventBus
 * reloads that page after a failed load has swapped in the bundled error page. WxPayEventState
 * events become a JSON result handed to the page through AndroidCallbackH5, and EventBus
 * registration lasts from getLayoutId until onDestroy.
 */
package com.o454881823.uaz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.o454881823.uaz.JavaScMetod;
import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseActivity;
import com.o454881823.uaz.even.LoadUrlEven;
import com.o454881823.uaz.util.Utils;
import com.o454881823.uaz.wxapi.WxPayEventState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OpenBrowserActivity extends BaseActivity {
    public static final String TAG = "OpenBrowserActivity";
    //进度条
    @BindView(R.id.pb_open_head)
    ProgressBar pbOpenHead;
    //webview主容器
    @BindView(R.id.ll_open_browser_main)
    LinearLayout llOpenBrowserMain;
    //WebView
    private WebView wvOpenBrowser;
    //当前URL
    public String nowUrl;
    private String baseUrl;

    @Override
    public int getLayoutId() {
        // Subscription starts whenever the layout id is requested and must stay paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.activity_open_browser;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void initView() {

        //创建webview
        wvOpenBrowser = new WebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wvOpenBrowser.setLayoutParams(layoutParams);


        // nowUrl and baseUrl are set only when the extra is non-empty; otherwise both keep their
        // initial null.
        String urlStr = getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(urlStr)) {
            baseUrl = urlStr;
            nowUrl = urlStr;
        }

        WebSettings webSettings = wvOpenBrowser.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js

        //编码
        webSettings.setDefaultTextEncodingName("utf-8");//设置字符编码
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置webview可以使用localStorage
        webSettings.setDomStorageEnabled(true);
        //自适应界面
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持定位
        webSettings.setGeolocationEnabled(true);
        // 不显示webview缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //优先加载可视界面
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //隐藏滚动条
        wvOpenBrowser.setHorizontalScrollBarEnabled(false);
        wvOpenBrowser.setVerticalScrollbarOverlay(true);
        wvOpenBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        //创建JS调用Android接口
        final JavaScMetod javaScMetod = new JavaScMetod(this, wvOpenBrowser);
        //JS调用Android接口方法集合
        wvOpenBrowser.addJavascriptInterface(javaScMetod, "AndroidInterface");

        //设置webviewClient
        wvOpenBrowser.setWebViewClient(new WebViewClient() {
            // Both branches return true, so WebView never follows a link on its own. http and
            // https links for which Utils.isOwnPage is false go to whatever app handles
            // ACTION_VIEW. Every other URL, including non-http schemes, loads in this same
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 外站链接交给系统浏览器，不在带 AndroidInterface 的 WebView 中打开
                if (url.startsWith("http") && !Utils.isOwnPage(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);

                // Bundled asset pages such as err.html are not recorded, so nowUrl still names the
                // page that failed and a LoadUrlEven reload retries it rather than the error page.
                if (!url.startsWith("file:///android_asset")) {
                    nowUrl = url;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                //加载失败时，加载断网页面
                loadUrl("file:///android_asset/html/err.html");
            }
        });
        wvOpenBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100 and shows the current value at any lower
                // step.
                if (newProgress == 100) {
                    pbOpenHead.setVisibility(View.GONE);
                } else {
                    pbOpenHead.setVisibility(View.VISIBLE);
                    pbOpenHead.setProgress(newProgress);
                }
            }
        });
        llOpenBrowserMain.addView(wvOpenBrowser);

        wvOpenBrowser.loadUrl(nowUrl);


    }

    @Override
    protected void initData() {

    }

    //子线程加载URL方法
    public void loadUrl(final String url) {
        // Posting to the WebView's message queue lets any thread ask for a load while loadUrl
        // itself runs on the UI thread; once onDestroy nulls the field, calls do nothing.
        if (wvOpenBrowser != null) {
            wvOpenBrowser.post(new Runnable() {
                @Override
                public void run() {
                    wvOpenBrowser.loadUrl(url);
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(LoadUrlEven even) {
        loadUrl(nowUrl);
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe
    public void onEvent(WxPayEventState event) {
        // Maps the state code to what the page receives. 0 gives {"result":true}, and -2 gives
        // result false with msgCode 1. -1, -3, -4 and -5 give result false with a text message,
        // and any other code sends an empty object {}.
        int mWxpayState = event.mWxpayState;
        try {
            JSONObject json = new JSONObject();

            if (mWxpayState == 0) {//支付成功
                json.put("result", true);
            } else if (mWxpayState == -1) {//支付失败
                json.put("result", false);
                json.put("message", "其他原因");
            } else if (mWxpayState == -2) {//支付失败取消支付
                json.put("result", false);
                json.put("msgCode", 1);
            } else if (mWxpayState == -3) {//发送失败
                json.put("result", false);
                json.put("message", "发送失败");
            } else if (mWxpayState == -4) {//授权拒绝
                json.put("result", false);
                json.put("message", "授权拒绝");
            } else if (mWxpayState == -5) {//不支持
                json.put("result", false);
                json.put("message", "不支持");
            }
            invokeJavaScript(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //网页回调接口
    private void invokeJavaScript(final JSONObject json) {
        wvOpenBrowser.post(new Runnable() {
            @Override
            public void run() {
                // The JSON text is spliced in as an object literal, so the page needs a global
                // AndroidCallbackH5 taking one argument. For example, a cancel arrives as
                // AndroidCallbackH5({"result":false,"msgCode":1}).
                wvOpenBrowser.loadUrl("javascript:AndroidCallbackH5(" + json + ");");
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (wvOpenBrowser != null) {
            // The view is detached from its parent before destroy(), and nulling the field makes
            // later loadUrl calls skip their post.
            llOpenBrowserMain.removeView(wvOpenBrowser);
            wvOpenBrowser.removeAllViews();
            wvOpenBrowser.destroy();
            wvOpenBrowser = null;
        }
    }
}
