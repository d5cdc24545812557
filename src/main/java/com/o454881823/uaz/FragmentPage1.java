/*
 * Hosts the first tab's WebView. After the host activity exists, it finds the WebView, applies its
 * settings and loads the home page with an optional saved token. It also exposes a JavaScMetod
 * object to page scripts as AndroidInterface and installs a client that routes navigation. While
 * the view exists, WxPayEventState events arrive over the default EventBus and are forwarded into
 * the page by calling its AndroidCallbackH5 function. The host activity hands key presses to
 * clickBack, which walks WebView history or asks before finishing the activity. onCreateView must
 * run before onActivityCreated because setView reads the inflated view.
 */
package com.o454881823.uaz;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.o454881823.uaz.dialog.LoadingDialog;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.Utils;
import com.o454881823.uaz.wxapi.WxPayEventState;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 第一個頁面
 */
public class FragmentPage1 extends Fragment {

    private LoadingDialog loadingDialog;
    private WebView webview;
    private File mCameraFile;
    private String url;      /*当前加载的url*/
    private static final String TAG = "WWW";
    /**
     * Last payment result sent to the page; each event overwrites it.
     */
    private JSONObject json;
    private static final int REQUEST_CODE_CAMERA = 10;
    private static final int REQUEST_CODE_LOCAL = 11;

    /**
     * Builds the fragment with an arguments bundle and keeps the given activity in context. A
     * fragment that the framework re-creates does not pass through this method, which is why
     * onActivityCreated assigns context again.
     */
    public static FragmentPage1 newInstance(MainActivity context) {
        FragmentPage1 fragment1 = new FragmentPage1();
        Bundle args = new Bundle();
        args.putString("passwd", "00");
        fragment1.setArguments(args);
        fragment1.context = context;
        return fragment1;
    }

    /**
     * Host activity used for preference reads, for the JavaScMetod bridge and for the exit dialog.
     * It must be set before setLitener runs, so onActivityCreated assigns it first.
     */
    private MainActivity context;

    /**
     * Registering here pairs with the unregister in onDestroyView, so payment events reach this
     * fragment only while its view exists. Registering the same object twice without unregistering
     * makes EventBus throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册事件
        EventBus.getDefault().register(this);
        // 设置view视图布局
        return inflater.inflate(R.layout.fragment_1, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering after each view is destroyed lets the next onCreateView register again
        // without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // 取当前的宿主Activity（重建后不再用旧的）
        context = (MainActivity) getActivity();
        // setView calls getView(), which is non-null here because onCreateView has already
        // returned the inflated layout.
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
        // This replaces the LOAD_CACHE_ELSE_NETWORK set above, and the setUseWideViewPort(true)
        // below replaces the earlier false. The last setter called is the one in effect.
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
        // This plain client is in place only until setLitener installs the routing client.
        webview.setWebViewClient(new WebViewClient());

        // Runs last so the first page load starts with every setting above applied.
        setLitener();

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Builds the start URL and starts loading it, then attaches the script bridge and sets the
     * client that decides where each later navigation goes.
     */
    private void setLitener() {
        // 傳入網址
        url = "http://www.shop.example/Home/Index";

        // 如果已经登入了，登入成功后,把tokenid拼装到路径中
        if (!TextUtils.isEmpty(PreferencesUtils.getString(context, "tokenID"))) {
            // The stored token is appended to the query string unchanged. With no stored token, or
            // an empty one, the bare URL is loaded.
            url += ("?token=" + PreferencesUtils.getString(context, "tokenID"));
        }
        webview.loadUrl(url);

        // 設置javaScript跟页面的交互
        JavaScMetod javaScriptMetod = new JavaScMetod(context, webview);
        // Page scripts call methods on the JavaScMetod object through the global name
        // AndroidInterface.
        webview.addJavascriptInterface(javaScriptMetod,"AndroidInterface");

        webview.setWebViewClient(new WebViewClient() {

            private MainActivity parentActivity;

            // Returning true stops the WebView from loading the URL on its own. This method either
            // hands the URL to another app or loads it here after updating the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 外站链接交给系统浏览器，不在带 AndroidInterface 的 WebView 中打开
                if (url.startsWith("http") && !Utils.isOwnPage(url)) {
                    // startsWith("http") also matches https, so links of either scheme that
                    // Utils.isOwnPage rejects open in whichever app handles ACTION_VIEW. Other
                    // schemes fall through and load in this WebView.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                parentActivity = (MainActivity) getActivity();
                // A case-sensitive Index substring anywhere in the URL decides the case. A
                // Home/Index URL with a token query shows the navigation; a URL without Index
                // hides it.
                if (url.indexOf("Index") != -1) {
                    parentActivity.showNavigation();
                } else {
                    parentActivity.hideNavigation();
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Applies the same rule to loads that skip shouldOverrideUrlLoading, such as the
                // first loadUrl and history steps. The null check covers callbacks that arrive
                // after the fragment has left its activity.
                parentActivity = (MainActivity) getActivity();
                if (parentActivity != null) {
                    if (url.indexOf("Index") != -1) {
                        parentActivity.showNavigation();
                    } else {
                        parentActivity.hideNavigation();
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }
        });

    }
    //--------------------------------------JSJava--------------------------------------------

    //微信返回的结果
    @Subscribe
    public void onEvent(WxPayEventState wxPayEventState) {
        // @Subscribe with no thread mode delivers the event on the thread that posted it. The
        // result is therefore only converted here and handed to invokeJavaScript to reach the
        // WebView.
        json = wxPayEventState.toJson();
        invokeJavaScript(json);
    }

    /**
     * Posting queues the call on the UI thread, where WebView methods must run. The JSON text is
     * pasted in as a script object literal, so {"result":true} becomes
     * AndroidCallbackH5({"result":true});. A null object becomes the word null.
     */
    private void invokeJavaScript(final JSONObject json) {
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:AndroidCallbackH5(" + String.valueOf(json) + ");");
            };
        });
    }
    //----------------------------------------------------------------------------------------

    private void setView() {
        webview = getView().findViewById(R.id.webView1);
    }

    // 点击返回按钮 退出app
    public boolean clickBack(int keycode, KeyEvent keyEvent) {

        // Only the back key with history steps back. Any other key, or back with nothing to return
        // to, shows the exit dialog.
        if (keycode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("\u63d0\u793a");
            builder.setMessage("\u60a8\u786e\u8ba4\u9000\u51fa\u5417\uff1f");
            builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 点击“取消”后不做处理
                }
            });
            builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming finishes the host activity; the negative button just closes the
                    // dialog.
                    context.finish();
                }
            });
            builder.show();
        }
        // Always true, whether the WebView went back or the dialog was shown.
        return true;
    }
}
