/*
 * Connects ResetPwdAuthActivity to its layout. The constructor finds each required view in source
 * and stores it in the target's matching field. For the back, get-code and next views it also
 * installs a DebouncingOnClickListener that calls the target's handler. unbind undoes all of this
 * in one call: it clears the fields, removes the three listeners and drops target, so a second
 * call throws.
 */
package com.o454881823.uaz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.o454881823.uaz.R;

public class ResetPwdAuthActivity_ViewBinding<T extends ResetPwdAuthActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; it also serves as the already-unbound marker.
   */
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view2131427517;

  private View view2131427519;

  private View view2131427530;

  @UiThread
  public ResetPwdAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing from the layout, so
    // each of these views must exist in activity_reset_pwd_auth.
    view = Utils.findRequiredView(source, R.id.iv_reset_pwd_auth_back, "field 'ivResetPwdAuthBack' and method 'onBackClick'");
    target.ivResetPwdAuthBack = Utils.castView(view, R.id.iv_reset_pwd_auth_back, "field 'ivResetPwdAuthBack'", ImageView.class);
    view2131427517 = view;
    // The debouncing wrapper drops clicks that follow another one before the main thread has run
    // its re-enable step, so a fast double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvResetPwdAuthPhone = Utils.findRequiredViewAsType(source, R.id.tv_reset_pwd_auth_phone, "field 'tvResetPwdAuthPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_reset_obtain_auth_code, "field 'btResetObtainAuthCode' and method 'onAuthCodeClick'");
    target.btResetObtainAuthCode = Utils.castView(view, R.id.bt_reset_obtain_auth_code, "field 'btResetObtainAuthCode'", Button.class);
    view2131427519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthCodeClick();
      }
    });
    target.etResetAuthCode = Utils.findRequiredViewAsType(source, R.id.et_reset_auth_code, "field 'etResetAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_reset_next, "field 'btResetNext' and method 'onResetPwdClick'");
    target.btResetNext = Utils.castView(view, R.id.bt_reset_next, "field 'btResetNext'", Button.class);
    view2131427530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPwdClick();
      }
    });
    target.etResetPwd = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd, "field 'etResetPwd'", EditText.class);
    target.cbResetPwdEye = Utils.findRequiredViewAsType(source, R.id.cb_reset_pwd_eye, "field 'cbResetPwdEye'", CheckBox.class);
    target.etResetPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd_again, "field 'etResetPwdAgain'", EditText.class);
    target.cbResetPwdEyeAgain = Utils.findRequiredViewAsType(source, R.id.cb_reset_pwd_eye_again, "field 'cbResetPwdEyeAgain'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivResetPwdAuthBack = null;
    target.tvResetPwdAuthPhone = null;
    target.btResetObtainAuthCode = null;
    target.etResetAuthCode = null;
    target.btResetNext = null;
    target.etResetPwd = null;
    target.cbResetPwdEye = null;
    target.etResetPwdAgain = null;
    target.cbResetPwdEyeAgain = null;

    // Listeners are removed through the saved views, because the target's fields were just set to
    // null.
    view2131427517.setOnClickListener(null);
    view2131427517 = null;
    view2131427519.setOnClickListener(null);
    view2131427519 = null;
    view2131427530.setOnClickListener(null);
    view2131427530 = null;

    this.target = null;
  }
}
