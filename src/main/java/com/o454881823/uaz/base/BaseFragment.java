/*
 * Base for fragments that inflate a layout from setLayoutId, bind it with ButterKnife and call
 * initView. initData runs at most once, when the view exists and the fragment is visible to the
 * user. onCreateView and setUserVisibleHint both check the shared isVisible and isFistLoad flags,
 * so whichever runs second triggers the load. The fragment also owns a loading dialog created in
 * onCreate and released in onDestroy. Its intent helpers open activities, adding the stored token
 * to URLs or sending the user to login.
 */
package com.o454881823.uaz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.dialog.LoadingFragmentDialog;
import com.o454881823.uaz.util.Logutils;
import com.o454881823.uaz.util.PreferencesUtils;

public abstract class BaseFragment extends Fragment {

    private boolean isVisible = false; //fragment是否加载完成
    private boolean isFistLoad = true; //是否为第一次加载

    public Activity mActivity;
    private LoadingFragmentDialog lfDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lfDialog = LoadingFragmentDialog.createDialog(getContext());
    }

    //抽象方法
    protected abstract int setLayoutId();

    protected abstract void initView();

    private Unbinder bind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(setLayoutId(), container,false);
        bind = ButterKnife.bind(this, rootView);

        initView();

        // This handles a visibility hint that was already true before the view existed:
        // setUserVisibleHint found isVisible false then and skipped, so the load happens here.
        if (!isVisible && getUserVisibleHint() && isFistLoad) {
            initData();
            isFistLoad = false;
        }

        isVisible = true;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 对用户第一次可见
        if (isVisibleToUser) {
            // Before the view is created this does nothing and onCreateView does the first load
            // instead. isFistLoad stops later visibility changes from loading again.
            if (isVisible && isFistLoad) {
                initData();
                isFistLoad = false;
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void initData() {
    }

    /**
     * Without a stored tokenID the user is sent to LoginActivity and tarActivity is not opened.
     * With a token but an empty url, nothing is started at all.
     */
    protected void intent2Activity(Class<? extends Activity> tarActivity, String url) {
        String tokenID = PreferencesUtils.getString(getActivity(), "tokenID");
        if (TextUtils.isEmpty(tokenID)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else if (!TextUtils.isEmpty(url)) {
            url = "https://app.example" + url;
            // logged before the token is appended
            Logutils.i(url);
            // For example, with token T, "/list?id=3" becomes the host prefix plus
            // "/list?id=3&token=T", while "/list" gets "?token=T".
            if (url.contains("?")) {
                url += "&token=" + tokenID;
            }else{
                url += "?token=" + tokenID;
            }
            Intent intent = new Intent(getActivity(), tarActivity);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }

    protected void intent2Activity(Class<? extends Activity> tarActivity) {
            Intent intent = new Intent(getActivity(), tarActivity);
            startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is still null if onCreateView never ran.
        if (bind != null) {
            bind.unbind();
        }
        if (lfDialog != null) {
            lfDialog.dismiss();
            // Clearing the field turns later showDialog and dismissDialog calls into no-ops.
            lfDialog = null;
        }
    }

    protected void showDialog(String text) {
        // This is a no-op before onCreate has built the dialog or after onDestroy has cleared it.
        if (lfDialog != null) {
            lfDialog.setText(text);
            lfDialog.show();
        }
    }

    protected void dismissDialog() {
        if (lfDialog != null) {
            lfDialog.dismiss();
        }
    }
}
