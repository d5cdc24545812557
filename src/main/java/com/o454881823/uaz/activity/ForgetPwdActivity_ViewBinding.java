/*
 * Connects ForgetPwdActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id and casts it into the matching field. For the
 * back, code and submit views it also installs a debouncing listener that calls onBackClick,
 * onObtainClick or onSubmitClick. Those three views are kept here so unbind can remove their
 * listeners, and unbind then nulls every field and the target.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * The view found for R.id.iv_forget_back, kept only so unbind can detach its listener; the next
   * two fields do the same for the code and submit buttons.
   */
  private View view2131427460;

  private View view2131427463;

  private View view2131427474;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails with this description, which
    // names both the field and the handler that need the view.
    view = Utils.findRequiredView(source, R.id.iv_forget_back, "field 'ivForgetBack' and method 'onBackClick'");
    target.ivForgetBack = Utils.castView(view, R.id.iv_forget_back, "field 'ivForgetBack'", ImageView.class);
    view2131427460 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.etForgetUsername = Utils.findRequiredViewAsType(source, R.id.et_forget_username, "field 'etForgetUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_obtain_auth_code, "field 'btForgetObtainAuthCode' and method 'onObtainClick'");
    target.btForgetObtainAuthCode = Utils.castView(view, R.id.bt_forget_obtain_auth_code, "field 'btForgetObtainAuthCode'", Button.class);
    view2131427463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObtainClick();
      }
    });
    target.etForgetAuthCode = Utils.findRequiredViewAsType(source, R.id.et_forget_auth_code, "field 'etForgetAuthCode'", EditText.class);
    target.etForgetPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd, "field 'etForgetPwd'", EditText.class);
    target.ivPass = Utils.findRequiredViewAsType(source, R.id.iv_pass, "field 'ivPass'", ImageView.class);
    target.cbForgetPwdEye = Utils.findRequiredViewAsType(source, R.id.cb_forget_pwd_eye, "field 'cbForgetPwdEye'", CheckBox.class);
    target.etForgetPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_again, "field 'etForgetPwdAgain'", EditText.class);
    target.ivPassAgain = Utils.findRequiredViewAsType(source, R.id.iv_pass_again, "field 'ivPassAgain'", ImageView.class);
    target.cbForgetPwdEyeAgain = Utils.findRequiredViewAsType(source, R.id.cb_forget_pwd_eye_again, "field 'cbForgetPwdEyeAgain'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_submit, "field 'btForgetSubmit' and method 'onSubmitClick'");
    target.btForgetSubmit = Utils.castView(view, R.id.bt_forget_submit, "field 'btForgetSubmit'", Button.class);
    view2131427474 = view;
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
    // A second call to unbind throws here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivForgetBack = null;
    target.etForgetUsername = null;
    target.btForgetObtainAuthCode = null;
    target.etForgetAuthCode = null;
    target.etForgetPwd = null;
    target.ivPass = null;
    target.cbForgetPwdEye = null;
    target.etForgetPwdAgain = null;
    target.ivPassAgain = null;
    target.cbForgetPwdEyeAgain = null;
    target.btForgetSubmit = null;

    // Listeners are removed before the view fields are nulled, so the views no longer call back
    // into the activity.
    view2131427460.setOnClickListener(null);
    view2131427460 = null;
    view2131427463.setOnClickListener(null);
    view2131427463 = null;
    view2131427474.setOnClickListener(null);
    view2131427474 = null;

    this.target = null;
  }
}
