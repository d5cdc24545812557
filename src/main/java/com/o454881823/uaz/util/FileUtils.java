/*
 * Deletes a file by path and reports success as a boolean. Also builds the app's external cache
 * directory path with a trailing separator, ready for a file name to be appended, which relies on
 * MyApplication having stored its Context.
 */
package com.o454881823.uaz.util;

import com.o454881823.uaz.MyApplication;

import java.io.File;

public class FileUtils {

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /**
     * 外部存储上本应用的缓存目录，以 / 结尾
     */
    public static String getSDCardPath() {
        return MyApplication.getContext().getExternalCacheDir().getAbsolutePath() + File.separator;
    }
}
