/*
 * Hosts the third tab's WebView, which shows a single message page. It applies the same settings
 * as the first tab, loads a fixed URL with no token and keeps every navigation inside the WebView.
 * The host navigation is shown only while the loaded URL begins with that start URL. No script
 * bridge is attached. Events received between onActivityCreated and onDestroyView are turned into
 * a small result object here, instead of by the event itself, and passed to the page's
 * AndroidCallbackH5 function.
 */
package com.o454881823.uaz;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.o454881823.uaz.wxapi.WxPayEventState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 第三個頁面
 */
public class FragmentPage3 extends Fragment {

    private JSONObject json;
    private WebView webview;
    private String url;      /*当前加载的url*/
    /**
     * Prefix that onPageStarted compares against to decide whether the navigation is shown.
     * setLitener sets it once.
     */
    private String baseUrl; /*接收baseUrl*/

    /**
     * Inflating with a null root attaches nothing, and the layout's root view gets no layout
     * parameters resolved against a parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置view视图布局
        return inflater.inflate(R.layout.fragment_3,null);
    }

    public static FragmentPage3 newInstance() {
        FragmentPage3 fragment3 = new FragmentPage3();
        Bundle args = new Bundle();
        args.putString("passwd", "00");
        fragment3.setArguments(args);
        return fragment3;
    }

    /**
     * Registration pairs with the unregister in onDestroyView, so each view lifetime registers
     * exactly once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //注册事件
        EventBus.getDefault().register(this);

        setView();
        // 与JS交互时用到
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);// 支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        settings.supportMultipleWindows();// 多窗口
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片

        webview.getSettings().setJavaScriptEnabled(true);  //设置可以使用js
        // Replaces the cache mode set above. Because the last call decides, caching ends as
        // LOAD_DEFAULT and the wide viewport ends on.
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webview.getSettings().setDomStorageEnabled(true);//开启DOM storage

        // 自适应屏幕
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        // 地理定位设置
        webview.getSettings().setGeolocationEnabled(true);  //开启定位

        // 放大缩小设置
        webview.getSettings().setBuiltInZoomControls(false);

        // 提高渲染优先级
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 去掉滚动条
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webview.setWebChromeClient(new WebChromeClient());
        // The client set in setLitener replaces this one.
        webview.setWebViewClient(new WebViewClient());

        setLitener();

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Loads the fixed page first, then installs the client that handles later navigation.
     */
    private void setLitener() {
        url = "http://www.shop.example/AgentAccount/MyMessage";
        // Kept apart from url so the prefix test always uses the start page; inside the client,
        // the url parameter hides the field.
        baseUrl = url;

        webview.loadUrl(url);

        webview.setWebViewClient(new WebViewClient() {

            private MainActivity parentActivity;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, on any host or scheme, is loaded in this same WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                parentActivity = (MainActivity) getActivity();
                if (parentActivity != null) {
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(baseUrl)) {
                        // Prefix test: the start URL itself, or that URL with a query or a deeper
                        // path, shows the navigation, and any other page hides it. An empty URL
                        // leaves the navigation as it is.
                        if (url.startsWith(baseUrl)) {
                            parentActivity.showNavigation();
                        } else {
                            parentActivity.hideNavigation();
                        }
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }

            // There is no super call, so load errors get no handling and the WebView keeps
            // whatever it shows.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 忽略加载错误
            }
        });
    }

    private void setView() {
        webview = getView().findViewById(R.id.webView3);
    }

    // 点击返回按钮对webview的处理
    public boolean clickBack(int keycode, KeyEvent keyEvent) {

        // Returns false after stepping back in history and true otherwise, including for other
        // keys. No dialog is shown in either case.
        if (keycode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onActivityCreated, so a re-created view can register again.
        EventBus.getDefault().unregister(this);
    }

    //--------------------------------------JSJava--------------------------------------------
    /*微信支付结果*/
    @Subscribe
    public void onEvent(WxPayEventState wxPayEventState) {

        // Status code carried by the event; the branches below map it to the object the page
        // receives.
        int state = wxPayEventState.mWxpayState;

        try {
            json = new JSONObject();
            // A code of 0 gives {"result":true}. A code of -2 gives result false with msgCode 1
            // and no message. Codes -1, -3, -4 and -5 give result false with a fixed message. Any
            // other code leaves the object empty, so the page receives {}.
            if (state == 0) {
                json.put("result", true);
            } else if (state == -1) {
                json.put("result", false);
                json.put("message", "\u5176\u4ed6\u539f\u56e0");
            } else if (state == -2) {
                json.put("result", false);
                json.put("msgCode", 1);
            } else if (state == -3) {
                json.put("result", false);
                json.put("message", "\u53d1\u9001\u5931\u8d25");
            } else if (state == -4) {
                json.put("result", false);
                json.put("message", "\u6388\u6743\u62d2\u7edd");
            } else if (state == -5) {
                json.put("result", false);
                json.put("message", "\u4e0d\u652f\u6301");
            }
            invokeJavaScript(json);
        } catch (Exception e) {
            // If a put throws, the stack trace is printed and the page gets no call for this
            // event.
            e.printStackTrace();
        }
    }

    private void invokeJavaScript(final JSONObject json) {
        // Queues the script on the UI thread and pastes the JSON text in as the argument, for
        // example AndroidCallbackH5({"result":false,"msgCode":1});.
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:AndroidCallbackH5(" + String.valueOf(json) + ");");
            };
        });
    }
    //----------------------------------------------------------------------------------------

}
