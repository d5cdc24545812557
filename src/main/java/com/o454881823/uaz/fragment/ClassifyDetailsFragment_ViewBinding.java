/*
 * Binds the fragment's four views by ID onto its fields and sends item clicks on the two grids to
 * its onSecondItemClick and onBottomItemClick handlers. unbind clears those fields and listeners
 * and can run only once per binding.
 */
package com.o454881823.uaz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.o454881823.uaz.R;
import com.o454881823.uaz.view.ScrollGridView;

public class ClassifyDetailsFragment_ViewBinding<T extends ClassifyDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the subcategory grid.
   */
  private View view2131427643;

  /**
   * Kept so that unbind can remove the click listener from the product grid.
   */
  private View view2131427644;

  @UiThread
  public ClassifyDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the layout lacks
    // this ID.
    view = Utils.findRequiredView(source, R.id.gv_store_other_second, "field 'gvStoreOtherSecond' and method 'onSecondItemClick'");
    target.gvStoreOtherSecond = Utils.castView(view, R.id.gv_store_other_second, "field 'gvStoreOtherSecond'", ScrollGridView.class);
    view2131427643 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        // Passes the grid's arguments to the fragment unchanged, so position indexes its
        // subcategory list.
        target.onSecondItemClick(parent, clickedView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_store_other_details, "field 'gvStoreOtherDetails' and method 'onBottomItemClick'");
    target.gvStoreOtherDetails = Utils.castView(view, R.id.gv_store_other_details, "field 'gvStoreOtherDetails'", ScrollGridView.class);
    view2131427644 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        target.onBottomItemClick(parent, clickedView, position, id);
      }
    });
    target.xsvStoreClass = Utils.findRequiredViewAsType(source, R.id.xsv_store_class, "field 'xsvStoreClass'", XScrollView.class);
    target.xrvStoreClassRefresh = Utils.findRequiredViewAsType(source, R.id.xrv_store_class_refresh, "field 'xrvStoreClassRefresh'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvStoreOtherSecond = null;
    target.gvStoreOtherDetails = null;
    target.xsvStoreClass = null;
    target.xrvStoreClassRefresh = null;

    ((AdapterView<?>) view2131427643).setOnItemClickListener(null);
    view2131427643 = null;
    ((AdapterView<?>) view2131427644).setOnItemClickListener(null);
    view2131427644 = null;

    this.target = null;
  }
}
