/*
 * Accepts 11 digits that start with 1 followed by 3 to 9, e.g. 13800000000 passes and 12800000001
 * fails.
 */
package com.o454881823.uaz.util;

public class PhoneUtils {

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }
}
