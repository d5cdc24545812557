/*
 * Robolectric tests for the pages MainActivity does not show itself. MeFragment, FragmentPage1/2/5
 * and MessageFragment are added straight into MainActivity's fl_content. SettingActivity and
 * ResetPwdAuthActivity are started from the intents the app sends. Each test registers a fresh
 * user and logs in through LoginActivity, so the app's own saved token is used in the expected
 * URLs. The password reset reads the code ApiServer issued, and first sends a different code to
 * see it rejected.
 */
package com.o454881823.uaz;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.activity.ResetPwdAuthActivity;
import com.o454881823.uaz.activity.SettingActivity;
import com.o454881823.uaz.bean.me.MeResultData.ResultDataBean.ZhongBean;
import com.o454881823.uaz.fragment.MeFragment;
import com.o454881823.uaz.fragment.MessageFragment;
import com.o454881823.uaz.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import apistub.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MeFragment, settings and change of password, the pages MainActivity does not show itself. */
public class MeAndSettingsTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity main() {
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** Adds the fragment to R.id.fl_content as MainActivity adds its tabs. */
    private static <F extends Fragment> View host(MainActivity main, F fragment) {
        // The commit is asynchronous, so the main looper is idled before the view is read;
        // otherwise getView could still be null.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).show(fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Logs in through LoginActivity, which saves the phone and the token. */
    private static void loginInApp(String phone, String pwd) {
        // LoginActivity needs no extras, so it is started with a null intent.
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // Login goes over the network, so the test polls until the activity finishes and then
        // expects it to have started MainActivity.
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(nextStarted()));
    }

    @Test
    public void meFragmentShowsUserInfoAndOpensItsTools() throws Exception {
        // A new user gives known values: level V0 and commission 0.0.
        String phone = registerNewUser();
        loginInApp(phone, "abc123");
        String token = PreferencesUtils.getString(app, "tokenID");
        MainActivity main = main();
        View v = host(main, MeFragment.newInstance());
        TextView tvPhone = v.findViewById(R.id.tv_me_phone);
        // The phone label is filled by the user-info request, so the test waits for it before
        // checking the other values.
        await(() -> tvPhone.getText().toString().equals("存爱号:" + phone));
        assertEquals("V0", ((TextView) v.findViewById(R.id.tv_me_v)).getText().toString());
        GridView zhong = v.findViewById(R.id.gv_me_zhong);
        assertEquals(4, zhong.getAdapter().getCount());
        assertEquals("0.0", ((ZhongBean) zhong.getAdapter().getItem(0)).getValue()); // Commission from the server
        GridView must = v.findViewById(R.id.gv_me_must_tool);
        GridView other = v.findViewById(R.id.gv_me_other_tool);
        assertEquals(4, must.getAdapter().getCount());
        assertEquals(3, other.getAdapter().getCount());

        // Parallel arrays of grid, tapped position and expected path. For example, the zhong grid
        // at position 2 opens MyRecommend with type 0.
        GridView[] grids = {zhong, must, other};
        String[] urls = {"/Home/MyRecommend?type=0&token=", "/Bills/BeanMakeMoney?token=", "/Order/List?token="};
        int[] positions = {2, 0, 0};
        for (int i = 0; i < 3; i++) {
            grids[i].performItemClick(null, positions[i], positions[i]);
            Intent browser = nextStarted();
            assertEquals(OpenBrowserActivity.class.getName(), started(browser));
            assertEquals("https://app.example" + urls[i] + token, browser.getStringExtra("url"));
        }

        // a tool with a Tel asks for the call permission; a permanent denial points to the app settings
        other.performItemClick(null, 2, 2);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        assertEquals("我们需要拨打电话权限，请您到设置页面手动授权，否则功能无法正常使用！", shadowOf(settings).getMessage());
        // with the permission the tap calls the tool's Tel
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same tap starts ACTION_CALL with the tool's number.
        other.performItemClick(null, 2, 2);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // the avatar opens AutoCameraUtils' photo chooser
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        v.findViewById(R.id.iv_me_head_portrait).performClick();
        // The chooser dialog is recognised by its takephoto_tv view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.takephoto_tv));
        shadowOf(Looper.getMainLooper()).idle();
        v.findViewById(R.id.tv_me_set).performClick();
        assertEquals(SettingActivity.class.getName(), started(nextStarted()));
        // Idling here also lets the settings tap count as a new click.
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce (a static flag) enable clicks again

        MeFragment closed = MeFragment.newInstance(); // closed before its user info arrives
        try (AutoCloseable held = HomeTest.holdRequests()) {
            host(main, closed);
            // commitNow removes the fragment at once while its request is still queued. After the
            // hold is released, awaitNetworkIdle lets that late answer arrive with no view to
            // fill.
            main.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
        }
        awaitNetworkIdle();
    }

