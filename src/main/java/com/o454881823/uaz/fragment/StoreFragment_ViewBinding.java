/*
 * Connects a StoreFragment's view fields and event handlers to views found under a root view, and
 * detaches them again. The constructor looks up each view by id and stores it in the fragment. It
 * sends clicks on the inventory text to onSpecialClick and pager page selections to
 * OnVpContentSelect. It keeps the clicked view, the pager and its listener so that a single unbind
 * call can clear the fields and remove both listeners.
 */
package com.o454881823.uaz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.o454881823.uaz.R;
import com.o454881823.uaz.view.tabview.SlidingTabLayout;

public class StoreFragment_ViewBinding<T extends StoreFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listeners it attached; the pager listener must be the
     * same instance that was added, or removal does nothing.
     */
    private View tvStoreInventoryView;

    private View vpStoreContentView;
    private ViewPager.OnPageChangeListener vpStoreContentListener;

    @UiThread
    public StoreFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error ButterKnife raises when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_store_inventory, "field 'tvStoreInventory' and method 'onSpecialClick'");
        target.tvStoreInventory = Utils.castView(view, R.id.tv_store_inventory, "field 'tvStoreInventory'", TextView.class);
        tvStoreInventoryView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so one
        // double tap does not run onSpecialClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpecialClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vp_store_content, "field 'vpStoreContent' and method 'OnVpContentSelect'");
        target.vpStoreContent = Utils.castView(view, R.id.vp_store_content, "field 'vpStoreContent'", ViewPager.class);
        vpStoreContentView = view;
        // Only page selection is forwarded, with the index unchanged, so selecting the third page
        // calls OnVpContentSelect(2); the scroll callbacks are left empty.
        vpStoreContentListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                target.OnVpContentSelect(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        ((ViewPager) view).addOnPageChangeListener(vpStoreContentListener);
        // These four views are bound as fields only, with no listeners, so unbind just nulls them.
        target.btStoreErrAgain = Utils.findRequiredViewAsType(source, R.id.bt_store_err_again, "field 'btStoreErrAgain'", Button.class);
        target.rlStoreLoadErr = Utils.findRequiredViewAsType(source, R.id.rl_store_load_err, "field 'rlStoreLoadErr'", RelativeLayout.class);
        target.llStoreLoadTrue = Utils.findRequiredViewAsType(source, R.id.ll_store_load_true, "field 'llStoreLoadTrue'", LinearLayout.class);
        target.stlStoreTab = Utils.findRequiredViewAsType(source, R.id.stl_store_tab, "field 'stlStoreTab'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvStoreInventory = null;
        target.vpStoreContent = null;
        target.btStoreErrAgain = null;
        target.rlStoreLoadErr = null;
        target.llStoreLoadTrue = null;
        target.stlStoreTab = null;

        tvStoreInventoryView.setOnClickListener(null);
        tvStoreInventoryView = null;

        ((ViewPager) vpStoreContentView).removeOnPageChangeListener(vpStoreContentListener);
        vpStoreContentListener = null;
        vpStoreContentView = null;

        this.target = null;
    }
}
