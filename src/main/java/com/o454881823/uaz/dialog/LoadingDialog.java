package com.o454881823.uaz.dialog;

import android.content.Context;
import android.view.Gravity;

import com.o454881823.uaz.R;

/**
 * The loading dialog made by constructor: the same layout and style as
 * LoadingFragmentDialog.createDialog.
 */
public class LoadingDialog extends LoadingFragmentDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_loadding_f);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
    }
}
