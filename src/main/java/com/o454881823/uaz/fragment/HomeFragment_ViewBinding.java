/*
 * Connects a HomeFragment to the views of its layout. The constructor finds each required view by
 * resource id and stores it in a fragment field. For eleven of those views it also installs a
 * listener that forwards a tap or a list item click to a fragment method, and it keeps that view
 * in one of this object's private fields so that unbind can later detach the listener. Call unbind
 * once, after the constructor; a second call fails because the target reference has been cleared
 * by then.
 */
package com.o454881823.uaz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.o454881823.uaz.R;
import com.o454881823.uaz.view.ScrollGridView;
import com.o454881823.uaz.view.ScrollListView;
import com.o454881823.uaz.view.ScrollViewExtend;
import com.o454881823.uaz.view.SlideShowView;
import com.o454881823.uaz.view.VerticalTextview;

/**
 * The type parameter lets this binding serve HomeFragment or a subclass; fields are written
 * straight into the target, so they must not be private there.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind checks it
   * for null to refuse a repeat call.
   */
  protected T target;

  /**
   * Each private View field keeps the one view that got a listener in the constructor. unbind
   * nulls the fragment's own field first, so it needs this copy to remove the listener.
   */
  private View tvHomeMoneyView;

  private View ivHomeBuyPackageView;

  private View tvHomeAdvertisingView;

  private View tvHomeGoodsView;

  private View gvHomeClassifyView;

  private View gvHomeAdvertisingView;

  private View gvHomeGoodsView;

  private View ivHomeMakeMoneyView;

  private View lvHomeAdvertMoreView;

  private View gvHomeBrandView;

  private View tvHomeSelectMoreView;

  /**
   * Marked UiThread because it looks up views and sets listeners on them; source is the root
   * searched for every id.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view without a listener is found and cast in one step. A missing id or a view of the wrong
    // type throws, and the quoted field description goes into the message.
    target.ssv = Utils.findRequiredViewAsType(source, R.id.ssv, "field 'ssv'", SlideShowView.class);
    target.tvHomeBalance = Utils.findRequiredViewAsType(source, R.id.tv_home_balance, "field 'tvHomeBalance'", TextView.class);
    // A view with a listener is first fetched as a plain View so that the same reference can be
    // cast into the fragment field, saved for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.tv_home_money, "field 'tvHomeMoney' and method 'onMoneyClick'");
    target.tvHomeMoney = Utils.castView(view, R.id.tv_home_money, "field 'tvHomeMoney'", TextView.class);
    tvHomeMoneyView = view;
    // The debouncing listener lets a click through only when no other such click is pending, so a
    // fast double tap reaches onMoneyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoneyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_buy_package, "field 'ivHomeBuyPackage' and method 'onBuyPackageClick'");
    target.ivHomeBuyPackage = Utils.castView(view, R.id.iv_home_buy_package, "field 'ivHomeBuyPackage'", ImageView.class);
    ivHomeBuyPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyPackageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_advertising, "field 'tvHomeAdvertising' and method 'onBrandMoreClick'");
    target.tvHomeAdvertising = Utils.castView(view, R.id.tv_home_advertising, "field 'tvHomeAdvertising'", TextView.class);
    tvHomeAdvertisingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_goods, "field 'tvHomeGoods' and method 'onAdvertClick'");
    target.tvHomeGoods = Utils.castView(view, R.id.tv_home_goods, "field 'tvHomeGoods'", TextView.class);
    tvHomeGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvertClick();
      }
    });
    // Grids and lists get an item listener instead of a click listener; setOnItemClickListener
    // needs the cast to AdapterView.
    view = Utils.findRequiredView(source, R.id.gv_home_classify, "field 'gvHomeClassify' and method 'onClassifyItemClick'");
    target.gvHomeClassify = Utils.castView(view, R.id.gv_home_classify, "field 'gvHomeClassify'", ScrollGridView.class);
    gvHomeClassifyView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // All four values are passed on unchanged: the adapter view, the tapped row's view, its
        // position and its row id, so tapping the third cell gives position 2.
        target.onClassifyItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_home_advertising, "field 'gvHomeAdvertising' and method 'onAdvertItemClick'");
    target.gvHomeAdvertising = Utils.castView(view, R.id.gv_home_advertising, "field 'gvHomeAdvertising'", ScrollGridView.class);
    gvHomeAdvertisingView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onAdvertItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_home_goods, "field 'gvHomeGoods' and method 'onHotGoodsItemClick'");
    target.gvHomeGoods = Utils.castView(view, R.id.gv_home_goods, "field 'gvHomeGoods'", ScrollGridView.class);
    gvHomeGoodsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onHotGoodsItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_make_money, "field 'ivHomeMakeMoney' and method 'onMakeMoneyClick'");
    target.ivHomeMakeMoney = Utils.castView(view, R.id.iv_home_make_money, "field 'ivHomeMakeMoney'", ImageView.class);
    ivHomeMakeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeMoneyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_home_advert_more, "field 'lvHomeAdvertMore' and method 'onAdvertMoreItemClick'");
    target.lvHomeAdvertMore = Utils.castView(view, R.id.lv_home_advert_more, "field 'lvHomeAdvertMore'", ScrollListView.class);
    lvHomeAdvertMoreView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onAdvertMoreItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_home_brand, "field 'gvHomeBrand' and method 'onBrandItemClick'");
    target.gvHomeBrand = Utils.castView(view, R.id.gv_home_brand, "field 'gvHomeBrand'", GridView.class);
    gvHomeBrandView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onBrandItemClick(p0, p1, p2, p3);
      }
    });
    // These three views get no listener, so only the fragment field is set, and unbind simply
    // nulls it.
    target.svHomeMain = Utils.findRequiredViewAsType(source, R.id.sv_home_main, "field 'svHomeMain'", ScrollViewExtend.class);
    target.srlHomeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_home_refresh, "field 'srlHomeRefresh'", SwipeRefreshLayout.class);
    target.vtvHomeMakeMoney = Utils.findRequiredViewAsType(source, R.id.vtv_home_make_money, "field 'vtvHomeMakeMoney'", VerticalTextview.class);
    view = Utils.findRequiredView(source, R.id.tv_home_select_more, "field 'tvHomeSelectMore' and method 'onSelectMoreClick'");
    target.tvHomeSelectMore = Utils.castView(view, R.id.tv_home_select_more, "field 'tvHomeSelectMore'", TextView.class);
    tvHomeSelectMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMoreClick();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so every field is
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run. Failing here stops a second run from calling
    // methods on the private view fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the fragment drop its references to views of a layout that is
    // going away.
    target.ssv = null;
    target.tvHomeBalance = null;
    target.tvHomeMoney = null;
    target.ivHomeBuyPackage = null;
    target.tvHomeAdvertising = null;
    target.tvHomeGoods = null;
    target.gvHomeClassify = null;
    target.gvHomeAdvertising = null;
    target.gvHomeGoods = null;
    target.ivHomeMakeMoney = null;
    target.lvHomeAdvertMore = null;
    target.gvHomeBrand = null;
    target.svHomeMain = null;
    target.srlHomeRefresh = null;
    target.vtvHomeMakeMoney = null;
    target.tvHomeSelectMore = null;

    // Removing the listener drops the anonymous object that holds the fragment, so the view no
    // longer keeps the fragment reachable; the saved field is then cleared as well.
    tvHomeMoneyView.setOnClickListener(null);
    tvHomeMoneyView = null;
    ivHomeBuyPackageView.setOnClickListener(null);
    ivHomeBuyPackageView = null;
    tvHomeAdvertisingView.setOnClickListener(null);
    tvHomeAdvertisingView = null;
    tvHomeGoodsView.setOnClickListener(null);
    tvHomeGoodsView = null;
    ((AdapterView<?>) gvHomeClassifyView).setOnItemClickListener(null);
    gvHomeClassifyView = null;
    ((AdapterView<?>) gvHomeAdvertisingView).setOnItemClickListener(null);
    gvHomeAdvertisingView = null;
    ((AdapterView<?>) gvHomeGoodsView).setOnItemClickListener(null);
    gvHomeGoodsView = null;
    ivHomeMakeMoneyView.setOnClickListener(null);
    ivHomeMakeMoneyView = null;
    ((AdapterView<?>) lvHomeAdvertMoreView).setOnItemClickListener(null);
    lvHomeAdvertMoreView = null;
    ((AdapterView<?>) gvHomeBrandView).setOnItemClickListener(null);
    gvHomeBrandView = null;
    tvHomeSelectMoreView.setOnClickListener(null);
    tvHomeSelectMoreView = null;

    // Clearing target last marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
