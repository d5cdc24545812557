/*
 * Settings screen with three actions. Back closes it, and the password row opens
 * ResetPwdAuthActivity. Log-out removes the tokenID preference, starts MainActivity and closes
 * this screen.
 */
package com.o454881823.uaz.activity;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.o454881823.uaz.MainActivity;
import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseActivity;
import com.o454881823.uaz.util.PreferencesUtils;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_set_back)
    ImageView ivSetBack;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * 修改密码
     */
    @OnClick(R.id.rl_updata_pwd)
    public void onUpdataClick() {
        // No extras are passed, because ResetPwdAuthActivity reads the phone number from
        // preferences itself.
        intent2Activity(ResetPwdAuthActivity.class, null);
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_set_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.tv_set_exit_login)
    public void onExitLoginClick() {
        // tokenID is removed first, so MainActivity starts without the saved login token.
        PreferencesUtils.remove(this, "tokenID");
        intent2Activity(MainActivity.class, null);
        finish();
    }
}
