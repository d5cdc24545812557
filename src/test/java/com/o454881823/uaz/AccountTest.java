/*
 * Robolectric tests that drive the account screens end to end, using server helpers inherited from
 * ServerTestBase. They cover login and token storage, the password-eye toggles, registration with
 * location lookup, base info and avatar upload, password reset, and local form checks. The helpers
 * here type into fields, click and then idle the main looper, read the latest toast, and check the
 * next started activity. Several tests make one API path answer with an HTML page for a while, to
 * check that a reply that is not JSON produces the screen's error toast.
 */
package com.o454881823.uaz;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.o454881823.uaz.activity.ForgetPwdActivity;
import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.activity.RegisterNativeActivity;
import com.o454881823.uaz.activity.ResetPwdAuthActivity;
import com.o454881823.uaz.activity.UserBaseInfoActivity;
import com.o454881823.uaz.fragment.HomeFragment;
import com.o454881823.uaz.bean.me.UserInfo;
import com.o454881823.uaz.util.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import apistub.ApiServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Login, register with base info, forget password. */
public class AccountTest extends ServerTestBase {

    /**
     * The generic return lets callers assign to any View subtype without a cast; a wrong id or
     * type fails with ClassCastException at the assignment.
     */
    private static <T extends android.view.View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /** ButterKnife's debouncing blocks all bound clicks until its posted re-enable runs. */
    private static void click(Activity a, int id) {
        // Idling also runs any callbacks the click posted, so the next step sees their effects.
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so equality checks fail instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Types phone and password into LoginActivity and taps the button. */
    private static void login(LoginActivity a, String phone, String pwd) {
        type(a, R.id.et_username, phone);
        type(a, R.id.et_pwd, pwd);
        click(a, R.id.btn_login);
    }

    /** The next started activity, which must be of class c. */
    private static Intent next(Class<?> c) {
        // Compares class names, so a wrong target fails with both names in the message.
        Intent intent = nextStarted();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void loginFromMainStoresTokenAndBringsHomeBackWithUserData() {
        // setup drives the activity to the resumed state, so the home fragment exists and has a
        // view.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) mc.get().getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_TAG);
        TextView money = home.getView().findViewById(R.id.tv_home_money);
        // Before login the money field settles at the formatted zero amount.
        await(() -> money.getText().toString().equals("0.00"));
        // This entry needs a login, so the first activity it starts must be LoginActivity.
        click(mc.get(), R.id.ll_friends);
        LoginActivity a = start(LoginActivity.class, next(LoginActivity.class));
        login(a, "13800000000", "123456");
        await(a::isFinishing);
        Intent main = next(MainActivity.class);
        assertTrue(PreferencesUtils.getString(a, "tokenID", "").length() > 0);
        // Delivering the MainActivity intent to the existing instance must keep the home tab
        // visible and reload it with the account's balance.
        mc.newIntent(main);
        assertTrue(home.isVisible());
        await(() -> money.getText().toString().equals("1288.50"));
    }

    /** Each eye (checkbox id, then its field's id) shows the password as visible text, then hides it. */
    private static void eyes(Activity a, int... ids) {
        // ids are read in pairs, so the array must have an even length.
        for (int i = 0; i < ids.length; i += 2) {
            EditText pwd = view(a, ids[i + 1]);
            view(a, ids[i]).performClick();
            // Each click flips the field's input type between visible password and hidden
            // password.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
            view(a, ids[i]).performClick();
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        }
    }

    /** Picks an album photo in the open chooser and answers the crop with a small JPEG. */
    private static void pickAvatar(UserBaseInfoActivity u) throws Exception {
        // The album entry of the open chooser dialog starts the gallery pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.photostore_tv).performClick();
        ShadowActivity su = shadowOf(u);
        // Returns a content Uri as the picked image, which makes the activity start the crop step.
        su.receiveResult(su.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = su.getNextStartedActivityForResult().intent;
        // The crop intent names its output file through EXTRA_OUTPUT. Writing a 20x20 JPEG there
        // gives the activity a real image to read when the crop returns with null data.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream o = new FileOutputStream(out)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        su.receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void loginChecksEyeAndLinks() throws Exception {
        LoginActivity a = start(LoginActivity.class, null);
        // An empty password is rejected locally with a toast, without waiting on the network.
        login(a, "13800000000", "");
        assertEquals("用户名或密码为空", toast());
        // A wrong password gets the server's error text, and the activity stays open.
        login(a, "13800000000", "wrong99");
        await(() -> "登录信息有误".equals(toast()));
        assertFalse(a.isFinishing());
        // While the try block is open the login path answers with an HTML page, and the screen
        // must show its login_err string.
        try (AutoCloseable portal = answer("/api/user/Login", 200, "<html>portal</html>")) {
            login(a, "13800000000", "123456");
            await(() -> a.getString(R.string.login_err).equals(toast()));
        }

        // Pairs are checkbox id then field id, the order eyes expects.
        eyes(a, R.id.cb_login_pwd_eye_again, R.id.et_pwd);
        eyes(start(ForgetPwdActivity.class, null), R.id.cb_forget_pwd_eye, R.id.et_forget_pwd, R.id.cb_forget_pwd_eye_again, R.id.et_forget_pwd_again);
        eyes(start(ResetPwdAuthActivity.class, null), R.id.cb_reset_pwd_eye, R.id.et_reset_pwd, R.id.cb_reset_pwd_eye_again, R.id.et_reset_pwd_again);

        // The link taps only check which activity gets started.
        click(a, R.id.tv_login_register);
        next(RegisterNativeActivity.class);
        click(a, R.id.tv_login_forward_pwd);
        next(ForgetPwdActivity.class);
    }

    @Test
    public void registerWithLocationBaseInfoAndAvatarThenLogIn() throws Exception {
        // Grants location, camera and storage up front, so no permission request interrupts the
        // flow.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30.27);
        loc.setLongitude(120.15);
        // Sets the last known GPS position, which the screen uses to resolve province and city.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);

        ActivityController<RegisterNativeActivity> rc = Robolectric.buildActivity(RegisterNativeActivity.class).setup();
        RegisterNativeActivity r = rc.get();
        String phone = newPhone();
        type(r, R.id.et_register_username, phone);
        TextView code = view(r, R.id.bt_register_obtain_auth_code);
        code.performClick();
        // Requesting a code starts the countdown; the test checks its tick text and that the
        // button is no longer clickable.
        await(() -> code.getText().toString().endsWith("秒后重新获取"));
        assertFalse(code.isClickable());
        eyes(r, R.id.cb_register_pwd_eye, R.id.et_register_pwd);
        type(r, R.id.et_register_pwd, "abc123");
        // The code the server issued for this phone is read back from ApiServer.
        type(r, R.id.et_register_auth_code, ApiServer.lastCode(phone));

        // no province and city yet: the dialog asks for GPS
        click(r, R.id.bt_register_submit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        // Reverse geocoding goes through LocationClient's private geocoder field. Reflection sets
        // its shadow's result to a single address with Zhejiang as the province and Hangzhou as
        // the city.
        Field f = LocationClient.class.getDeclaredField("geocoder");
        f.setAccessible(true);
        ((ShadowGeocoder) shadowOf((Geocoder) f.get(r.mLocationClient))).setFromLocation(Collections.singletonList(address));
        // Location resolution is asynchronous, so each await pass closes the GPS dialog and
        // submits again until the activity finishes.
        await(() -> {
            ShadowDialog.getLatestDialog().dismiss();
            click(r, R.id.bt_register_submit);
            return r.isFinishing();
        });
        rc.destroy(); // as the system does with a finished activity: stops the location client

        // Registration continues into UserBaseInfoActivity, which checks the name first, then the
        // birthday.
        UserBaseInfoActivity u = start(UserBaseInfoActivity.class, next(UserBaseInfoActivity.class));
        click(u, R.id.bt_user_info_ok);
        assertEquals(u.getString(R.string.name_err), toast());
        type(u, R.id.et_user_info_name, "小明");
        click(u, R.id.bt_user_info_ok);
        assertEquals(u.getString(R.string.birthday_err), toast());
        click(u, R.id.rb_user_info_girl);
        click(u, R.id.tv_user_info_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 appears as 05 in the field.
        date.updateDate(1995, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1995-05-06", ((TextView) view(u, R.id.tv_user_info_birthday)).getText().toString());

        // avatar: album, then crop, then upload
        click(u, R.id.iv_user_info_head);
        pickAvatar(u);
        assertTrue(((ImageView) view(u, R.id.iv_user_info_head)).getDrawable() instanceof BitmapDrawable);
        // The test waits for headImgUrl to become non-empty, that is for the upload to finish,
        // before pressing OK.
        Field headUrl = UserBaseInfoActivity.class.getDeclaredField("headImgUrl");
        headUrl.setAccessible(true);
        await(() -> !"".equals(headUrl.get(u)));
        click(u, R.id.bt_user_info_ok);
        await(u::isFinishing);

        LoginActivity a = start(LoginActivity.class, next(LoginActivity.class));
        login(a, phone, "abc123");
        await(a::isFinishing);
        next(MainActivity.class);
        String token = PreferencesUtils.getString(a, "tokenID", "");
        // Reads the saved profile directly from the API with the stored token, to confirm that the
        // geocoded city and the uploaded avatar address were kept.
        JSONObject shang = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.example/api/AgentApi/GetUserInfo?token=" + token).build()).execute().body().string())
                .getJSONObject("ResultData").getJSONObject("Shang");
        assertEquals("杭州市", shang.getString("AreaName"));
        String head = shang.getString("HeadImageUrl");
        // The avatar address must end in a numeric file name with a .jpg extension.
        assertTrue(head, head.matches("http://api.example/upload/\\d+\\.jpg"));
    }

    @Test
    public void avatarNeedsCameraAndStorageAndTellsWhenUploadAnswerIsNoJson() throws Exception {
        Bundle data = new Bundle();
        // Opens the info screen with a UserInfo placed in the extras the activity reads.
        data.putSerializable("userInFo", new UserInfo());
        UserBaseInfoActivity u = start(UserBaseInfoActivity.class, new Intent().putExtra("data", data));
        click(u, R.id.iv_user_info_head);
        // Tapping the avatar requests permissions, which Robolectric records instead of showing a
        // dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(u).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Answering with the camera denied must show the camera alert; answering again with
        // everything granted leaves the chooser open for pickAvatar.
        results[0] = PackageManager.PERMISSION_DENIED; // CAMERA
        u.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals("无法启动相机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        results[0] = PackageManager.PERMISSION_GRANTED;
        u.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // With the upload path answering HTML, the screen must show its request_err toast.
        try (AutoCloseable portal = answer("/api/user/Upload", 200, "<html>portal</html>")) {
            pickAvatar(u);
            await(() -> u.getString(R.string.request_err).equals(toast()));
        }
    }

    @Test
    public void forgetPwdSetsNewPasswordForLogin() throws Exception {
        String phone = loginNewUser();
        ForgetPwdActivity f = start(ForgetPwdActivity.class, null);
        type(f, R.id.et_forget_username, phone);
        TextView code = view(f, R.id.bt_forget_obtain_auth_code);
        code.performClick();
        await(() -> code.getText().toString().endsWith("秒后重新获取"));
        assertFalse(code.isClickable());
        // Advancing the main looper by 61 seconds lets the countdown reach onFinish, which makes
        // the button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isClickable());
        type(f, R.id.et_forget_auth_code, ApiServer.lastCode(phone));
        type(f, R.id.et_forget_pwd, "new456");
        type(f, R.id.et_forget_pwd_again, "new456");
        click(f, R.id.bt_forget_submit);
        // Waits for any started activity, then checks that it is LoginActivity.
        await(() -> shadowOf(getApplication()).peekNextStartedActivity() != null);
        LoginActivity a = start(LoginActivity.class, next(LoginActivity.class));
        // The old password must now fail and the new one succeed.
        login(a, phone, "abc123");
        await(() -> "登录信息有误".equals(toast()));
        login(a, phone, "new456");
        await(a::isFinishing);
        next(MainActivity.class);
    }

    /** Fills the fields ids[1..] and clicks the button ids[0]. */
    private static void form(Activity a, int[] ids, String... values) {
        // values[i - 1] pairs with ids[i], so values needs at least ids.length - 1 entries.
        for (int i = 1; i < ids.length; i++) {
            type(a, ids[i], values[i - 1]);
        }
        click(a, ids[0]);
    }

    @Test
    public void registerAndForgetFormChecks() throws Exception {
        ActivityController<RegisterNativeActivity> rc = Robolectric.buildActivity(RegisterNativeActivity.class).setup();
        RegisterNativeActivity r = rc.get();
        // Seven digits fail the phone check before any code is requested.
        type(r, R.id.et_register_username, "1380000");
        click(r, R.id.bt_register_obtain_auth_code);
        assertEquals("请输入正确的号码！", toast());
        int[] reg = {R.id.bt_register_submit, R.id.et_register_username, R.id.et_register_pwd, R.id.et_register_auth_code};
        form(r, reg, "13800000001", "abc123", "");
        assertEquals(r.getString(R.string.info_null), toast());
        // A second digit of 2 fails the mobile-number pattern.
        form(r, reg, "12800000001", "abc123", "123456");
        assertEquals(r.getString(R.string.phone_err), toast());
        // Five characters are too short for a password; the next row shows that a five-digit code
        // is rejected too.
        form(r, reg, "13800000001", "abc12", "123456");
        assertEquals(r.getString(R.string.pwd_err), toast());
        form(r, reg, "13800000001", "abc123", "12345");
        assertEquals(r.getString(R.string.auth_err), toast());

        ForgetPwdActivity f = start(ForgetPwdActivity.class, null);
        int[] fp = {R.id.bt_forget_submit, R.id.et_forget_username, R.id.et_forget_pwd, R.id.et_forget_pwd_again, R.id.et_forget_auth_code};
        // The forget form order is phone, password, repeated password, then code; each row breaks
        // one rule in turn.
        form(f, fp, "1380000000", "abc123", "abc123", "123456");
        assertEquals(f.getString(R.string.phone_err), toast());
        form(f, fp, "13800000000", "abc123", "abc123", "12345");
        assertEquals(f.getString(R.string.auth_null_err), toast());
        form(f, fp, "13800000000", "abc12", "abc12", "123456");
        assertEquals(f.getString(R.string.pwd_err), toast());
        form(f, fp, "13800000000", "abc123", "abc124", "123456");
        assertEquals(f.getString(R.string.pwd_unlike), toast());
        // Every format is valid here, so the toast depends on the server rejecting code 123456.
        form(f, fp, "13800000000", "abc123", "abc123", "123456");
        await(() -> "验证码错误".equals(toast()));
        try (AutoCloseable portal = answer("/api/user/ForgetPwd", 200, "<html>portal</html>")) {
            // Resubmits the same field values while the reset path answers with HTML.
            click(f, R.id.bt_forget_submit);
            await(() -> f.getString(R.string.updata_err).equals(toast()));
        }
        // Destroys the register activity built at the start of this test.
        rc.destroy();
    }
}
