/*
 * Handles sign-in: the phone number remembered in preferences is filled in, and the login button
 * sends the phone and password DES-encrypted, timestamped and MD5-signed as a JSON POST. On a 200
 * status the token from the response's Data object is URL-encoded and saved under "tokenID", then
 * MainActivity is started and this screen closes. The register and forgot-password links open
 * their own screens, the back image closes this one, and the hardware back key asks for
 * confirmation first.
 */
package com.o454881823.uaz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.MainActivity;
import com.o454881823.uaz.R;
import com.o454881823.uaz.dialog.LoadingFragmentDialog;
import com.o454881823.uaz.util.DESUtils;
import com.o454881823.uaz.util.MD5Utils;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.ToastUtils;
import com.o454881823.uaz.util.Utils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends FragmentActivity {

    private TextView tv_register;
    private TextView tv_forword_pwd;
    private Button btnLoggin;
    private EditText name;
    private EditText pwd;
    private ImageView iv_back;
    private CheckBox cb_eye;
    private LoadingFragmentDialog lfDialog;
    /**
     * The trimmed phone from the last login tap.
     */
    private String username;
    /**
     * Reused for the request body and again for each level of the parsed response.
     */
    private JSONObject json;
    private Gson gson;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the translucent status bar before the layout is set.
        Utils.setTranslucentStatus(this, Color.parseColor("#5ac6d6"));
        setContentView(R.layout.activity_loading);

        name = findViewById(R.id.et_username);
        pwd = findViewById(R.id.et_pwd);
        iv_back = findViewById(R.id.iv_login_back);
        lfDialog = LoadingFragmentDialog.createDialog(this);
        gson = new Gson();
        // Fills the phone field with the number saved by the last login attempt, if there is one.
        String phone = PreferencesUtils.getString(LoginActivity.this, "phone", "");
        if (!TextUtils.isEmpty(phone)) {
            name.setText(phone);
        }

        btnLoggin = findViewById(R.id.btn_login);
        tv_register = findViewById(R.id.tv_login_register);
        tv_forword_pwd = findViewById(R.id.tv_login_forward_pwd);

        cb_eye = findViewById(R.id.cb_login_pwd_eye_again);
        cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    pwd.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //否则隐藏密码
                    pwd.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterNativeActivity.class);
                startActivity(intent);
            }
        });

        tv_forword_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnLoggin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so spaces around them are neither saved nor sent.
                username = name.getText().toString().trim();
                String password = pwd.getText().toString().trim();
                // Saved before validation, so even an empty or rejected entry replaces the
                // remembered number.
                PreferencesUtils.putString(LoginActivity.this, "phone", username);

                // Only emptiness is checked here; length and format are left to the server.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

                    okPost(username, password);

                } else {
                    Toast.makeText(LoginActivity.this, "用户名或密码为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void okPost(String phone, String passwd) {
        // Keeps the first 10 of the 13 millisecond digits, i.e. whole seconds, the same as the
        // reset screen.
        String timestamp = (System.currentTimeMillis() + "").substring(0, 10);
        String phoneDES = "";
        String pwdDES = "";
        try {
            phoneDES = DESUtils.EncryptAsDoNet(phone);
            pwdDES = DESUtils.EncryptAsDoNet(passwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorted keys give a fixed order for the MD5 sign, which is computed before "sign" is
        // added.
        Map<String, Object> params = new TreeMap<>();
        params.put("phoneNumber", phoneDES);
        params.put("passWord", pwdDES);
        params.put("timestamp", timestamp);
        params.put("sign", MD5Utils.md5(params));
        json = new JSONObject(params);
        Okhttp.post("http://api.example/api/user/Login", json.toString(), new Okhttp.CallBac() {

            @Override
            public void onBefore(BaseRequest request) {
                // Disabled before the request goes out so further taps can't send a second login,
                // and re-enabled in onAfter.
                btnLoggin.setEnabled(false);
            }

            @Override
            public void onNoNetwork(String mHttpErrorMsg) {
                ToastUtils.showShort(LoginActivity.this, R.string.no_network);
            }

            @Override
            public void onResponse(String body, Call call, Response response) {
                try {
                    json = new JSONObject(body);
                    int status = json.getInt("Status");
                    if (status == 200) {
                        // Data is turned back into text and parsed again to reach its Token.
                        Object data = json.get("Data");
                        json = new JSONObject(data.toString());
                        String tokenID = json.getString("Token").trim();
                        // The token is URL-encoded before it is stored, e.g. "a+b/c" is saved as
                        // "a%2Bb%2Fc".
                        tokenID = URLEncoder.encode(tokenID, "UTF-8");
                        PreferencesUtils.putString(LoginActivity.this, "tokenID", tokenID);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // MainActivity receives home=1, and this activity finishes so it is not
                        // left behind MainActivity.
                        intent.putExtra("home", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showShort(LoginActivity.this, "登录信息有误");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(LoginActivity.this, R.string.login_err);
                }
            }

            @Override
            public void onError(Call call, Exception e, String mHttpErrorMsg) {
                ToastUtils.showShort(LoginActivity.this, R.string.login_err);
            }

            @Override
            public void onAfter(String body, Exception e) {
                // Makes the login button usable again after the request.
                btnLoggin.setEnabled(true);
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens a confirm dialog, and only its OK button finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog exitDialog = new AlertDialog.Builder(this).create();
            exitDialog.setTitle("系统提示");
            exitDialog.setMessage("确定要退出吗");
            exitDialog.setButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            exitDialog.setButton2("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.show();
        }
        // Returns false for every key without calling the superclass.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops the loading dialog so it does not outlive the activity.
        if (lfDialog != null) {
            lfDialog.cancel();
            lfDialog = null;
        }
    }
}
