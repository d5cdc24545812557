/*
 * Builds the "me" page: a header with avatar, account number and level, a fixed grid filled from
 * Constants, a fixed must-tool grid, and an other-tool grid filled from the server. initView sets
 * up the camera helper and sizes, initData binds the local grids and calls getAllData, and refresh
 * repeats that request. The response is parsed in bandData, which copies the server values into
 * the local zhong items and stores user info and the other-tool list before binding them. Grid
 * taps open a browser page or, for an other-tool item with a phone number, start a call once the
 * call permission is held.
 */
package com.o454881823.uaz.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.R;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.activity.SettingActivity;
import com.o454881823.uaz.adapter.me_adapter.GvMeMustToolAdapter;
import com.o454881823.uaz.adapter.me_adapter.GvMeOtherToolAdapter;
import com.o454881823.uaz.adapter.me_adapter.GvMeZhongAdapter;
import com.o454881823.uaz.base.BaseFragment;
import com.o454881823.uaz.bean.me.MeResultData;
import com.o454881823.uaz.bean.me.MustToolBean;
import com.o454881823.uaz.permission.AfterPermissionGranted;
import com.o454881823.uaz.permission.AppSettingsDialog;
import com.o454881823.uaz.permission.PermissionUtils;
import com.o454881823.uaz.util.AutoCameraUtils;
import com.o454881823.uaz.util.Constants;
import com.o454881823.uaz.util.DensityUtils;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.SizeUtils;
import com.o454881823.uaz.util.ToastUtils;
import com.o454881823.uaz.view.ScrollGridView;
import com.o454881823.uaz.view.ScrollViewExtend;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MeFragment extends BaseFragment implements PermissionUtils.PermissionCallbacks {
    public static final String TAG = "MeFragment";
    @BindView(R.id.iv_me_head_portrait)
    ImageView ivMeHeadPortrait;
    @BindView(R.id.gv_me_zhong)
    GridView gvMeZhong;
    @BindView(R.id.gv_me_must_tool)
    ScrollGridView gvMeMustTool;
    @BindView(R.id.gv_me_other_tool)
    ScrollGridView gvMeOtherTool;
    @BindView(R.id.tv_me_set)
    TextView tvMeSet;
    @BindView(R.id.tv_me_phone)
    TextView tvMePhone;
    @BindView(R.id.rl_me_top)
    RelativeLayout rlMeTop;
    @BindView(R.id.tv_me_v)
    TextView tvMeV;
    @BindView(R.id.sv_me_main)
    ScrollViewExtend svMeMain;

    /**
     * Local items from Constants.getMeZhongData; the server only overwrites each item's value and
     * never replaces the list.
     */
    private List<MeResultData.ResultDataBean.ZhongBean> mZhongLists;
    private List<MustToolBean> mMustToolLists;
    private AutoCameraUtils mCameraUtils;
    // 必要工具 / 其他工具
    private GvMeMustToolAdapter mGvMustToolAdapter;
    private GvMeOtherToolAdapter mGvOtherToolAdapter;
    // 重中之重
    private GvMeZhongAdapter mGvZhongAdapter;
    public static final int REQUEST_CALL_PHONE_CODE = 1003;
    /**
     * Null until a successful response, so bandUserInfo leaves the header alone until then.
     */
    private MeResultData.ResultDataBean.UserInfo mUserInfo;
    /**
     * Null until the server responds, so the other-tool grid has no adapter before the first
     * successful load.
     */
    private List<MeResultData.ResultDataBean.OtherToolBean> mOtherToolLists;
    private Gson gson;
    /**
     * Holds the number between the tap and the permission result, so the call can still be placed
     * after the permission dialog.
     */
    private String mTel; // 待拨打的电话

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView() {
        // Focus is requested on the header, and initData scrolls to 0,0, so the page opens at its
        // top.
        rlMeTop.setFocusable(true);
        rlMeTop.setFocusableInTouchMode(true);
        rlMeTop.requestFocus();

        // The 143 passed here in converted form is the same pixel size given to SizeUtils for the
        // avatar below.
        mCameraUtils = new AutoCameraUtils(mActivity, new CallBackCamera(), 1, 1, DensityUtils.px2dip(mActivity, 143), DensityUtils.px2dip(mActivity, 143), true);
        gson = new Gson();
        // 适配
        SizeUtils.setChangeView(mActivity, ivMeHeadPortrait, 143, 143);
        SizeUtils.setChangeViewHeight(mActivity, rlMeTop, 2.0);
        rlMeTop.setBackgroundResource(R.drawable.me_top);

        // An empty address is passed so the avatar shows the loader's default until user info
        // arrives.
        ImageLoader.displayCircle(mActivity, "", ivMeHeadPortrait);
    }

    @Override
    protected void initData() {
        super.initData();
        // The must-tool and zhong grids are bound from local data straight away; only the
        // other-tool grid waits for the network.
        mZhongLists = Constants.getMeZhongData(); // 重中之重
        mMustToolLists = Constants.getMustToolData(); // 必要工具

        mGvMustToolAdapter = new GvMeMustToolAdapter(mActivity, mMustToolLists); // 必要工具
        gvMeMustTool.setAdapter(mGvMustToolAdapter);

        mGvZhongAdapter = new GvMeZhongAdapter(mActivity, mZhongLists); // 重中之重
        gvMeZhong.setAdapter(mGvZhongAdapter);

        // 获取数据
        getAllData();

        svMeMain.scrollTo(0,0);

    }

    /**
     * 请求数据
     */
    protected void getAllData() {
        // With no stored token nothing is requested: no dialog is shown, bandZhong does not run,
        // and the other-tool grid stays empty.
        String token = PreferencesUtils.getString(mActivity, "tokenID", "");

        if (!TextUtils.isEmpty(token)) {
            String url = "http://api.example/api/AgentApi/GetUserInfo?token=" + token;
            Okhttp.post(url, new Okhttp.CallBac() {
                @Override
                public void onBefore(BaseRequest request) {
                    showDialog("努力加载中...");
                }

                @Override
                public void onNoNetwork(String alreadyCache) {
                    ToastUtils.showShort(mActivity, "无网络");
                }

                @Override
                public void onResponse(String s, Call call, Response response) {
                    // The response can arrive after the fragment is detached; binding then would
                    // touch views and mActivity that are no longer in use.
                    if (!isAdded()) {
                        return; // 页面已销毁
                    }
                    bandData(s);
                }

                @Override
                public void onError(Call call, Exception e, String errorMsg) {
                    ToastUtils.showShort(mActivity, "数据加载失败");
                }

                @Override
                public void onAfter(String cacheData, Exception e) {
                    // onAfter hides the dialog shown in onBefore and rebinds the zhong grid, so
                    // values copied in bandData reach the screen.
                    dismissDialog();
                    bandZhong();
                }
            });
        }
    }

    /**
     * 处理数据
     *
     * @param s
     */
    private void bandData(String s) {
        MeResultData allData = gson.fromJson(s, MeResultData.class);
        // When the result flag is false, the stored user info and other-tool list keep their
        // previous values.
        if (allData.isResult()) {
            MeResultData.ResultDataBean resultData = allData.getResultData(); // 所有数据
            mUserInfo = resultData.getShang();  // 头部用户信息
            mOtherToolLists = resultData.getOtherTool(); // 其他工具
            List<MeResultData.ResultDataBean.ZhongBean> zhongLists = resultData.getZhong(); // 动态数据

            // 更新重中之重图标
            if (zhongLists != null && zhongLists.size() == mZhongLists.size()) {
                for (int i = 0; i < zhongLists.size(); i++) {
                    mZhongLists.get(i).setValue(zhongLists.get(i).getValue());
                }
            }
            bandUserInfo();
            bandOtherTools();
        }
    }


    /**
     * 绑定用户数据
     */
    private void bandUserInfo() {
        if (mUserInfo != null) {
            // The number is shown after a fixed prefix, and the level is shown as "V" followed by
            // the TG type, e.g. 2 becomes "V2".
            tvMePhone.setText("存爱号:" + mUserInfo.getPhone());
            ImageLoader.displayCircle(mActivity, mUserInfo.getHeadImageUrl(), ivMeHeadPortrait);
            tvMeV.setText("V" + mUserInfo.getTGType());
        }
    }

    /**
     * The adapter normally exists already from initData, so this usually just passes the list to
     * setList again.
     */
    private void bandZhong() {
        if (mZhongLists != null) {
            if (mGvZhongAdapter != null) {
                mGvZhongAdapter.setList(mZhongLists);
            } else {
                mGvZhongAdapter = new GvMeZhongAdapter(mActivity, mZhongLists);
                gvMeZhong.setAdapter(mGvZhongAdapter);
            }
        }
    }

    /**
     * 绑定其他工具
     */
    private void bandOtherTools() {
        if (mOtherToolLists != null) {
            // The first successful response creates the adapter, and later refreshes reuse it
            // through setList.
            if (mGvOtherToolAdapter != null) {
                mGvOtherToolAdapter.setList(mOtherToolLists);
            } else {
                mGvOtherToolAdapter = new GvMeOtherToolAdapter(mActivity, mOtherToolLists);
                gvMeOtherTool.setAdapter(mGvOtherToolAdapter);
            }
        }
    }

    /**
     * 跳转设置页面
     */
    @OnClick(R.id.tv_me_set)
    public void onSetClick() {
        intent2Activity(SettingActivity.class);
    }

    /**
     * 打开相册
     */
    @OnClick(R.id.iv_me_head_portrait)
    public void onHeadClick() {
        mCameraUtils.selectPhoto();
    }

    /**
     * 获取图片回调
     */
    public class CallBackCamera implements AutoCameraUtils.callBackPhoto {
        @Override
        public void onImageReturn(Uri imageUri) {
            // The image is loaded from the helper's SAVE_PATH; the returned Uri is not used.
            ImageLoader.displayCircle(mActivity, mCameraUtils.SAVE_PATH, ivMeHeadPortrait);
        }
    }

    /**
     * 重中之重
     */
    @OnItemClick(R.id.gv_me_zhong)
    public void onMainItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mZhongLists != null) {
            // The position indexes mZhongLists directly, so the grid's adapter must show that list
            // in the same order.
            intent2Activity(OpenBrowserActivity.class, mZhongLists.get(position).getUrl());
        }
    }

    /**
     * 必要工具
     */
    @OnItemClick(R.id.gv_me_must_tool)
    public void onMustToolItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMustToolLists != null) {
            intent2Activity(OpenBrowserActivity.class, mMustToolLists.get(position).getLinkUrl());
        }
    }

    /**
     * 其他工具
     */
    @OnItemClick(R.id.gv_me_other_tool)
    public void onOtherToolItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOtherToolLists != null) {
            MeResultData.ResultDataBean.OtherToolBean otherToolBean = mOtherToolLists.get(position);

            // An empty or null tel means the item is a link; otherwise the number is stored and a
            // call is attempted.
            if (TextUtils.isEmpty(otherToolBean.getTel())) {
                intent2Activity(OpenBrowserActivity.class, mOtherToolLists.get(position).getUrl());
            } else {
                mTel = otherToolBean.getTel();
                callPhonePermiss();
            }
        }
    }

    /**
     * 拨打电话权限，已授权则拨打
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE_CODE)
    public void callPhonePermiss() {
        String[] pers = {android.Manifest.permission.CALL_PHONE};
        if (!PermissionUtils.hasPermissions(mActivity, pers)) {
            PermissionUtils.requestPermissions(this,
                    "我们需要您的拨打电话权限，请您到设置页面手动授权，否则功能无法正常使用！",
                    REQUEST_CALL_PHONE_CODE, pers);
        } else {
            // ACTION_CALL dials at once without a confirmation screen, and it needs CALL_PHONE,
            // which is checked just above.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTel)));
        }
    }

    /**
     * 权限申请 回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Both the call permission helper and the camera helper receive every result, with the
        // request code telling them apart.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        mCameraUtils.onAutoRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {

    }


    /**
     * 权限申请 回调
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only for a permanent denial; an ordinary denial does
        // nothing.
        if (PermissionUtils.somePermissionsPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(mActivity, "我们需要拨打电话权限，请您到设置页面手动授权，否则功能无法正常使用！").build().show();
        }
    }

    /**
     * 获取相册、照相的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results go to the camera helper before the base class sees them.
        mCameraUtils.OnAutoActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 页面刷新
     */
    public void refresh() {
        // Called from outside to reload the server data, with the same token check as the first
        // load.
        getAllData();
    }
}
