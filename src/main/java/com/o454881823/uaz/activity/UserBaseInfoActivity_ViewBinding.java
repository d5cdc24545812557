/*
 * Connects a UserBaseInfoActivity layout to its activity. The constructor finds five views, stores
 * them in the activity's fields, and attaches click handlers that call four activity methods.
 * unbind undoes all of this. The binding holds the target and the four clickable views so unbind
 * can detach their listeners. unbind can run only once: it clears target at the end, so a second
 * call finds it null and throws.
 */
package com.o454881823.uaz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.o454881823.uaz.R;

public class UserBaseInfoActivity_ViewBinding<T extends UserBaseInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these four fields holds a clickable view only so that unbind can remove its listener.
   */
  private View tvUserInfoBirthdayView;

  private View btUserInfoOkView;

  private View ivUserInfoHeadView;

  /**
   * The back image is bound only for its click; no activity field holds it, so this is its only
   * reference.
   */
  private View ivUserInfoBackView;

  @UiThread
  public UserBaseInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredViewAsType throw IllegalStateException, and the quoted text
    // names the field in that message.
    target.rgUserInfo = Utils.findRequiredViewAsType(source, R.id.rg_user_info, "field 'rgUserInfo'", RadioGroup.class);
    target.etUserInfoName = Utils.findRequiredViewAsType(source, R.id.et_user_info_name, "field 'etUserInfoName'", EditText.class);
    // Views that have both a field and a handler are looked up once as a plain View and then cast,
    // so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_user_info_birthday, "field 'tvUserInfoBirthday' and method 'onSetBirthdayClick'");
    target.tvUserInfoBirthday = Utils.castView(view, R.id.tv_user_info_birthday, "field 'tvUserInfoBirthday'", TextView.class);
    tvUserInfoBirthdayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap calls
    // onSetBirthdayClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBirthdayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_user_info_ok, "field 'btUserInfoOk' and method 'onOkClick'");
    target.btUserInfoOk = Utils.castView(view, R.id.bt_user_info_ok, "field 'btUserInfoOk'", Button.class);
    btUserInfoOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_info_head, "field 'ivUserInfoHead' and method 'onHeadClick'");
    target.ivUserInfoHead = Utils.castView(view, R.id.iv_user_info_head, "field 'ivUserInfoHead'", ImageView.class);
    ivUserInfoHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_info_back, "method 'onBackClick'");
    ivUserInfoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the first one nulls target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgUserInfo = null;
    target.etUserInfoName = null;
    target.tvUserInfoBirthday = null;
    target.btUserInfoOk = null;
    target.ivUserInfoHead = null;

    // Listeners are removed as well as references, because each anonymous listener captures target
    // and would keep the activity reachable from its view.
    tvUserInfoBirthdayView.setOnClickListener(null);
    tvUserInfoBirthdayView = null;
    btUserInfoOkView.setOnClickListener(null);
    btUserInfoOkView = null;
    ivUserInfoHeadView.setOnClickListener(null);
    ivUserInfoHeadView = null;
    ivUserInfoBackView.setOnClickListener(null);
    ivUserInfoBackView = null;

    this.target = null;
  }
}
