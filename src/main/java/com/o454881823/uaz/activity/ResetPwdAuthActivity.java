package com.o454881823.uaz.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseActivity;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.ToastUtils;
import com.o454881823.uaz.view.TimeCount;

public class ResetPwdAuthActivity extends BaseActivity {
    @BindView(R.id.iv_reset_pwd_auth_back)
    ImageView ivResetPwdAuthBack;
    @BindView(R.id.tv_reset_pwd_auth_phone)
    TextView tvResetPwdAuthPhone;
    @BindView(R.id.bt_reset_obtain_auth_code)
    Button btResetObtainAuthCode;
    @BindView(R.id.et_reset_auth_code)
    EditText etResetAuthCode;
    @BindView(R.id.bt_reset_next)
    Button btResetNext;
    @BindView(R.id.et_reset_pwd)
    EditText etResetPwd;
    @BindView(R.id.cb_reset_pwd_eye)
    CheckBox cbResetPwdEye;
    @BindView(R.id.et_reset_pwd_again)
    EditText etResetPwdAgain;
    @BindView(R.id.cb_reset_pwd_eye_again)
    CheckBox cbResetPwdEyeAgain;
    private String phoneNum;
    private TimeCount time;

    /**
     * 得到布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd_auth;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        //得到手机号
        phoneNum = PreferencesUtils.getString(this, "phone", "");
        //判断是否为空
        if (!TextUtils.isEmpty(phoneNum)) {
            //设置手机号
            tvResetPwdAuthPhone.setText("手机号:"+phoneNum.substring(0, 3)+"****"+phoneNum.substring(7, phoneNum.length()));
        }
        //设置密码是否可见
        cbResetPwdEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etResetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etResetPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        cbResetPwdEyeAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etResetPwdAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etResetPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 修改密码
     */
    @OnClick(R.id.bt_reset_next)
    public void onResetPwdClick() {
        String auth = etResetAuthCode.getText().toString();
        String pwd = etResetPwd.getText().toString();
        String pwd_again = etResetPwdAgain.getText().toString();
        //判断验证码和密码是否为空
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(auth) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd_again)) {
            ToastUtils.showShort(this, R.string.info_null);
        } else {
            //验证验证码长度
            if (auth.length() != 6) {
                ToastUtils.showShort(this, R.string.auth_err);
            } else {
                if (pwd.length()<6) {
                    ToastUtils.showShort(this, R.string.pwd_err);
                } else {
                    if (!pwd.equals(pwd_again)) {
                        ToastUtils.showShort(this, R.string.pwd_unlike);
                    }
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.bt_reset_obtain_auth_code)
    public void onAuthCodeClick() {
        //判断手机号是否为空
        if (!TextUtils.isEmpty(phoneNum)) {
            //开始计算时间
            time = new TimeCount(60000, 1000, btResetObtainAuthCode);
            time.start();
            //把按钮设为不可点击
            btResetObtainAuthCode.setClickable(false);
            //设置按钮背景
            btResetObtainAuthCode.setBackgroundResource(R.drawable.shape_forgot_auth_code_close);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_reset_pwd_auth_back)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //结束计数
        if (time != null) {
            time.cancel();
        }
    }
}
