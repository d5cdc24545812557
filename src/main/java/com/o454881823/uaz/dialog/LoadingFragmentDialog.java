/*
 * Shows a centred loading dialog that a tap outside does not close. The static factory builds it
 * from a layout and remembers the newest instance in a static field. setText then writes its
 * message into that remembered instance.
 */
package com.o454881823.uaz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.o454881823.uaz.R;

public class LoadingFragmentDialog extends Dialog {

    /**
     * Only createDialog sets this field, and setText reads it. createDialog must therefore run
     * before setText, and setText on any instance changes the most recently created dialog.
     */
    private static LoadingFragmentDialog customProgressDialog = null;
    private Context context = null;

    public LoadingFragmentDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingFragmentDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static LoadingFragmentDialog createDialog(Context context) {
        customProgressDialog = new LoadingFragmentDialog(context, R.style.CustomProgressDialog);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_loadding_f, null);
        customProgressDialog.setContentView(mView);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(false);
        return customProgressDialog;
    }

    public void setText(String string) {
        // A null or empty string leaves the current text as it is.
        if (!TextUtils.isEmpty(string)) {
            TextView tv = customProgressDialog.findViewById(R.id.tv_dialog_text);
            tv.setText(string);
        }
    }
}
