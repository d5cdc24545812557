/*
 * Collects static helpers that share no state; the only one that acts on the app is getToken,
 * which opens the login screen when no token is stored.
 */
package com.o454881823.uaz.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.o454881823.uaz.activity.LoginActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * 状态栏着色（在 setContentView 之前调用）
     */
    public static void setTranslucentStatus(Activity activity, int color) {
        Window window = activity.getWindow();
        // On API 21 and up the window draws the status bar in the given colour; on older versions
        // only the translucent flag is set and the colour is unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 首页滚动播报
     */
    public static List<String> getTextViewData() {
        // Each call returns a new mutable list, so callers may change it without affecting later
        // calls.
        return new ArrayList<>(Arrays.asList(
                "恭喜会员138****6215推广成功，获得佣金58.00元",
                "恭喜会员159****3342完成任务，获得奖励20.00元",
                "恭喜会员186****0917升级为V4代理",
                "恭喜会员135****7780推广成功，获得佣金128.00元"));
    }

    /**
     * 获取 token，未登录则跳转到登录界面并返回 null
     */
    public static String getToken(Context context) {
        String token = PreferencesUtils.getString(context, "tokenID");
        // A missing key reads as null and an empty saved value is treated the same way; either one
        // starts LoginActivity, and the caller gets null.
        if (TextUtils.isEmpty(token)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            token = null;
        }
        return token;
    }

    /**
     * 是否为应用自己的网页（http/https，主机为应用的页面主机）
     */
    public static boolean isOwnPage(String url) {
        Uri uri = Uri.parse(url);
        // The scheme match is exact and case-sensitive, and the host must equal one listed name,
        // so subdomains do not match. A port number is ignored because getHost leaves it out.
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && Arrays.asList("www.shop.example", "h5.shop.example", "app.example", "web.example").contains(uri.getHost());
    }

    /**
     * 金额保留两位小数
     */
    public static String moneySaveTo(double money) {
        // The pattern has no grouping and exactly two decimals, e.g. 1288.5 gives "1288.50" and
        // 0.5 gives "0.50"; DecimalFormat rounds half-even by default.
        return new DecimalFormat("####0.00").format(money);
    }
}
