/*
 * Hosts the app's bottom tab bar (home, store, message, personal centre) plus a publish button,
 * with each tab backed by a fragment in fl_content. Switching tabs always follows one order: begin
 * a transaction into ft, let setSelected clear every highlight and hide every existing fragment,
 * let the tab method add or show its fragment, then commit. Every tab but home, and the publish
 * button, require a non-empty "tokenID" in preferences; without one LoginActivity opens instead.
 * currentIndex records the visible tab so the back key can be offered first to the message or
 * personal-centre fragment. On start it also checks the server for a newer version, and it
 * forwards activity and permission results to every attached fragment.
 */
package com.o454881823.uaz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.dialog.UpdateDialog;
import com.o454881823.uaz.even.LoginEventBus;
import com.o454881823.uaz.fragment.HomeFragment;
import com.o454881823.uaz.fragment.StoreFragment;
import com.o454881823.uaz.util.AppUtils;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PreferencesUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "qqq";
    private ImageView image_friends;
    private ImageView image_message;
    private ImageView image_more;
    private ImageView image_home;
    private ImageView public_iv1;
    private RelativeLayout public_ll;
    private LinearLayout ll_home, ll_friends, ll_message, ll_more;
    private UpdateDialog updateDialog;
    private JSONObject json;
    private File mCameraFile;
    private List<String> pathList;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private HomeFragment homeFragment;
    private StoreFragment storeFragment;
    private FragmentPage3 fragmentPage3;
    public FragmentPage4 meFragment;
    /**
     * 0 home, 1 store, 2 message, 3 personal centre; set by the tab methods and read by onKeyDown.
     */
    private int currentIndex = 0;
    /**
     * Each tag is used both when adding a fragment and when looking it up again, so a fragment is
     * found rather than added twice.
     */
    public static final String HOME_TAG = "home";
    public static final String STORE_TAG = "store";
    public static final String MESSAGE_TAG = "message";
    public static final String ME_TAG = "me";
    private LinearLayout mLl;
    //相机的requestCode
    private static final int REQUEST_CODE_CAMERA = 10;
    //图库获取图片的requestCode
    private static final int REQUEST_CODE_LOCAL = 11;
    private String string;
    private RelativeLayout rl_fabu;
    private TextView fabu, home_text, shang_text, mess_text, more_text, tv_fabu, textView_fabu;
    public static MainActivity instance = null;
    private ImageButton btLeft;
    private ImageButton btRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        setTranslucentStatus();
        setContentView(R.layout.activity_main);
        // Receives LoginEventBus; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        checkVersion();
        initView();
        //初始化fragmentManager
        fm = getSupportFragmentManager();
        // 重建时找回已恢复的 Fragment，以便切换时隐藏
        storeFragment = (StoreFragment) fm.findFragmentByTag(STORE_TAG);
        fragmentPage3 = (FragmentPage3) fm.findFragmentByTag(MESSAGE_TAG);
        meFragment = (FragmentPage4) fm.findFragmentByTag(ME_TAG);
        comeHome();

    }

    /**
     * 版本更新检测
     */
    private void checkVersion() {
        // Failures and no-network cases are ignored; only a successful response can show the
        // update dialog.
        Okhttp.post("http://api.example/api/AgentApi/GetAndroidVersion", new Okhttp.CallBac() {
            @Override
            public void onBefore(BaseRequest request) {

            }

            @Override
            public void onNoNetwork(String msg) {

            }

            @Override
            public void onResponse(String response, Call call, okhttp3.Response response2) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String resultData = jsonObject.optString("ResultData");
                    // ResultData holds a JSON string that is parsed a second time; when it is
                    // missing, optString gives "" and the parse throws into the catch below, so no
                    // dialog shows.
                    JSONObject resultJson = new JSONObject(resultData);
                    String downLoadUrl = resultJson.optString("DownLoadUrl");
                    String versionName = resultJson.optString("VersionName");
                    boolean ismust = resultJson.optBoolean("ForceUpdate");
                    String Remark = resultJson.optString("Remark").replace("\r\n", "\n");
                    String appVersionName = AppUtils.getVersionName(MainActivity.this);
                    // Any difference in version name shows the dialog, not only a newer one: an
                    // app at "1.2.0" against a server "1.1.9" still prompts.
                    if (!appVersionName.equals(versionName)) {
                        updateDialog = new UpdateDialog(MainActivity.this, R.style.UpdataDialog, downLoadUrl, versionName, Remark, ismust);
                        updateDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, String msg) {

            }

            @Override
            public void onAfter(String string, Exception e) {

            }
        });
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    public void dissUpdateDialog() {
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
    }

    private void initView() {
        mLl = findViewById(R.id.ll);
        ll_home = findViewById(R.id.ll_home);
        ll_friends = findViewById(R.id.ll_friends);
        ll_message = findViewById(R.id.ll_message);
        ll_more = findViewById(R.id.ll_more);
        // rl_fabu and public_ll are the same view, so the listener set on rl_fabu below replaces
        // the activity listener set on public_ll.
        rl_fabu = findViewById(R.id.public_ll);

        home_text = findViewById(R.id.text_home);
        shang_text = findViewById(R.id.text_friends);
        mess_text = findViewById(R.id.text_message);
        more_text = findViewById(R.id.text_more);
        textView_fabu = findViewById(R.id.fabu);

        image_home = findViewById(R.id.image_home);
        image_friends = findViewById(R.id.image_friends);
        image_message = findViewById(R.id.image_message);
        image_more = findViewById(R.id.image_more);
        ll_home.setOnClickListener(this);
        ll_friends.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_more.setOnClickListener(this);

        // Home starts highlighted to match comeHome, which runs right after this in onCreate.
        ll_home.setSelected(true);
        image_home.setSelected(true);
        public_ll = findViewById(R.id.public_ll);
        public_iv1 = findViewById(R.id.public_iv);
        public_ll.setOnClickListener(this);
        btLeft = findViewById(R.id.header_left_btn);
        btRight = findViewById(R.id.header_right_btn);
        rl_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish page; intent2Activity adds the host and token, or sends the
                // user to login.
                intent2Activity(OpenBrowserActivity.class, "/Business/Index");
            }
        });
    }

    /**
     * 回到主页
     */
    public void comeHome() {
        // ft must be begun before setSelected and home, which queue their hide, add and show steps
        // on it.
        ft = fm.beginTransaction();
        setSelected();
        home();
        ft.commit();
    }

    /**
     * Clears the stored token, opens login and finishes, so back does not return here;
     * JavaScMetod.goLogin calls this.
     */
    public void toLogin() {
        PreferencesUtils.getString(this, "tokenID");
        PreferencesUtils.putString(this, "tokenID", null);
        Intent it = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Home is the only tab reachable without a token.
        if (v.getId() == R.id.ll_home) {
            comeHome();
        } else {
            String tokenID = PreferencesUtils.getString(this, "tokenID");
            // Without a token the visible tab stays as it is and no transaction is begun.
            if (TextUtils.isEmpty(tokenID)) {
                Intent it = new Intent(this, LoginActivity.class);
                startActivity(it);
            } else {
                ft = fm.beginTransaction();
                setSelected();
                switch (v.getId()) {
                    case R.id.ll_friends:
//                        商铺
                        store();
                        break;
                    case R.id.ll_message:
//                        消息
                        message();
                        break;
                    case R.id.ll_more:
//                        个人中心
                        me();
                        break;
                }
                ft.commit();
            }
        }

    }

    /**
     * 隐藏底部菜单
     */
    public void hideNavigation() {
        mLl.setVisibility(View.GONE);
        public_ll.setVisibility(View.GONE);
    }

    /**
     * 显示底部菜单
     */
    public void showNavigation() {
        mLl.setVisibility(View.VISIBLE);
        public_ll.setVisibility(View.VISIBLE);
    }

    /**
     * 设置所有Fragment为不选中状态
     */
    private void setSelected() {
        ll_home.setSelected(false);
        ll_friends.setSelected(false);
        ll_message.setSelected(false);
        ll_more.setSelected(false);
        public_ll.setSelected(false);
        public_iv1.setSelected(false);

        image_home.setSelected(false);
        image_friends.setSelected(false);
        image_message.setSelected(false);
        image_more.setSelected(false);
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (storeFragment != null) {
            ft.hide(storeFragment);
        }
        if (fragmentPage3 != null) {
            ft.hide(fragmentPage3);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
    }

    @Subscribe
    public void onEvent(LoginEventBus event) {
        // After a login event the home tab is shown.
        comeHome();
    }

    /**
     * 首页
     */
    private void home() {
        ll_home.setSelected(true);
        image_home.setSelected(true);
        home_text.setTextColor(getResources().getColor(R.color.mian_color));
        shang_text.setTextColor(getResources().getColor(R.color.cc_color));
        textView_fabu.setTextColor(getResources().getColor(R.color.cc_color));
        mess_text.setTextColor(getResources().getColor(R.color.cc_color));
        more_text.setTextColor(getResources().getColor(R.color.cc_color));
        // Looking up by tag first reuses an added or restored fragment; only a missing one is
        // created and added.
        homeFragment = (HomeFragment) fm.findFragmentByTag(HOME_TAG);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.fl_content, homeFragment, HOME_TAG);
        }

        ft.show(homeFragment);
        currentIndex = 0;
    }

    /**
     * 消息Fragment
     */
    private void message() {
        ll_message.setSelected(true);
        image_message.setSelected(true);
        mess_text.setTextColor(getResources().getColor(R.color.mian_color));
        home_text.setTextColor(getResources().getColor(R.color.cc_color));
        textView_fabu.setTextColor(getResources().getColor(R.color.cc_color));
        shang_text.setTextColor(getResources().getColor(R.color.cc_color));
        more_text.setTextColor(getResources().getColor(R.color.cc_color));
        fragmentPage3 = (FragmentPage3) fm.findFragmentByTag(MESSAGE_TAG);
        if (fragmentPage3 == null) {
            fragmentPage3 = FragmentPage3.newInstance();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.fl_content, fragmentPage3, MESSAGE_TAG);
        }
        ft.show(fragmentPage3);
        currentIndex = 2;
    }

    /**
     * 个人中心Fragment
     */
    private void me() {
        ll_more.setSelected(true);
        image_more.setSelected(true);
        more_text.setTextColor(getResources().getColor(R.color.mian_color));
        home_text.setTextColor(getResources().getColor(R.color.cc_color));
        textView_fabu.setTextColor(getResources().getColor(R.color.cc_color));
        shang_text.setTextColor(getResources().getColor(R.color.cc_color));
        mess_text.setTextColor(getResources().getColor(R.color.cc_color));
        meFragment = (FragmentPage4) fm.findFragmentByTag(ME_TAG);
        if (meFragment == null) {
            // The personal-centre fragment is the only one built with a reference to this
            // activity.
            meFragment = FragmentPage4.newInstance(MainActivity.this);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.fl_content, meFragment, ME_TAG);
        } else {
            // 已存在时刷新个人中心的信息
            meFragment.refresh();
        }
        ft.show(meFragment);
        currentIndex = 3;
    }

    /**
     * 商铺Fragment
     */
    private void store() {
        ll_friends.setSelected(true);
        image_friends.setSelected(true);
        shang_text.setTextColor(getResources().getColor(R.color.mian_color));
        home_text.setTextColor(getResources().getColor(R.color.cc_color));
        textView_fabu.setTextColor(getResources().getColor(R.color.cc_color));
        mess_text.setTextColor(getResources().getColor(R.color.cc_color));
        more_text.setTextColor(getResources().getColor(R.color.cc_color));
        storeFragment = (StoreFragment) fm.findFragmentByTag(STORE_TAG);
        if (storeFragment == null) {
            storeFragment = StoreFragment.newInstance();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.fl_content, storeFragment, STORE_TAG);
        }
        ft.show(storeFragment);
        currentIndex = 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When message or personal centre is visible, its clickBack decides whether the exit
        // dialog may show; home and store go straight to the dialog. For example, with
        // currentIndex 3 and clickBack returning false, no dialog shows but the key is still
        // consumed.
        boolean isExit = true;
        if (currentIndex == 2) {
            // fragmentPage3 is set here because message() assigns it before setting currentIndex
            // to 2; the same holds for meFragment and index 3.
            isExit = fragmentPage3.clickBack(keyCode, event);
        } else if (currentIndex == 3) {
            isExit = meFragment.clickBack(keyCode, event);
        }
        if (isExit) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("系统提示");
                dialog.setMessage("确定要退出吗?");
                dialog.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming closes this activity.
                        finish();
                    }
                });
                dialog.setButton2("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
        // Every back press is consumed, so the default finish never runs; other keys go to the
        // superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTranslucentStatus() {
        // Below API 21 the status bar is left untouched; the translucent flag is cleared so the
        // solid colour can take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#5ac6d6"));
        }
    }

    /**
     * 跳转界面
     */
    public void intent2Activity(Class<? extends Activity> tarActivity, String url) {

        // The stored login token doubles as the user id and is appended to the page URL.
        String userId = PreferencesUtils.getString(this, "tokenID");

        if (TextUtils.isEmpty(userId)) {
            Intent it = new Intent(this, LoginActivity.class);
            startActivity(it);
        } else {
            url = "http://web.example" + url;
            if (url.contains("?")) {
                url += "&token=" + userId;
            } else {
                url += "?token=" + userId;
            }
            Intent it = new Intent(this, tarActivity);
            it.putExtra("url", url);
            startActivity(it);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, so each must check the request code
        // itself.
        List<Fragment> fragments = fm.getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = fm.getFragments();
        for (Fragment f : fragments) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that first
        // created the activity.
        setIntent(intent);
        // Arriving again always returns to home, restores the bar that hideNavigation may have
        // hidden, and reloads home data.
        comeHome();
        showNavigation();
        if (homeFragment != null) {
            homeFragment.getDataPost();

        }
    }

    /**
     * @des 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to this finished instance, and the update
        // dialog is closed together with the activity.
        EventBus.getDefault().unregister(this);
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }

    }
}
