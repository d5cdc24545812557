/*
 * Connects MeFragment to its inflated layout: the constructor looks up each required view, stores
 * it in the fragment's fields, and attaches click and item-click listeners that call the
 * fragment's handler methods. The views that have listeners are also kept here so unbind can
 * remove those listeners. unbind clears the fragment's fields and then this binding's own
 * references, so it may be called only once.
 */
package com.o454881823.uaz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.o454881823.uaz.R;
import com.o454881823.uaz.view.ScrollGridView;
import com.o454881823.uaz.view.ScrollViewExtend;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; a null value marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Only the five views with listeners are kept, so unbind can detach them.
     */
    private View tvMeSetView;
    private View gvMeMustToolView;
    private View gvMeOtherToolView;
    private View gvMeZhongView;
    private View ivMeHeadPortraitView;

    @UiThread
    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing from the layout, so
        // the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.tv_me_set, "field 'tvMeSet' and method 'onSetClick'");
        target.tvMeSet = Utils.castView(view, R.id.tv_me_set, "field 'tvMeSet'", TextView.class);
        tvMeSetView = view;
        // The debouncing listener drops a repeated click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetClick();
            }
        });
        // Views without handlers are only looked up and cast to their type, and are not stored
        // here.
        target.tvMePhone = Utils.findRequiredViewAsType(source, R.id.tv_me_phone, "field 'tvMePhone'", TextView.class);
        target.rlMeTop = Utils.findRequiredViewAsType(source, R.id.rl_me_top, "field 'rlMeTop'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.gv_me_must_tool, "field 'gvMeMustTool' and method 'onMustToolItemClick'");
        target.gvMeMustTool = Utils.castView(view, R.id.gv_me_must_tool, "field 'gvMeMustTool'", ScrollGridView.class);
        gvMeMustToolView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onMustToolItemClick(p0, p1, p2, p3);
            }
        });
        view = Utils.findRequiredView(source, R.id.gv_me_other_tool, "field 'gvMeOtherTool' and method 'onOtherToolItemClick'");
        target.gvMeOtherTool = Utils.castView(view, R.id.gv_me_other_tool, "field 'gvMeOtherTool'", ScrollGridView.class);
        gvMeOtherToolView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onOtherToolItemClick(p0, p1, p2, p3);
            }
        });
        view = Utils.findRequiredView(source, R.id.gv_me_zhong, "field 'gvMeZhong' and method 'onMainItemClick'");
        target.gvMeZhong = Utils.castView(view, R.id.gv_me_zhong, "field 'gvMeZhong'", GridView.class);
        gvMeZhongView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onMainItemClick(p0, p1, p2, p3);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_me_head_portrait, "field 'ivMeHeadPortrait' and method 'onHeadClick'");
        target.ivMeHeadPortrait = Utils.castView(view, R.id.iv_me_head_portrait, "field 'ivMeHeadPortrait'", ImageView.class);
        ivMeHeadPortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeadClick();
            }
        });
        target.tvMeV = Utils.findRequiredViewAsType(source, R.id.tv_me_v, "field 'tvMeV'", TextView.class);
        target.svMeMain = Utils.findRequiredViewAsType(source, R.id.sv_me_main, "field 'svMeMain'", ScrollViewExtend.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of running into the already nulled view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fragment's view fields are nulled first, so the fragment keeps no references to
        // views after unbinding.
        target.tvMeSet = null;
        target.tvMePhone = null;
        target.rlMeTop = null;
        target.gvMeMustTool = null;
        target.gvMeOtherTool = null;
        target.gvMeZhong = null;
        target.ivMeHeadPortrait = null;
        target.tvMeV = null;
        target.svMeMain = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        this.tvMeSetView.setOnClickListener(null);
        this.tvMeSetView = null;
        ((AdapterView<?>) this.gvMeMustToolView).setOnItemClickListener(null);
        this.gvMeMustToolView = null;
        ((AdapterView<?>) this.gvMeOtherToolView).setOnItemClickListener(null);
        this.gvMeOtherToolView = null;
        ((AdapterView<?>) this.gvMeZhongView).setOnItemClickListener(null);
        this.gvMeZhongView = null;
        this.ivMeHeadPortraitView.setOnClickListener(null);
        this.ivMeHeadPortraitView = null;

        this.target = null;
    }
}
