/*
 * Final step of sign-up. It takes the UserInfo passed in the intent bundle and lets the user pick
 * a birthday, a sex and a head photo. It then posts the whole profile to the register endpoint and
 * moves to LoginActivity on success. The photo is uploaded as soon as it is chosen, and the
 * returned HeadUrl is kept in headImgUrl for onOkClick to send. Photo and permission results reach
 * mainCamera only because onActivityResult and onRequestPermissionsResult forward them.
 */
package com.o454881823.uaz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseActivity;
import com.o454881823.uaz.bean.me.MeInfoResultData;
import com.o454881823.uaz.bean.me.UserInfo;
import com.o454881823.uaz.util.AutoCameraUtils;
import com.o454881823.uaz.util.DensityUtils;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.Logutils;
import com.o454881823.uaz.util.MD5Utils;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.SizeUtils;
import com.o454881823.uaz.util.ToastUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBaseInfoActivity extends BaseActivity {
    @BindView(R.id.iv_user_info_head)
    ImageView ivUserInfoHead;
    @BindView(R.id.et_user_info_name)
    EditText etUserInfoName;
    @BindView(R.id.rg_user_info)
    RadioGroup rgUserInfo;
    @BindView(R.id.tv_user_info_birthday)
    TextView tvUserInfoBirthday;
    @BindView(R.id.bt_user_info_ok)
    Button btUserInfoOk;
    /**
     * Handles photo picking and exposes SAVE_PATH, the file that is both displayed and uploaded.
     */
    private AutoCameraUtils mainCamera;
    private TimeSelector timeSelector;
    private UserInfo user;
    /**
     * 1 for the boy button and 2 for the girl button; it stays 1 if neither is checked.
     */
    private int sex = 1;
    /**
     * Empty until an upload succeeds, so registering without a photo sends an empty HeadUrl; a
     * failed upload keeps the previous value.
     */
    private String headImgUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        //设置头像宽高
        SizeUtils.setChangeView(this, ivUserInfoHead, 143, 143);
        //初始化拍照
        mainCamera = new AutoCameraUtils(this, new CallBackCamera(), 1, 1, DensityUtils.px2dip(this, 143.0F), DensityUtils.px2dip(this, 143.0F), true);
        // The launching intent must carry a "data" bundle holding the UserInfo under "userInFo".
        // Every registration field other than name, birthday, sex and HeadUrl comes from it.
        Bundle bundle = getIntent().getBundleExtra("data");
        user = (UserInfo) bundle.getSerializable("userInFo");
    }

    @Override
    protected void initData() {
        // The picker's upper bound is today at midnight. MONTH is zero-based and no zero padding
        // is added, so MONTH 2 with DATE 5 ends the string in -3-5 00:00:00.
        Calendar c = Calendar.getInstance();
        //月份从0开始，显示时加一
        String date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + " 00:00:00";

        // The lower bound is fixed in 1900. The picked value arrives as a date, a space and a
        // time, and only the part before the first space is shown in the label.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                String[] split = time.split(" ");
                tvUserInfoBirthday.setText(split[0]);

            }
        }, "1900-1-1 09:33:00", date);
        timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        rgUserInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                findViewById(checkedId);
                // Any other checked id leaves sex unchanged.
                switch (checkedId) {
                    case R.id.rb_user_info_boy:
                        sex = 1;
                        break;
                    case R.id.rb_user_info_girl:
                        sex = 2;
                        break;
                }
            }
        });
    }

    /**
     * 生日的时间选择器
     */
    @OnClick(R.id.tv_user_info_birthday)
    public void onSetBirthdayClick() {
        timeSelector.show();
    }

    /**
     * 后退
     */
    @OnClick(R.id.iv_user_info_back)
    public void onBackClick() {
        // Back opens RegisterNativeActivity and closes this screen, dropping what was entered
        // here.
        intent2Activity(RegisterNativeActivity.class, null);
        finish();
    }

    /**
     * 上传或者更改头像
     */
    @OnClick(R.id.iv_user_info_head)
    public void onHeadClick() {
        mainCamera.selectPhoto();
    }

    /**
     * 信息补充完成
     */
    @OnClick(R.id.bt_user_info_ok)
    public void onOkClick() {
        // The name is trimmed, so blank input counts as empty; the birthday is read from the label
        // that the picker writes to.
        String name = etUserInfoName.getText().toString().trim();
        String birthday = tvUserInfoBirthday.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, R.string.name_err);
        } else {
            // A label still showing 未设置 means no date was picked.
            if (birthday.equals("未设置")) {
                ToastUtils.showShort(this, R.string.birthday_err);
            } else {
                // A midnight time is appended to the picked date, so BrithDay carries a full date
                // and time.
                birthday = birthday + " 00:00:00";
                user.setBirthday(birthday);
                user.setName(name);
                user.setSex(sex);
                user.setHeadUrl(headImgUrl);
                //Map 按照键值自动排序
                Map<String, Object> registerMap = new TreeMap<>();
                // Values from the earlier step are sent exactly as stored in user, with no
                // encryption applied here.
                registerMap.put("PhoneNumber", user.getPhoneNumber());
                registerMap.put("VerificationCode", user.getVerificationCode());
                registerMap.put("PassWord", user.getPassWord());
                registerMap.put("Longitude", user.getLongitude());
                registerMap.put("Latitude", user.getLatitude());
                registerMap.put("Timestamp", user.getTimestamp());
                registerMap.put("BrithDay", user.getBirthday());
                registerMap.put("Sex", user.getSex());
                registerMap.put("NickName", user.getName());
                registerMap.put("HeadUrl", user.getHeadUrl());
                registerMap.put("City", user.getCity());
                registerMap.put("Province", user.getProvince());
                //生成Sign
                registerMap.put("Sign", MD5Utils.md5(registerMap));
                //发送网络注册请求
                Okhttp.post("http://api.example/api/user/Registered", new JSONObject(registerMap).toString(), new Okhttp.CallBac() {
                    @Override
                    public void onBefore(BaseRequest request) {

                    }

                    @Override
                    public void onNoNetwork(String state) {
                        ToastUtils.showShort(UserBaseInfoActivity.this, R.string.no_network);
                    }

                    @Override
                    public void onResponse(String s, Call call, Response response) {
                        // Status 200 sends the user to LoginActivity and closes this screen; any
                        // other status shows the server Message, and a transport failure shows
                        // request_err.
                        MeInfoResultData meInfoResultData = new Gson().fromJson(s, MeInfoResultData.class);
                        if (meInfoResultData.getStatus() == 200) {
                            //跳转到登录
                            intent2Activity(LoginActivity.class, null);
                            finish();
                        } else {
                            ToastUtils.showShort(UserBaseInfoActivity.this, meInfoResultData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, String state) {
                        ToastUtils.showShort(UserBaseInfoActivity.this, R.string.request_err);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {

                    }
                });
            }
        }
    }

    /**
     * 回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to mainCamera before the default handling.
        mainCamera.onAutoRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to mainCamera, which is how a chosen photo gets back to
        // CallBackCamera.
        mainCamera.OnAutoActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择图片监听
     */
    public class CallBackCamera implements AutoCameraUtils.callBackPhoto {

        /**
         * The preview is loaded from SAVE_PATH rather than from the passed Uri. It is shown before
         * the upload result arrives, so the new picture stays on screen even if the upload fails.
         */
        @Override
        public void onImageReturn(Uri requestedImage) {
            //设置到ImageView
            ImageLoader.displayCircle(UserBaseInfoActivity.this, mainCamera.SAVE_PATH, ivUserInfoHead);
            //上传头像
            Okhttp.postFile("http://api.example/api/user/Upload", new File(mainCamera.SAVE_PATH), new Okhttp.CallBac() {
                @Override
                public void onBefore(BaseRequest request) {

                }

                @Override
                public void onNoNetwork(String state) {
                    ToastUtils.showShort(UserBaseInfoActivity.this, R.string.no_network);
                }

                @Override
                public void onResponse(String s, Call call, Response response) {
                    //解析
                    try {
                        // The body is parsed twice: once for Status, and again for Data, whose
                        // toString is parsed as its own object to read HeadUrl. A missing key
                        // raises JSONException, which shows request_err.
                        if (new JSONObject(s).getInt("Status") == 200) {
                            Object data = new JSONObject(s).get("Data");
                            JSONObject json = new JSONObject(data.toString());
                            //得到URL
                            headImgUrl = json.getString("HeadUrl");
                        } else {
                            ToastUtils.showShort(UserBaseInfoActivity.this, R.string.request_err);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(UserBaseInfoActivity.this, R.string.request_err);
                    }

                }

                @Override
                public void onError(Call call, Exception e, String state) {
                    // Transport failures are logged and shown as request_err, and headImgUrl is
                    // left as it was.
                    Logutils.i("失败------------");
                    ToastUtils.showShort(UserBaseInfoActivity.this, R.string.request_err);
                }

                @Override
                public void onAfter(String s, Exception e) {

                }
            });
        }
    }
}
