/*
 * Butter Knife binding for the registration screen. The constructor resolves each required view by
 * id into the activity's fields and wires the back, get-code and submit views to onBackClick,
 * onObtainAuthCodeClick and onSubmitClick through DebouncingOnClickListener. Those three clickable
 * views are also kept in their own fields, so unbind can remove their listeners as well as null
 * the activity fields.
 */
package com.o454881823.uaz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.o454881823.uaz.R;

public class RegisterNativeActivity_ViewBinding<T extends RegisterNativeActivity> implements Unbinder {
    protected T target;

    private View view2131427505;
    private View view2131427511;
    private View view2131427514;

    @UiThread
    public RegisterNativeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView then checks the declared
        // type; the message strings name the field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_register_back, "field 'ivRegisterBack' and method 'onBackClick'");
        target.ivRegisterBack = Utils.castView(view, R.id.iv_register_back, "field 'ivRegisterBack'", ImageView.class);
        view2131427505 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not send two code requests or two submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.etRegisterUsername = Utils.findRequiredViewAsType(source, R.id.et_register_username, "field 'etRegisterUsername'", EditText.class);
        target.etRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
        target.cbRegisterPwdEye = Utils.findRequiredViewAsType(source, R.id.cb_register_pwd_eye, "field 'cbRegisterPwdEye'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.bt_register_obtain_auth_code, "field 'btRegisterObtainAuthCode' and method 'onObtainAuthCodeClick'");
        target.btRegisterObtainAuthCode = Utils.castView(view, R.id.bt_register_obtain_auth_code, "field 'btRegisterObtainAuthCode'", Button.class);
        view2131427511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onObtainAuthCodeClick();
            }
        });
        target.etRegisterAuthCode = Utils.findRequiredViewAsType(source, R.id.et_register_auth_code, "field 'etRegisterAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'btRegisterSubmit' and method 'onSubmitClick'");
        target.btRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'btRegisterSubmit'", Button.class);
        view2131427514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of running on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivRegisterBack = null;
        target.etRegisterUsername = null;
        target.etRegisterPwd = null;
        target.cbRegisterPwdEye = null;
        target.btRegisterObtainAuthCode = null;
        target.etRegisterAuthCode = null;
        target.btRegisterSubmit = null;

        // Removing the listeners stops the anonymous classes, which hold target, from keeping the
        // activity reachable through these views.
        view2131427505.setOnClickListener(null);
        view2131427505 = null;
        view2131427511.setOnClickListener(null);
        view2131427511 = null;
        view2131427514.setOnClickListener(null);
        view2131427514 = null;

        this.target = null;
    }
}
