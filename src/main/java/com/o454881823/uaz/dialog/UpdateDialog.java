/*
 * Prompts the user to update the app. On creation the dialog checks the network state: state 0
 * only shows a toast, and any other state wires up the buttons. Without an update URL the main
 * button closes the dialog and finishes the host activity. With a URL it starts a DownloadeManager
 * download. Any state other than 1 first asks the user to accept mobile data use. A mandatory
 * update hides the close button.
 */
package com.o454881823.uaz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.o454881823.uaz.DownloadeManager;
import com.o454881823.uaz.R;
import com.o454881823.uaz.util.IntenetUtil;

public class UpdateDialog extends Dialog {
    private String UpdateUrl;
    private Activity context;
    private String version_name;
    private String version_msg;
    /**
     * When true, the close button is hidden, so the only way on is to update.
     */
    private boolean ismust;

    public UpdateDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public UpdateDialog(Activity context, int theme, String UpdateUrl, String version_name, String version_msg, boolean isMust) {
        super(context, theme);
        this.context = context;
        this.UpdateUrl = UpdateUrl;
        this.version_name = version_name;
        this.version_msg = version_msg;
        this.ismust = isMust;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_dialog_layout);
        // Read once here; the update click handler later uses the same value, so a network change
        // after the dialog opens is not seen.
        final int networkState = IntenetUtil.getNetworkState(getContext());
        // With state 0 the layout is shown but no listeners are set and cancelable is not changed,
        // so the user can still dismiss the dialog normally.
        if (networkState == 0) {
            Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }else{
            // Back and outside taps no longer dismiss the dialog, so only the buttons below can
            // close it.
            setCancelable(false);
            TextView isupdate = findViewById(R.id.isupdate);
            TextView close = findViewById(R.id.bt_close);
            TextView msg = findViewById(R.id.update_msg);
            msg.setText(version_msg);
            // A null or empty URL turns the update button into an exit. It dismisses this dialog
            // and finishes the whole host activity.
            if (TextUtils.isEmpty(UpdateUrl)) {
                isupdate.setText("退出重试");
                isupdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        context.finish();
                    }
                });
            } else {
                // The close listener below is still attached, but a GONE view cannot be tapped.
                if (ismust) {
                    close.setVisibility(View.GONE);
                }
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                isupdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new manager is made on each tap, always with the fixed file name
                        // "tsh.apk".
                        final DownloadeManager dm = new DownloadeManager(context, "tsh.apk", UpdateUrl);
                        // Any state other than 1 gets the mobile-data confirmation, for example a
                        // state of 2. State 1 downloads at once.
                        if (networkState != 1) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.setTitle("网络提醒");
                            alertDialog.setMessage("当前使用移动网络\n继续升级会消耗手机流量\n如需继续升级，请按确定");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming closes both the alert and this dialog before the
                                    // download dialog opens.
                                    alertDialog.dismiss();
                                    dismiss();
                                    dm.showDownloadDialog();
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling closes only the alert, so the update dialog stays
                                    // open for another try.
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dismiss();
                            dm.showDownloadDialog();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaves key handling to Dialog; with setCancelable(false) above, back does not close it.
        return super.onKeyDown(keyCode, event);
    }


    public interface Buying_Tips_DialogListener {
        void onClick(View v);
    }

}
