/*
 * Runs the password-reset screen: the user enters an 11-digit phone number, asks for a
 * verification code, then submits that code with a new password typed twice. Both requests
 * DES-encrypt the phone (and the password on submit), add a ten-digit timestamp, and sign the
 * sorted parameters with MD5 before sending. A successful code request starts a TimeCount that
 * makes the code button unclickable for sixty seconds and relabels it every second, and onDestroy
 * stops that timer. A successful reset moves on to LoginActivity.
 */
package com.o454881823.uaz.activity;

import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.o454881823.uaz.util.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.iv_forget_back)
    ImageView ivForgetBack;
    @BindView(R.id.et_forget_username)
    EditText etForgetUsername;
    @BindView(R.id.bt_forget_obtain_auth_code)
    Button btForgetObtainAuthCode;
    @BindView(R.id.et_forget_auth_code)
    EditText etForgetAuthCode;
    @BindView(R.id.et_forget_pwd)
    EditText etForgetPwd;
    @BindView(R.id.iv_pass)
    ImageView ivPass;
    @BindView(R.id.cb_forget_pwd_eye)
    CheckBox cbForgetPwdEye;
    @BindView(R.id.et_forget_pwd_again)
    EditText etForgetPwdAgain;
    @BindView(R.id.iv_pass_again)
    ImageView ivPassAgain;
    @BindView(R.id.cb_forget_pwd_eye_again)
    CheckBox cbForgetPwdEyeAgain;
    @BindView(R.id.bt_forget_submit)
    Button btForgetSubmit;
    /**
     * Null until the first successful code request, replaced by each later one, and cancelled in
     * onDestroy.
     */
    private TimeCount time;
    /**
     * Created in initView and used only to parse the code-request response into MeInfoResultData.
     */
    private Gson gson;
    /**
     * Rebuilt from the parameter map on each submit that passes validation.
     */
    private JSONObject json;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        gson = new Gson();
        // Each eye checkbox switches its own field between visible-text and masked-password input
        // types, and the second listener differs only in the field it changes.
        cbForgetPwdEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    etForgetPwd.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //否则隐藏密码
                    etForgetPwd.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });

        cbForgetPwdEyeAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    etForgetPwdAgain.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //否则隐藏密码
                    etForgetPwdAgain.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });

    }

    /**
     * Left empty because all network work starts from the click handlers.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.bt_forget_obtain_auth_code)
    public void onObtainClick() {

        String phone = etForgetUsername.getText().toString();
        // Empty and wrong-length numbers get the same toast, and only the length is checked, so
        // any 11 characters pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "请输入正确的号码！");
        } else if (phone.length() != 11) {
            ToastUtils.showShort(this, "请输入正确的号码！");
        } else {
            // System.currentTimeMillis() has 13 digits, so keeping the first 10 gives whole
            // seconds, e.g. 1234567890123 becomes "1234567890".
            String timestamp = (System.currentTimeMillis() + "").substring(0, 10);
            String phoneDES = "";
            try {
                phoneDES = DESUtils.EncryptAsDoNet(phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // TreeMap keeps the keys in sorted order, so any pass over the map sees them in a
            // fixed order.
            Map<String, Object> authMap = new TreeMap<>();
            authMap.put("phoneNumber", phoneDES);
            authMap.put("timestamp", timestamp);
            // The sign is computed before it is put in the map, so it covers only phoneNumber and
            // timestamp.
            authMap.put("sign", MD5Utils.md5(authMap));
            Okhttp.get("http://api.example/api/user/GetVerificationCode", authMap, new Okhttp.CallBac() {

                @Override
                public void onBefore(BaseRequest request) {

                }

                @Override
                public void onNoNetwork(String mHttpErrorMsg) {
                    ToastUtils.showShort(ForgetPwdActivity.this, R.string.no_network);
                }

                @Override
                public void onResponse(String body, Call call, Response response) {
                    // The response is read through MeInfoResultData, which supplies the status and
                    // message.
                    MeInfoResultData meInfoResultData = gson.fromJson(body, MeInfoResultData.class);
                    int status = meInfoResultData.getStatus();
                    // Only 200 starts the countdown, 500 shows the server's message, and any other
                    // status does nothing.
                    if (status == 200) {
                        etForgetAuthCode.setText("");                 //清空输入验证码框
                        btForgetObtainAuthCode.setBackgroundResource(R.drawable.shape_forgot_auth_code_close);
                        // 60000 ms in total with 1000 ms ticks, so the label counts down once a
                        // second, and the button stays unclickable until onFinish.
                        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                        time.start();// 开始计时
                        btForgetObtainAuthCode.setClickable(false);//计时中不可点击
                    } else if (status == 500) {
                        ToastUtils.showShort(ForgetPwdActivity.this, meInfoResultData.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e, String mHttpErrorMsg) {

                }

                @Override
                public void onAfter(String body, Exception e) {

                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure: any empty field, a phone that is not 11
     * characters, a code that is not exactly 6, a password shorter than 6, then a mismatch between
     * the two passwords.
     */
    @OnClick(R.id.bt_forget_submit)
    public void onSubmitClick() {
        String phone = etForgetUsername.getText().toString();
        String auth = etForgetAuthCode.getText().toString();
        String pwd = etForgetPwd.getText().toString();
        String pwd_again = etForgetPwdAgain.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(auth) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd_again)) {
            ToastUtils.showShort(this, R.string.info_null);
        } else {
            if (phone.length() != 11) {
                ToastUtils.showShort(this, R.string.phone_err);
            } else if (auth.length() != 6) {
                ToastUtils.showShort(this, R.string.auth_null_err);
            } else if (pwd.length() < 6) {
                ToastUtils.showShort(this, R.string.pwd_err);
            } else if (!pwd.equals(pwd_again)) {
                ToastUtils.showShort(this, R.string.pwd_unlike);
            } else {
                String timestamp = (System.currentTimeMillis() + "").substring(0, 10);
                String phoneDES = "";
                String pwdDES = "";
                try {
                    phoneDES = DESUtils.EncryptAsDoNet(phone);
                    pwdDES = DESUtils.EncryptAsDoNet(pwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, Object> params = new TreeMap<>();
                params.put("PhoneNumber", phoneDES);
                params.put("PassWord", pwdDES);
                // Reuses the PassWord ciphertext, because the two entries were already checked
                // equal above.
                params.put("ConfirmPassWord", pwdDES);
                params.put("Timestamp", timestamp);
                params.put("VerificationCode", auth);
                // The MD5 sign covers the five other keys, taken in the TreeMap's sorted order.
                params.put("Sign", MD5Utils.md5(params));
                // The sorted map, sign included, becomes the JSON body of the POST.
                json = new JSONObject(params);
                Okhttp.post("http://api.example/api/user/ForgetPwd", json.toString(), new Okhttp.CallBac() {

                    @Override
                    public void onBefore(BaseRequest request) {

                    }

                    @Override
                    public void onNoNetwork(String mHttpErrorMsg) {
                        ToastUtils.showShort(ForgetPwdActivity.this, R.string.no_network);
                    }

                    @Override
                    public void onResponse(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // This reply is read with the capitalised keys "Status" and "Message"
                            // straight from org.json, not through Gson.
                            int status = jsonObject.getInt("Status");
                            if (status == 200) {
                                intent2Activity(LoginActivity.class, null);
                            } else {
                                ToastUtils.showShort(ForgetPwdActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(ForgetPwdActivity.this, R.string.updata_err);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, String mHttpErrorMsg) {
                        ToastUtils.showShort(ForgetPwdActivity.this, R.string.updata_err);
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                    }
                });
            }
        }
    }

    @OnClick(R.id.iv_forget_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Inner class, so its callbacks can change the activity's code button directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Makes the button clickable again and restores its normal background and label for a
            // new request.
            btForgetObtainAuthCode.setClickable(true);
            btForgetObtainAuthCode.setBackgroundResource(R.drawable.selector_forget_bt);
            btForgetObtainAuthCode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, e.g. 59400 ms left shows "59秒后重新获取".
            btForgetObtainAuthCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            // CountDownTimer does not call onFinish after cancel, so it is called here to put the
            // button back in its idle state.
            time.cancel();
            time.onFinish();
        }
    }
}
