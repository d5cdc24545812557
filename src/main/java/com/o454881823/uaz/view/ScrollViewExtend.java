/*
 * Lets a ScrollView give up interception within one gesture as soon as total horizontal travel
 * exceeds vertical travel, so horizontally scrolling children keep receiving the touch events.
 */
package com.o454881823.uaz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mostly horizontal drags to its children (the horizontal grids inside it).
 */
public class ScrollViewExtend extends ScrollView {

    /**
     * Absolute travel accumulated since the last ACTION_DOWN, plus the previous pointer position.
     */
    private float xDistance, yDistance, xLast, yLast;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Example: moves of (+10,+3) then (-8,+4) add up to x=18 and y=7, so the drag is
                // left to the child. Otherwise ScrollView's own logic decides.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
