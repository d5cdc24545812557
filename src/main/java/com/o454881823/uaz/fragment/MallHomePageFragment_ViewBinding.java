/*
 * Binds a MallHomePageFragment to the child views of a given root view and routes their clicks
 * back to the fragment. The constructor looks up each required view by resource id, casts it to
 * the fragment field's type and assigns it; for eleven of those views it also installs a listener
 * that forwards to a fragment handler (nine plain clicks, two grid item clicks). Each view that
 * gets a listener is also kept in a private field, so that unbind can detach the listener later.
 * Construct once, after the layout exists; unbind then clears the fragment's fields, removes the
 * listeners and drops the target, and a second unbind throws.
 */
package com.o454881823.uaz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.o454881823.uaz.R;
import com.o454881823.uaz.view.ScrollGridView;
import com.o454881823.uaz.view.SlideShowView;

/**
 * The type bound lets one binding serve MallHomePageFragment or any subclass of it, since only the
 * fragment's fields and handler methods are touched.
 */
public class MallHomePageFragment_ViewBinding<T extends MallHomePageFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the "already cleared"
   * marker.
   */
  protected T target;

  /**
   * Like the other view fields below, this holds only a view that received a listener, so unbind
   * can remove that listener; views that are only assigned to the fragment are not kept here.
   */
  private View view2131427622;

  private View view2131427633;

  private View view2131427635;

  private View view2131427637;

  private View view2131427639;

  private View view2131427618;

  private View view2131427620;

  private View view2131427627;

  private View view2131427617;

  private View view2131427619;

  private View view2131427607;

  /**
   * Must run on the UI thread. Each required lookup throws when its id is absent from source or
   * has the wrong type, and the quoted description names the field, or the field and handler, in
   * that error. A throw partway leaves the fields bound before it already assigned.
   */
  @UiThread
  public MallHomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvStoreMallHotLeft = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_hot_left, "field 'tvStoreMallHotLeft'", TextView.class);
    // Reused for every view that needs both a field assignment and a listener, so the looked-up
    // view is kept before being stored in a listener field.
    View view;
    // Lookup and cast are separate steps here because the untyped view is also needed for the
    // listener field and the setOnClickListener call.
    view = Utils.findRequiredView(source, R.id.rl_store_mall_big, "field 'rlStoreMallBig' and method 'onMallBigClick'");
    target.rlStoreMallBig = Utils.castView(view, R.id.rl_store_mall_big, "field 'rlStoreMallBig'", RelativeLayout.class);
    view2131427622 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onMallBigClick once; the clicked view argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMallBigClick();
      }
    });
    target.tvStoreMallDay = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_day, "field 'tvStoreMallDay'", TextView.class);
    target.tvStoreMallHotRight = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_hot_right, "field 'tvStoreMallHotRight'", TextView.class);
    // Same pattern as above: bind the field, keep the view, forward clicks to a no-argument
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_store_mall_best_sell, "field 'llStoreMallBestSell' and method 'onBestSellClick'");
    target.llStoreMallBestSell = Utils.castView(view, R.id.ll_store_mall_best_sell, "field 'llStoreMallBestSell'", LinearLayout.class);
    view2131427633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestSellClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_mall_new, "field 'llStoreMallNew' and method 'onNewClick'");
    target.llStoreMallNew = Utils.castView(view, R.id.ll_store_mall_new, "field 'llStoreMallNew'", LinearLayout.class);
    view2131427635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_mall_more_money, "field 'llStoreMallMoreMoney' and method 'onMoreManeyClick'");
    target.llStoreMallMoreMoney = Utils.castView(view, R.id.ll_store_mall_more_money, "field 'llStoreMallMoreMoney'", LinearLayout.class);
    view2131427637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreManeyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_mall_easy, "field 'llStoreMallEasy' and method 'onEasyClick'");
    target.llStoreMallEasy = Utils.castView(view, R.id.ll_store_mall_easy, "field 'llStoreMallEasy'", LinearLayout.class);
    view2131427639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEasyClick();
      }
    });
    target.tvStoreMallOnetofour = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_onetofour, "field 'tvStoreMallOnetofour'", TextView.class);
    target.tvStoreMallFive = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_five, "field 'tvStoreMallFive'", TextView.class);
    target.tvStoreMallSix = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_six, "field 'tvStoreMallSix'", TextView.class);
    target.tvAdvicePrice = Utils.findRequiredViewAsType(source, R.id.tv_advice_price, "field 'tvAdvicePrice'", TextView.class);
    target.tvStoreMallAdvicePrice = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_advice_price, "field 'tvStoreMallAdvicePrice'", TextView.class);
    // The grid takes an item-click listener rather than a click listener, which the cast to
    // AdapterView below makes available.
    view = Utils.findRequiredView(source, R.id.gv_store_mall_hot_push, "field 'gvStoreMallHotPush' and method 'onRXItemClick'");
    target.gvStoreMallHotPush = Utils.castView(view, R.id.gv_store_mall_hot_push, "field 'gvStoreMallHotPush'", ScrollGridView.class);
    view2131427618 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // All four arguments pass through unchanged: the grid, the tapped item view, its position
        // and its row id, so the handler can tell which cell was chosen.
        target.onRXItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_store_mall_merchants_push, "field 'gvStoreMallMerchantsPush' and method 'onSJItemClick'");
    target.gvStoreMallMerchantsPush = Utils.castView(view, R.id.gv_store_mall_merchants_push, "field 'gvStoreMallMerchantsPush'", ScrollGridView.class);
    view2131427620 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Same forwarding as the other grid, but to onSJItemClick, so each grid's taps reach a
        // separate handler.
        target.onSJItemClick(p0, p1, p2, p3);
      }
    });
    // From here to the next listener, views are only assigned to the fragment; nothing in this
    // binding reacts to them.
    target.llStoreMallTop = Utils.findRequiredViewAsType(source, R.id.ll_store_mall_top, "field 'llStoreMallTop'", LinearLayout.class);
    target.llStoreMallBottom = Utils.findRequiredViewAsType(source, R.id.ll_store_mall_bottom, "field 'llStoreMallBottom'", LinearLayout.class);
    target.ssv = Utils.findRequiredViewAsType(source, R.id.ssv, "field 'ssv'", SlideShowView.class);
    target.ivStoreMallTwoLeft = Utils.findRequiredViewAsType(source, R.id.iv_store_mall_two_left, "field 'ivStoreMallTwoLeft'", ImageView.class);
    target.ivStoreMallTwoRight = Utils.findRequiredViewAsType(source, R.id.iv_store_mall_two_right, "field 'ivStoreMallTwoRight'", ImageView.class);
    target.ivStoreMallFour1 = Utils.findRequiredViewAsType(source, R.id.iv_store_mall_four_1, "field 'ivStoreMallFour1'", ImageView.class);
    target.ivStoreMallFour2 = Utils.findRequiredViewAsType(source, R.id.iv_store_mall_four_2, "field 'ivStoreMallFour2'", ImageView.class);
    target.ivStoreMallFour3 = Utils.findRequiredViewAsType(source, R.id.iv_store_mall_four_3, "field 'ivStoreMallFour3'", ImageView.class);
    target.ivStoreMallFour4 = Utils.findRequiredViewAsType(source, R.id.iv_store_mall_four_4, "field 'ivStoreMallFour4'", ImageView.class);
    target.tvStoreMallBig = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_big, "field 'tvStoreMallBig'", TextView.class);
    target.tvStoreMallDistribution = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_distribution, "field 'tvStoreMallDistribution'", TextView.class);
    target.tvStoreMallSpecialOffer = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_special_offer, "field 'tvStoreMallSpecialOffer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_store_mall_special_offer, "field 'rlStoreMallSpecialOffer' and method 'onSpecialClick'");
    target.rlStoreMallSpecialOffer = Utils.castView(view, R.id.rl_store_mall_special_offer, "field 'rlStoreMallSpecialOffer'", RelativeLayout.class);
    view2131427627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpecialClick();
      }
    });
    // A TextView can take a click listener too; clicks here go to onAccountClick.
    view = Utils.findRequiredView(source, R.id.tv_store_mall_account, "field 'tvStoreMallAccount' and method 'onAccountClick'");
    target.tvStoreMallAccount = Utils.castView(view, R.id.tv_store_mall_account, "field 'tvStoreMallAccount'", TextView.class);
    view2131427617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick();
      }
    });
    target.ivStoreMallCharm = Utils.findRequiredViewAsType(source, R.id.iv_store_mall_charm, "field 'ivStoreMallCharm'", ImageView.class);
    target.tvStoreMallAccountName = Utils.findRequiredViewAsType(source, R.id.tv_store_mall_account_name, "field 'tvStoreMallAccountName'", TextView.class);
    // The refresh and scroll views are bound without listeners; any refresh callbacks would have
    // to be attached by the fragment itself.
    target.xrvStoreMallRefresh = Utils.findRequiredViewAsType(source, R.id.xrv_store_mall_refresh, "field 'xrvStoreMallRefresh'", XRefreshView.class);
    target.xscrollview = Utils.findRequiredViewAsType(source, R.id.xscrollview, "field 'xscrollview'", XScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_store_mall_home_select_more, "field 'tvStoreMallHomeSelectMore' and method 'onSelectMoreClick'");
    target.tvStoreMallHomeSelectMore = Utils.castView(view, R.id.tv_store_mall_home_select_more, "field 'tvStoreMallHomeSelectMore'", TextView.class);
    view2131427619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMoreClick();
      }
    });
    // This view's clicks go to onAccountChunkClick, a separate handler from the one wired to
    // tvStoreMallAccount.
    view = Utils.findRequiredView(source, R.id.ll_store_mall_home_account, "field 'llStoreMallHomeAccount' and method 'onAccountChunkClick'");
    target.llStoreMallHomeAccount = Utils.castView(view, R.id.ll_store_mall_home_account, "field 'llStoreMallHomeAccount'", LinearLayout.class);
    view2131427607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountChunkClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version. The order matters: guard first, then
   * clear the fragment fields, then detach the listeners, and drop the target last so a repeated
   * call still trips the guard.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the listener fields, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these lets the fragment outlive its view hierarchy without holding onto it; any
    // fragment code that touches these fields after unbind gets a NullPointerException.
    target.tvStoreMallHotLeft = null;
    target.rlStoreMallBig = null;
    target.tvStoreMallDay = null;
    target.tvStoreMallHotRight = null;
    target.llStoreMallBestSell = null;
    target.llStoreMallNew = null;
    target.llStoreMallMoreMoney = null;
    target.llStoreMallEasy = null;
    target.tvStoreMallOnetofour = null;
    target.tvStoreMallFive = null;
    target.tvStoreMallSix = null;
    target.tvAdvicePrice = null;
    target.tvStoreMallAdvicePrice = null;
    target.gvStoreMallHotPush = null;
    target.gvStoreMallMerchantsPush = null;
    target.llStoreMallTop = null;
    target.llStoreMallBottom = null;
    target.ssv = null;
    target.ivStoreMallTwoLeft = null;
    target.ivStoreMallTwoRight = null;
    target.ivStoreMallFour1 = null;
    target.ivStoreMallFour2 = null;
    target.ivStoreMallFour3 = null;
    target.ivStoreMallFour4 = null;
    target.tvStoreMallBig = null;
    target.tvStoreMallDistribution = null;
    target.tvStoreMallSpecialOffer = null;
    target.rlStoreMallSpecialOffer = null;
    target.tvStoreMallAccount = null;
    target.ivStoreMallCharm = null;
    target.tvStoreMallAccountName = null;
    target.xrvStoreMallRefresh = null;
    target.xscrollview = null;
    target.tvStoreMallHomeSelectMore = null;
    target.llStoreMallHomeAccount = null;

    // Each listener captured target, so a view still holding its listener would keep the fragment
    // reachable; removing the listener and dropping the view reference breaks both links.
    view2131427622.setOnClickListener(null);
    view2131427622 = null;
    view2131427633.setOnClickListener(null);
    view2131427633 = null;
    view2131427635.setOnClickListener(null);
    view2131427635 = null;
    view2131427637.setOnClickListener(null);
    view2131427637 = null;
    view2131427639.setOnClickListener(null);
    view2131427639 = null;
    ((AdapterView<?>) view2131427618).setOnItemClickListener(null);
    view2131427618 = null;
    ((AdapterView<?>) view2131427620).setOnItemClickListener(null);
    view2131427620 = null;
    // The remaining click listeners are cleared in the same way, each followed by dropping its
    // view reference.
    view2131427627.setOnClickListener(null);
    view2131427627 = null;
    view2131427617.setOnClickListener(null);
    view2131427617 = null;
    view2131427619.setOnClickListener(null);
    view2131427619 = null;
    view2131427607.setOnClickListener(null);
    view2131427607 = null;

    // Set last so that a repeated unbind is caught by the guard at the top.
    this.target = null;
  }
}
