/*
 * Scales sizes from a 750-pixel-wide design to the current screen width and writes them into a
 * view's existing layout params. Every public method calls getLayoutParams on the view, so the
 * view must already have layout params, normally from being inflated or added to a parent.
 */
package com.o454881823.uaz.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * 按 750px 宽的设计稿适配：设计稿上的 px 乘以 屏幕宽 / 750
 */
public class SizeUtils {

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int scale(Context context, int px) {
        // Multiplying before dividing keeps precision in integer arithmetic: 375 design px on a
        // 1080-px screen gives 375*1080/750 = 540. Any fraction is truncated.
        return px * screenWidth(context) / 750;
    }

    /**
     * 高 = 屏幕宽 / ratio（如 2.0 为 2:1 的横幅）
     */
    public static void setChangeViewHeight(Context context, View view, double ratio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Example: a 1080-px screen width with ratio 2.0 gives a height of 540.
        lp.height = (int) (screenWidth(context) / ratio);
        view.setLayoutParams(lp);
    }

    /**
     * 横向滑动的一行 GridView：每列宽 w（设计稿 px），共 count 列；行高由子项决定（子项图片自行适配到 h）
     */
    public static void setChangeHorizontalView(Context context, GridView gridView, int w, int h, int count) {
        int columnWidth = scale(context, w);
        ViewGroup.LayoutParams lp = gridView.getLayoutParams();
        // The grid is made exactly count columns wide. For example, w=200 and count=5 on a 1080-px
        // screen gives columns of 288 and a total width of 1440. NO_STRETCH keeps each column at
        // that width instead of spreading them.
        lp.width = columnWidth * count;
        gridView.setLayoutParams(lp);
        gridView.setColumnWidth(columnWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
    }

    /**
     * 宽高都按设计稿 px 适配
     */
    public static void setChangeView(Context context, View view, int w, int h) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = scale(context, w);
        lp.height = scale(context, h);
        view.setLayoutParams(lp);
    }

    /**
     * 两列商品格子的方图：边长为半个屏幕宽
     */
    public static void setChangeViewHotPustImg(Context context, ImageView imageView) {
        setChangeView(context, imageView, 375, 375);
    }

    public static void setViewSize(Context context, View view, int w, int h) {
        setChangeView(context, view, w, h);
    }
}
