/*
 * Routes app start-up. If the isFirst preference is true, it goes straight to
 * WelcomeFristActivity. Otherwise it shows the splash layout, clears tokenID once when the
 * isThrToFour flag is set, and opens MainActivity after 3000 ms. onDestroy removes the pending
 * callback, so leaving early cancels that launch.
 */
package com.o454881823.uaz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.o454881823.uaz.MainActivity;
import com.o454881823.uaz.R;
import com.o454881823.uaz.util.PreferencesUtils;

public class SplashActivity extends AppCompatActivity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFirstOpen = PreferencesUtils.getBoolean(this, "isFirst");
        // The first-open branch never sets a layout or creates handler, which is why onDestroy
        // checks handler for null.
        if (isFirstOpen) {
            Intent intent = new Intent(this, WelcomeFristActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            handler = new Handler();
            // initData runs before the delay is posted, so the token is already removed before
            // MainActivity can start.
            initData();
            initView();
        }
    }

    private void initView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Once the token is removed the flag is stored as false, so the removal happens on a
        // single launch only.
        boolean isThrToFour = PreferencesUtils.getBoolean(this, "isThrToFour");
        if (isThrToFour) {
            //删除ID
            PreferencesUtils.remove(this, "tokenID");
            //改为翻页不再为空
            PreferencesUtils.putBoolean(this, "isThrToFour", false);
        }
    }
}
