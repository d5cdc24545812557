/*
 * Converts pixels to dp by dividing by the screen density and rounding: 30 px at density 3.0 gives
 * 10.5, which truncates to 10.
 */
package com.o454881823.uaz.util;

import android.content.Context;

public class DensityUtils {

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
