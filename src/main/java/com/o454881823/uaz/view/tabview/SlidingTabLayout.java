/*
 * Builds one TextView tab per title inside a horizontal LinearLayout that scrolls when the tabs
 * are wider than the view. Tab clicks move the ViewPager and report to the listener. updateTab
 * recolours every tab and then scrolls the selected one toward the centre once layout has run.
 * setViewPager must be called before setCurrentTab, since both use mViewPager.
 */
package com.o454881823.uaz.view.tabview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.o454881823.uaz.R;

/**
 * 可横向滑动的标签栏：一个标题一个标签，点击切换 ViewPager，选中的标签文字变色加粗
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /**
     * Read by the posted scroll runnable, so it scrolls to the latest selection even if updateTab
     * ran again before layout.
     */
    private int mCurrentTab;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab container to the full width when the tabs are narrower
        // than the view.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        mViewPager = vp;
        mTabsContainer.removeAllViews();
        // 12 dp converted to pixels for the current density, e.g. 24 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the page already showing is reported as a reselect and does not
                    // call setCurrentItem.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Highlights the tab for the pager's current page when the tabs are first built.
        updateTab(vp.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mViewPager.setCurrentItem(currentTab);
        updateTab(currentTab);
    }

    private void updateTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(getResources().getColor(selected ? R.color.mian_color : R.color.cc_color));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // Posted so that positions and widths are measured before the scroll.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = mTabsContainer.getChildAt(mCurrentTab);
                // The tab is null when the index has no tab. Example: a tab at left 600 with width
                // 200 in a 1000-wide view scrolls to 600 - 400 = 200; smoothScrollTo clamps
                // negative targets.
                if (tab != null) {
                    // 选中的标签滚动到中间
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }
}
