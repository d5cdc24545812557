/*
 * Makes a TextSwitcher cycle through a list of strings on a Handler loop. setText must run before
 * startAutoScroll, because its setFactory call creates the two TextViews the loop alternates
 * between, styled from the fields. setAnimTime supplies the slide animations. startAutoScroll
 * begins the loop, which shows the next string every mStillTime milliseconds until stopAutoScroll.
 */
package com.o454881823.uaz.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

/**
 * 垂直滚动的文字：依次显示文字列表，新的一行从下方进入，旧的一行向上退出
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float mTextSize = 14;
    private int mPadding = 5;
    private int mTextColor;
    private long mStillTime = 3000;
    private List<String> mTextList;
    /**
     * Starts at -1 so the first tick shows index 0; setTextList resets it so a new list starts
     * from its first string.
     */
    private int mIndex = -1;
    private Handler mHandler = new Handler();

    private Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mTextList != null && mTextList.size() > 0) {
                // Example with four strings: -1, 0, 1, 2, 3, then back to 0.
                mIndex = (mIndex + 1) % mTextList.size();
                // 下一行写进当前未显示的 TextView（按 getDisplayedChild 取），再切换过去
                TextView next = (TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0);
                next.setText(mTextList.get(mIndex));
                showNext();
            }
            // The task reposts even when the list is null or empty, so the loop keeps checking
            // until stopAutoScroll removes it.
            mHandler.postDelayed(this, mStillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> textList) {
        this.mTextList = textList;
        mIndex = -1;
    }

    /**
     * 设置文字大小(sp)、内边距(px)和颜色，并创建显示用的 TextView
     */
    public void setText(float textSize, int padding, int textColor) {
        this.mTextSize = textSize;
        this.mPadding = padding;
        this.mTextColor = textColor;
        setFactory(this);
    }

    public void setTextStillTime(long time) {
        this.mStillTime = time;
    }

    public void setAnimTime(long animDuration) {
        // Offsets are fractions of the view's own height: the incoming line moves from one height
        // below up to its place, and the outgoing line moves from its place to one height above.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        // Removing first keeps a single loop running, and post shows the first string at once
        // instead of after mStillTime.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.post(mScrollTask);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(mTextColor);
        // The size is applied as sp, so it scales with the user's font setting.
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        return t;
    }
}