    @Test
    public void settingsChangeThePasswordOfTheSavedPhoneAndLogOut() throws Exception {
        String phone = registerNewUser();
        loginInApp(phone, "abc123");
        SettingActivity setting = start(SettingActivity.class, null);
        setting.findViewById(R.id.rl_updata_pwd).performClick();
        Intent intent = nextStarted();
        assertEquals(ResetPwdAuthActivity.class.getName(), started(intent));
        ResetPwdAuthActivity reset = start(ResetPwdAuthActivity.class, intent);
        // The phone is masked: the first 3 digits, four asterisks, then everything from index 7.
        // An 11-digit number shows 3 digits, the mask and the last 4.
        assertEquals("手机号:" + phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) reset.findViewById(R.id.tv_reset_pwd_auth_phone)).getText().toString());

        View codeButton = reset.findViewById(R.id.bt_reset_obtain_auth_code);
        codeButton.performClick();
        // Waits until the server has recorded a code and the button is disabled for its countdown.
        await(() -> ApiServer.lastCode(phone) != null && !codeButton.isClickable());
        String code = ApiServer.lastCode(phone);
        ((EditText) reset.findViewById(R.id.et_reset_pwd)).setText("xyz789");
        ((EditText) reset.findViewById(R.id.et_reset_pwd_again)).setText("xyz789");
        EditText codeText = reset.findViewById(R.id.et_reset_auth_code);
        // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        codeText.setText(code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.bt_reset_next).performClick();
        // A wrong code gives a toast and starts nothing.
        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(nextStarted());

        codeText.setText(code);
        reset.findViewById(R.id.bt_reset_next).performClick();
        // A one-element array lets the lambda keep the intent it polled, because locals a lambda
        // captures must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), started(next[0]));
        // Logging in with the new password shows that the change took effect.
        loginInApp(phone, "xyz789");

        setting = start(SettingActivity.class, null);
        setting.findViewById(R.id.tv_set_exit_login).performClick();
        // Logging out clears the token, returns to MainActivity and finishes the settings page.
        assertNull(PreferencesUtils.getString(app, "tokenID"));
        assertEquals(MainActivity.class.getName(), started(nextStarted()));
        assertTrue(setting.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unreachedPagesLoadTheirUrlsWhenHosted() throws Exception {
        loginInApp(registerNewUser(), "abc123");
        String token = PreferencesUtils.getString(app, "tokenID");
        MainActivity main = main();
        // Each page loads its WebView URL with the token when it is hosted.
        WebView page1 = host(main, FragmentPage1.newInstance(main)).findViewById(R.id.webView1);
        assertEquals("http://www.shop.example/Home/Index?token=" + token, shadowOf(page1).getLastLoadedUrl());
        WebView page2 = host(main, FragmentPage2.newInstance()).findViewById(R.id.webView2);
        assertEquals("http://www.shop.example/Buy/Index?token=" + token, shadowOf(page2).getLastLoadedUrl());
        WebView page5 = host(main, FragmentPage5.newInstance(main)).findViewById(R.id.webview5);
        assertEquals("http://app.example/Business/index?token=" + token, shadowOf(page5).getLastLoadedUrl());
        // The message page's view is a ViewGroup whose first child holds the empty-state text.
        ViewGroup message = (ViewGroup) host(main, MessageFragment.newInstance());
        assertTrue(message.isShown());
        assertEquals("暂无消息", ((TextView) message.getChildAt(0)).getText().toString());
        MainActivity again = main(); // a new screen (e.g. after rotation) gets its own message page
        // A page added to the second activity sits in that activity's fl_content, not in the first
        // one's.
        assertSame(again.findViewById(R.id.fl_content), host(again, MessageFragment.newInstance()).getParent());
    }
}
