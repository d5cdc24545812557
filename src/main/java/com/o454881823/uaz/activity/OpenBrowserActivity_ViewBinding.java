/*
 * Butter Knife binding that, on construction, finds the progress bar and container by id in the
 * source view and assigns them to the activity's package-visible fields. unbind clears both fields
 * and may run only once.
 */
package com.o454881823.uaz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.o454881823.uaz.R;

public class OpenBrowserActivity_ViewBinding<T extends OpenBrowserActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OpenBrowserActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is of another type.
        target.pbOpenHead = Utils.findRequiredViewAsType(source, R.id.pb_open_head, "field 'pbOpenHead'", ProgressBar.class);
        target.llOpenBrowserMain = Utils.findRequiredViewAsType(source, R.id.ll_open_browser_main, "field 'llOpenBrowserMain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of working on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pbOpenHead = null;
        target.llOpenBrowserMain = null;

        this.target = null;
    }
}
