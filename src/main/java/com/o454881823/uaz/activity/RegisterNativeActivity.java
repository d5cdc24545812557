/*
 * Collects a phone number, SMS code and password for sign-up and attaches the device's current
 * province and city before moving on. initData requests location and other runtime permissions and
 * starts a Baidu LocationClient, whose MyLocationListener keeps overwriting latitude, longitude,
 * province and city. Requesting a code sends a DES-encrypted, MD5-signed GET and, on status 200,
 * puts the button behind a 60-second countdown. Submitting runs a chain of field checks and
 * refuses to go on until a location result has filled province and city. It then packs the
 * encrypted credentials and location into a UserInfo, passes it to UserBaseInfoActivity and closes
 * this screen.
 */
package com.o454881823.uaz.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseActivity;
import com.o454881823.uaz.bean.me.MeInfoResultData;
import com.o454881823.uaz.bean.me.UserInfo;
import com.o454881823.uaz.dialog.LoadingDialog;
import com.o454881823.uaz.util.DESUtils;
import com.o454881823.uaz.util.MD5Utils;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PhoneUtils;
import com.o454881823.uaz.util.ToastUtils;
import com.o454881823.uaz.view.TimeCount;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册界面
 */
public class RegisterNativeActivity extends BaseActivity {
    @BindView(R.id.iv_register_back)
    ImageView ivRegisterBack;
    @BindView(R.id.et_register_username)
    EditText etRegisterUsername;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.cb_register_pwd_eye)
    CheckBox cbRegisterPwdEye;
    @BindView(R.id.bt_register_obtain_auth_code)
    Button btRegisterObtainAuthCode;
    @BindView(R.id.et_register_auth_code)
    EditText etRegisterAuthCode;
    @BindView(R.id.bt_register_submit)
    Button btRegisterSubmit;
    private TimeCount time;
    //汇总权限信息
    private String permissionInfo;
    /**
     * Request code handed to requestPermissions; onRequestPermissionsResult does not inspect it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    //经纬度
    private double latitude=0.0;
    private double longitude=0.0;
    /**
     * Province and city stay empty until MyLocationListener receives a result, and onSubmitClick
     * blocks registration while either is empty; latitude and longitude read 0.0 until then.
     */
    private String province="";
    private String city="";
    private boolean isHaveGPS=true;

    private UserInfo user;
    private LoadingDialog lfDialog;
    private Gson gson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_native;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lfDialog = null;
        // time is assigned only after a successful code request, so it may still be null here.
        if (time != null){
            time.cancel();
        }
        //停止定位
        mLocationClient.stop();
        mLocationClient = null;
        mBDListener = null;
    }

    @Override
    public void initView() {
        cbRegisterPwdEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text through the visible-password variation;
                // unchecked restores the masked variation.
                if (isChecked){
                    etRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    etRegisterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        //获取位置管理服务
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        gson = new Gson();
        lfDialog = new LoadingDialog(this);
    }
    @Override
    protected void initData() {
        getPersimmions();
        // Order matters: the client must exist before initLocation configures it, and the listener
        // is registered before start so it receives results from the first request.
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类

        initLocation();
        mLocationClient.registerLocationListener(mBDListener);    //注册监听函数

        mLocationClient.start();
    }
    //定位配置项
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("gcj02");//可选，默认gcj02，设置返回的定位结果坐标系
        // With a 1000 ms span the SDK reports repeatedly, so the location fields hold the most
        // recent result rather than the first one.
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    //获取验证码
    @OnClick(R.id.bt_register_obtain_auth_code)
    public void onObtainAuthCodeClick() {
        String phone = etRegisterUsername.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "请输入正确的号码！");
            return;
        }
        // Only the length is checked here, so any 11-character input is sent; the stricter
        // PhoneUtils.isMobileNO check runs only on submit.
        if (phone.length() != 11) {
            ToastUtils.showShort(this, "请输入正确的号码！");
            return;
        }
        String phoneDES = "";
        // Keeps the first 10 digits of the millisecond clock, which for a 13-digit reading is
        // whole seconds; for example, a reading ending in 123 loses those last three digits.
        String timestamp = ("" + System.currentTimeMillis()).substring(0, 10);
        try {
            phoneDES = DESUtils.EncryptAsDoNet(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TreeMap keeps keys sorted, so MD5Utils.md5 sees phoneNumber then timestamp in a fixed
        // order. sign is added afterwards and so is not part of its own hash input.
        Map<String, String> authMap = new TreeMap<>();
        authMap.put("phoneNumber", phoneDES);
        authMap.put("timestamp", timestamp);
        authMap.put("sign", MD5Utils.md5(authMap));

        Okhttp.get("http://api.example/api/user/GetVerificationCode", authMap, new Okhttp.CallBac() {
            @Override
            public void onBefore(BaseRequest request) {

            }

            @Override
            public void onNoNetwork(String state) {
                ToastUtils.showShort(RegisterNativeActivity.this, R.string.no_network);
            }

            @Override
            public void onResponse(String result, Call call, Response response) {
                // Only statuses 200 and 500 are acted on; any other status leaves the screen
                // unchanged.
                MeInfoResultData resultData = gson.fromJson(result, MeInfoResultData.class);
                int status = resultData.getStatus();
                if (status == 200) {//成功
                    etRegisterAuthCode.setText("");
                    // On success the code field is cleared and the button is restyled. It counts
                    // down over 60000 ms in 1000 ms steps, and the setClickable(false) below is
                    // not undone anywhere in this class.
                    btRegisterObtainAuthCode.setBackgroundResource(R.drawable.shape_forgot_auth_code_close);
                    time = new TimeCount(60000L, 1000L, btRegisterObtainAuthCode);//构造CountDownTimer对象
                    time.start();//开始计时
                    btRegisterObtainAuthCode.setClickable(false);//计时中不可点击
                }else if (status == 500){
                    ToastUtils.showShort(RegisterNativeActivity.this,resultData.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, String state) {
                ToastUtils.showShort(RegisterNativeActivity.this, R.string.get_auth_err);
            }

            @Override
            public void onAfter(String result, Exception e) {

            }
        });
    }

    //提交注册
    @OnClick(R.id.bt_register_submit)
    public void onSubmitClick() {
        String username = etRegisterUsername.getText().toString();
        String authCode = etRegisterAuthCode.getText().toString();
        String pwd = etRegisterPwd.getText().toString();
        // Checks stop at the first failure. They run in order: any empty field, then
        // PhoneUtils.isMobileNO, then a password of at least 6 characters, then a code of exactly
        // 6 characters, then a non-empty province and city.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(authCode) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(this, R.string.info_null);
        } else {
            if (!PhoneUtils.isMobileNO(username)) {
                ToastUtils.showShort(this, R.string.phone_err);
            } else {
                if (pwd.length() < 6) {
                    ToastUtils.showShort(this, R.string.pwd_err);
                } else {
                    //判断验证码
                    if (authCode.length() != 6) {
                        ToastUtils.showShort(this, R.string.auth_err);
                    } else {
                        //判断位置
                        if (TextUtils.isEmpty(province)||TextUtils.isEmpty(city)){
                            new AlertDialog.Builder(this)
                                    .setTitle("权限申请")
                                    .setMessage("请打开GPS定位开关，方便我们对应当前归属地更好的为您提供服务！"+'\n'+"请在手机->设置->授权/权限管理->选择存爱伙伴->打开定位权限！")
                                    .setPositiveButton("我知道了", null)
                                    .show();

                        }else {
                            //本地注册
                            try {
                                // If any step here throws, the empty catch leaves the user on this
                                // screen with no message.
                                String timestamp = ("" + System.currentTimeMillis()).substring(0, 10);
                                // Phone and password leave this screen DES-encrypted, while the
                                // verification code is passed as typed and the coordinates are
                                // stored as strings.
                                String phoneDes = DESUtils.EncryptAsDoNet(username);
                                String pwdDes = DESUtils.EncryptAsDoNet(pwd);

                                user=new UserInfo();
                                user.setProvince(province);
                                user.setLatitude(latitude+"");
                                user.setCity(city);
                                user.setLongitude(longitude+"");
                                user.setPassWord(pwdDes);
                                user.setPhoneNumber(phoneDes);
                                user.setTimestamp(timestamp);
                                user.setVerificationCode(authCode);

                                Bundle bundle=new Bundle();
                                // UserInfo goes to UserBaseInfoActivity as a Serializable under
                                // the key "userInFo", and finish() takes this screen off the back
                                // stack.
                                bundle.putSerializable("userInFo", user);
                                Log.i("a", user.toString()+"-----");
                                intent2Activity(UserBaseInfoActivity.class,bundle);
                                finish();
                            } catch (Exception e) {

                            }
                        }

                    }
                }
            }
        }
    }

    @OnClick(R.id.iv_register_back)
    public void onBackClick() {
        finish();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissionlist = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionlist.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionlist.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // addPermission returns true when the permission is already granted or a rationale
            // should be shown, and only then is the note appended to permissionInfo; otherwise the
            // permission joins the batch request.
            if (addPermission(permissionlist, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissionlist, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            // All collected permissions go in one request, and nothing is requested when the list
            // is empty or the device is below Android M.
            if (permissionlist.size() > 0) {
                requestPermissions(permissionlist.toArray(new String[permissionlist.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant results are only passed to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Created in initData and stopped in onDestroy; mBDListener is the MyLocationListener
     * registered with it.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener mBDListener = new MyLocationListener();
    private LocationManager locationManager;

    public class MyLocationListener implements BDLocationListener {

        /**
         * 接收异步回调的定位结果
         * @param location
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each callback overwrites all four outer fields with the latest result, and
            // onSubmitClick reads whatever was stored last.
            latitude=location.getLatitude();
            longitude=location.getLongitude();
            province=location.getProvince();
            city=location.getCity();
            Log.i("a",location.getLatitude()+"-----"+location.getLongitude()+location.getProvince()+location.getCity());
        }

        /**
         * 监听当前用户所连WiFi是否能够使用定位
         * @param state
         * @param errorCode
         */
        @Override
        public void onConnectHotSpotMessage(String state, int errorCode) {

        }
    }

}
