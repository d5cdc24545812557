/*
 * Builds and shows a two-button alert with a caller-supplied rationale. The positive button opens
 * this app's system details settings page, where permissions can be granted by hand, and the
 * negative button just closes the alert. Instances are made only through the nested Builder, which
 * captures the Activity and message and hands them to the private constructor.
 */
package com.o454881823.uaz.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 提示用户到应用设置页手动授权的对话框
 */
public class AppSettingsDialog {

    private Activity mActivity;
    private String mRationale;

    private AppSettingsDialog(Activity activity, String rationale) {
        this.mActivity = activity;
        this.mRationale = rationale;
    }

    /**
     * Each call builds and shows a new AlertDialog, so calling it twice shows two dialogs.
     */
    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle("权限申请")
                .setMessage(mRationale)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package Uri with this app's own package name opens its settings page
                        // rather than the general app list.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private Activity mActivity;
        private String mRationale;

        public Builder(Activity activity, String rationale) {
            this.mActivity = activity;
            this.mRationale = rationale;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mRationale);
        }
    }
}
