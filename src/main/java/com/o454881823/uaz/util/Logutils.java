/*
 * These are thin wrappers over android.util.Log; the one-argument forms log under the fixed tag
 * "uaz", and the two-argument form logs under the caller's tag.
 */
package com.o454881823.uaz.util;

import android.util.Log;

public class Logutils {
    private static final String TAG = "uaz";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
