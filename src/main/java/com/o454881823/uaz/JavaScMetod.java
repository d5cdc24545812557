/*
 * Bridges page JavaScript in a WebView to native actions, with most methods taking a JSON string
 * of arguments plus a callback name. Calls are parsed and turned into screen changes in
 * MainActivity or OpenBrowserActivity, system intents for calling or viewing links, EventBus
 * events, a ShareSDK share sheet, or a WeChat pay request. provideToken stores the login token
 * under "tokenID" in preferences, which MainActivity reads to decide whether the user counts as
 * logged in. For payment, wxPay must fill api and mWachatBean before sendPayRequest reads them.
 */
package com.o454881823.uaz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.bean.ShareInfo;
import com.o454881823.uaz.bean.WechatPayInfo;
import com.o454881823.uaz.dialog.LoadingDialog;
import com.o454881823.uaz.even.LoadUrlEven;
import com.o454881823.uaz.util.PictureLoader;
import com.o454881823.uaz.util.PreferencesUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScMetod {
    private static final String TAG = "JAVASCMETOD";
    private JSONObject json;
    private Context context;
    private WebView webview;
    /**
     * Last token received through provideToken; the copy kept in preferences is the one other
     * screens read.
     */
    private String token;
    private IWXAPI api;
    private WechatPayInfo mWachatBean;
    private ShareInfo share;
    private File mCameraFile;
    //相机的requestCode
    private static final int REQUEST_CODE_CAMERA = 10;
    //图库获取图片的requestCode
    private static final int REQUEST_CODE_LOCAL = 11;
    private PictureLoader pictureLoader;
    private LoadingDialog loadingDialog;

    /**
     * The context is cast to Activity in several methods, so it must be the hosting Activity.
     */
    public JavaScMetod(Context context, WebView webView) {
        this.context = context;
        this.webview = webView;
    }

    @JavascriptInterface
    public void goLogin(String params, String callback) {
        // Only a MainActivity host reacts; it clears the stored token and opens the login screen.
        Activity activity = (Activity) context;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).toLogin();
        }

    }

    @JavascriptInterface
    public void getPictureUpload(String params, String callback) {
        // Passes the raw params string, unparsed, inside a PictureLoader event for an EventBus
        // subscriber to act on.
        EventBus.getDefault().post(new PictureLoader(params));
    }

    @JavascriptInterface
    public void goHome(String params, String callback) {
        // Inside OpenBrowserActivity the page simply closes; inside MainActivity the activity is
        // started again with the home extra set to 1.
        Activity activity = (Activity) context;
        if (activity instanceof OpenBrowserActivity) {
            activity.finish();
        }
        if (activity instanceof MainActivity) {
            Intent it = new Intent(context, MainActivity.class);
            it.putExtra(MainActivity.HOME_TAG, 1);
            context.startActivity(it);
        }
    }

    @JavascriptInterface
    public void provideToken(String params, String callback) {
        try {
            // Expects {"Token":"..."}; a missing key stores an empty string, which MainActivity's
            // TextUtils.isEmpty checks treat as logged out, and malformed JSON stores nothing.
            JSONObject jsonObject = new JSONObject(params);
            token = jsonObject.optString("Token");
            PreferencesUtils.putString(context, "tokenID", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goMy(String params, String callback) {

        // Starts MainActivity with the same home extra as goHome; the token read here is not used.
        Intent it = new Intent(context, MainActivity.class);
        PreferencesUtils.getString(context, "tokenID");
        it.putExtra(MainActivity.HOME_TAG, 1);
        context.startActivity(it);
    }

    @JavascriptInterface
    public void openUrlAndroid(final String params, String callback) {
        Toast.makeText(context, "openUrlAndroid", Toast.LENGTH_SHORT).show();
        // JS 接口在后台线程调用，WebView 须在主线程加载
        webview.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the other methods, params is the URL itself, not JSON.
                webview.loadUrl(params);
            }
        });
    }

    @JavascriptInterface
    public void callTel(String tel, String callback) {
        try {
            JSONObject jsonObject = new JSONObject(tel);
            // get throws when "Tel" is absent, which lands in the catch; {"Tel":"123"} dials
            // "tel:123".
            Object Tel = jsonObject.get("Tel");
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Tel));
            // 没有拨号权限时不拨打
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareWebpage(String string, String callback) {
        // Gson maps the JSON onto ShareInfo; thumb serves as both title link and image, scene as
        // both text and comment, and contentUrl as both link and site URL.
        share = new Gson().fromJson(string, ShareInfo.class);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(share.getTitle());
        oks.setTitleUrl(share.getThumb());
        oks.setText(share.getScene());
        oks.setImageUrl(share.getThumb());
        oks.setUrl(share.getContentUrl());
        oks.setComment(share.getScene());
        oks.setSite(share.getDescription());
        oks.setSiteUrl(share.getContentUrl());
        oks.show(MyApplication.getContext());
    }

    @JavascriptInterface
    public void wxPay(String is, String callback) {
        // The IWXAPI is created on each call and kept in api for sendPayRequest.
        api = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID");
        // Every occurrence of the text "package", in keys and values alike, becomes
        // "packageValue", so the JSON key lines up with the packageValue the bean exposes.
        String replace = is.replaceAll("package", "packageValue");
        mWachatBean = new Gson().fromJson(replace, WechatPayInfo.class);
        sendPayRequest();
    }

    @JavascriptInterface
    public void openLinkUrl(String params, String callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // The "url" value goes to whichever app handles ACTION_VIEW; a missing key gives an
            // empty string.
            String url = jsonObject.optString("url");

            Uri uri = Uri.parse(url);

            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void againLoad() {
        Activity activity = (Activity) context;
        if (activity instanceof OpenBrowserActivity) {
            EventBus.getDefault().post(new LoadUrlEven());
        }
    }

    /**
     * 发送微信支付请求
     */
    public void sendPayRequest() {
        PayReq req = new PayReq();
        req.appId = mWachatBean.getAppid();
        req.partnerId = mWachatBean.getPartnerid();
        req.prepayId = mWachatBean.getPrepayid();
        req.nonceStr = mWachatBean.getNoncestr();
        req.timeStamp = mWachatBean.getTimestamp() + "";
        req.packageValue = mWachatBean.getPackageValue();
        req.sign = mWachatBean.getSign();
        api.sendReq(req);
    }

}
