/*
 * Shows a business web page in a WebView, loaded the same way as FragmentPage4: the tokenID is
 * added to the query when present, and a JavaScMetod bridge is exposed as AndroidInterface. The
 * host's navigation is hidden on every page start and on every in-app link. WxPayEventState events
 * are serialized by the event itself and handed to the page's AndroidCallbackH5. Back walks the
 * WebView history and, once that is exhausted, asks the user to confirm before finishing the host
 * activity.
 */
package com.o454881823.uaz;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.Utils;
import com.o454881823.uaz.wxapi.WxPayEventState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class FragmentPage5 extends Fragment {

    private WebView webview;
    private String pageUrl;
    /**
     * Set by newInstance, then replaced with the current host in onActivityCreated.
     */
    private MainActivity context;
    Handler mHandler = new Handler();

    public static FragmentPage5 newInstance(MainActivity mainActivity) {
        FragmentPage5 newFragment = new FragmentPage5();
        Bundle bundle = new Bundle();
        bundle.putString("passwd", "00");
        newFragment.setArguments(bundle);
        newFragment.context = mainActivity;
        return newFragment;
    }


    private JSONObject json;


    /**
     * Registered here and unregistered in onDestroyView, so events arrive only while the view
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_5, null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * super.onActivityCreated runs last, after the views are bound and the page has started
     * loading.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // 取当前的宿主Activity（重建后不再用旧的）
        context = (MainActivity) getActivity();
        //获取控件ID
        setView();
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否需要运行JavaScript，不打开的话无法跟JS代码交互
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应手机屏幕
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        // The repeated settings override the ones above, so the effective cache mode is
        // LOAD_DEFAULT and the wide viewport is enabled.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient());
        // setLitener replaces this default client with one that handles links and navigation.
        webview.setWebViewClient(new WebViewClient());
        setLitener();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * client配置
     */
    private void setLitener() {
        // The tokenID, when non-empty, becomes the only query parameter of the page URL.
        pageUrl = "http://app.example/Business/index";
        //判断token是否存在
        if (!TextUtils.isEmpty(PreferencesUtils.getString(context, "tokenID"))) {
            pageUrl += ("?token=" + PreferencesUtils.getString(context, "tokenID"));
        }
        webview.loadUrl(pageUrl);
        JavaScMetod javaScriptMetod = new JavaScMetod(context, webview);
        webview.addJavascriptInterface(javaScriptMetod, "AndroidInterface");
        mHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
        webview.setWebViewClient(new WebViewClient() {
            private MainActivity parentActivity;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 外站链接交给系统浏览器，不在带 AndroidInterface 的 WebView 中打开
                if (url.startsWith("http") && !Utils.isOwnPage(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // In-app links hide the navigation before loading in this same WebView. Returning
                // true marks the navigation as handled.
                parentActivity = (MainActivity) getActivity();
                parentActivity.hideNavigation();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // getActivity() is null once the fragment is detached, so the host is only touched
                // while it is attached.
                parentActivity = (MainActivity) getActivity();
                if (parentActivity != null) {
                    parentActivity.hideNavigation();
                    super.onPageStarted(view, url, favicon);

                }
            }
        });


    }

    /**
     * 接收微信支付状态
     */
    @Subscribe
    public void onEvent(WxPayEventState event) {
        // The event builds its own JSON, so the payload format is defined by WxPayEventState.
        json = event.toJson();
        invokeJavaScript(json);

    }

    /**
     * 向H5发送微信状态
     *
     * @param json
     */
    private void invokeJavaScript(final JSONObject json) {
        // Posted so the script runs on the WebView's thread, whichever thread delivered the event.
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:AndroidCallbackH5(" + json
                        + ");");
            }
        });
    }

    /**
     * 控件的Id
     */
    private void setView() {
        // Valid only after onCreateView has returned the layout, because getView() is null before
        // that.
        webview = getView().findViewById(R.id.webview5);
    }

    /**
     * Always returns true, so the caller never handles the key itself. When there is no history to
     * go back to, a confirm dialog is shown instead, but only while the host is not already
     * finishing.
     */
    public boolean clickBack(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webview.canGoBack()) {
            webview.goBack();
        } else {
            // 创建退出对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("您确认退出吗？");
            // 设置取消按钮
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 点击取消按钮,不做任何操作
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    context.finish();
                }
            });
            // 显示确认对话框
            if (!context.isFinishing()) {
                builder.show();
            }
        }
        return true;
    }
}
