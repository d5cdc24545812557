/*
 * Hooks up SettingActivity's views. Only the back image is stored in a field; the password row and
 * the log-out text are looked up just to attach debounced click listeners that call onUpdataClick
 * and onExitLoginClick. unbind clears the field, detaches all three listeners and drops target.
 */
package com.o454881823.uaz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.o454881823.uaz.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131427531;

  private View view2131427532;

  private View view2131427533;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_set_back, "field 'ivSetBack' and method 'onBackClick'");
    target.ivSetBack = Utils.castView(view, R.id.iv_set_back, "field 'ivSetBack'", ImageView.class);
    view2131427531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The description names only a method because there is no field to assign, but the view must
    // still exist in the layout or findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.rl_updata_pwd, "method 'onUpdataClick'");
    view2131427532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_exit_login, "method 'onExitLoginClick'");
    view2131427533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSetBack = null;

    // All three views are released here, including the two that have no field on the activity.
    view2131427531.setOnClickListener(null);
    view2131427531 = null;
    view2131427532.setOnClickListener(null);
    view2131427532 = null;
    view2131427533.setOnClickListener(null);
    view2131427533 = null;

    this.target = null;
  }
}
