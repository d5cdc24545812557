/*
 * Lets a user set a new password using an SMS code sent to the phone number saved in preferences.
 * initView reads and masks that number and wires the two eye checkboxes to show or hide each
 * password field. onAuthCodeClick requests a code and starts a countdown on the button.
 * onResetPwdClick checks the form and posts the encrypted number and password in a signed map.
 * Both requests share the UserCallBac response handling, and onDestroy cancels whatever countdown
 * is held in time.
 */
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

import com.google.gson.Gson;
import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseActivity;
import com.o454881823.uaz.bean.me.MeInfoResultData;
import com.o454881823.uaz.util.DESUtils;
import com.o454881823.uaz.util.MD5Utils;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.ToastUtils;
import com.o454881823.uaz.view.TimeCount;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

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
    /**
     * Loaded once in initView from the "phone" preference. When it is empty, onAuthCodeClick sends
     * nothing and onResetPwdClick only shows the info_null toast.
     */
    private String phoneNum;
    /**
     * Set only after a code request succeeds and null until then, which is why onDestroy checks it
     * before cancelling.
     */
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text as a visible password and unchecked masks it;
                // TYPE_CLASS_TEXT is kept in both branches so the field stays a text field.
                if (isChecked) {
                    etResetPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etResetPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Same toggle for the confirmation field, so each field can be revealed on its own.
        cbResetPwdEyeAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etResetPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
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
        // The three inputs are read untrimmed, so spaces count toward the lengths and toward the
        // match check.
        String auth = etResetAuthCode.getText().toString();
        String pwd = etResetPwd.getText().toString();
        String pwd_again = etResetPwdAgain.getText().toString();
        //判断验证码和密码是否为空
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(auth) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd_again)) {
            // Checks run in order and stop at the first failure: an empty field, a code not
            // exactly 6 characters, a password under 6 characters, then a mismatch. For example,
            // code 12345 yields auth_err before the password is looked at.
            ToastUtils.showShort(this, R.string.info_null);
        } else {
            //验证验证码长度
            if (auth.length() != 6) {
                ToastUtils.showShort(this, R.string.auth_err);
            } else {
                // Six characters is the minimum: a 6-character password passes, while 5 characters
                // shows pwd_err.
                if (pwd.length()<6) {
                    ToastUtils.showShort(this, R.string.pwd_err);
                } else {
                    // The comparison is exact and case-sensitive.
                    if (!pwd.equals(pwd_again)) {
                        ToastUtils.showShort(this, R.string.pwd_unlike);
                    } else {
                        //提交新密码（同忘记密码），成功后去登录
                        String pwdDES = des(pwd);
                        // The password is encrypted once and that value is reused for both
                        // password keys, so the server sees identical values. The phone number
                        // also goes through des, while the code is sent as typed.
                        Map<String, Object> params = new TreeMap<>();
                        params.put("PhoneNumber", des(phoneNum));
                        params.put("PassWord", pwdDES);
                        params.put("ConfirmPassWord", pwdDES);
                        // A 13-digit millisecond count keeps only its first 10 digits, which gives
                        // whole seconds.
                        params.put("Timestamp", (System.currentTimeMillis() + "").substring(0, 10));
                        params.put("VerificationCode", auth);
                        // The signature is computed before Sign itself is put, so Sign is not part
                        // of what it covers; the TreeMap keeps the other keys in sorted order.
                        params.put("Sign", MD5Utils.md5(params));
                        // On Status 200 the user is sent to LoginActivity; any other status shows
                        // the server Message, and a transport failure shows updata_err.
                        Okhttp.post("http://api.example/api/user/ForgetPwd", new JSONObject(params).toString(), new UserCallBac(R.string.updata_err) {
                            @Override
                            void onSuccess() {
                                intent2Activity(LoginActivity.class, null);
                            }
                        });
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
            //向保存的手机号发送验证码（同忘记密码）
            Map<String, Object> authMap = new TreeMap<>();
            // The keys here are lower-case, unlike the reset request; the number is encrypted the
            // same way through des.
            authMap.put("phoneNumber", des(phoneNum));
            authMap.put("timestamp", (System.currentTimeMillis() + "").substring(0, 10));
            // As in onResetPwdClick, sign is added only after hashing the other two entries.
            authMap.put("sign", MD5Utils.md5(authMap));
            // Sent as a GET with the map as its parameters; get_auth_err is the toast shown for
            // transport failures.
            Okhttp.get("http://api.example/api/user/GetVerificationCode", authMap, new UserCallBac(R.string.get_auth_err) {
                @Override
                void onSuccess() {
                    // On success the old code field is cleared. The button is then handed to a new
                    // TimeCount and made unclickable with the closed background, so another
                    // request cannot be fired from it meanwhile.
                    etResetAuthCode.setText("");
                    //开始计算时间
                    time = new TimeCount(60000, 1000, btResetObtainAuthCode);
                    time.start();
                    //把按钮设为不可点击
                    btResetObtainAuthCode.setClickable(false);
                    //设置按钮背景
                    btResetObtainAuthCode.setBackgroundResource(R.drawable.shape_forgot_auth_code_close);
                }
            });
        }
    }

    /**
     * Encrypts with DESUtils.EncryptAsDoNet. Any exception is printed and turned into an empty
     * string, so the request is still sent, with an empty value.
     */
    private String des(String s) {
        try {
            return DESUtils.EncryptAsDoNet(s);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 用户接口的回调：Status 为 200 时 onSuccess，否则提示 Message
     */
    abstract class UserCallBac implements Okhttp.CallBac {
        /**
         * String resource id shown when the request itself fails in onError, as opposed to a
         * server-side rejection.
         */
        private int errorText;

        UserCallBac(int errorText) {
            this.errorText = errorText;
        }

        /**
         * Runs only when the response Status is 200; each caller supplies its own follow-up.
         */
        abstract void onSuccess();

        @Override
        public void onBefore(BaseRequest request) {
        }

        @Override
        public void onNoNetwork(String msg) {
            ToastUtils.showShort(ResetPwdAuthActivity.this, R.string.no_network);
        }

        @Override
        public void onResponse(String body, Call call, Response response) {
            // The body is parsed with Gson, and only Status and Message are read from the result.
            MeInfoResultData result = new Gson().fromJson(body, MeInfoResultData.class);
            if (result.getStatus() == 200) {
                onSuccess();
            } else {
                ToastUtils.showShort(ResetPwdAuthActivity.this, result.getMessage());
            }
        }

        @Override
        public void onError(Call call, Exception e, String msg) {
            ToastUtils.showShort(ResetPwdAuthActivity.this, errorText);
        }

        @Override
        public void onAfter(String body, Exception e) {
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
            // Cancels the countdown held in time, if one was ever started.
            time.cancel();
        }
    }
}
