/*
 * Turns a parameter map into a 32-character uppercase hex MD5 signature string.
 */
package com.o454881823.uaz.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名：参数按 key 排序拼成 k1=v1&k2=v2&...&key=uaz.api.sign，取 MD5 大写
 */
public class MD5Utils {
    private static final String SIGN_KEY = "uaz.api.sign";

    public static String md5(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys in case-sensitive String order whatever the
        // caller's map type is, so {b=2, a=1} becomes "a=1&b=2&" ahead of the key part; a null
        // value is written as "null".
        for (Map.Entry<String, ?> entry : new TreeMap<>(map).entrySet()) {
            sb.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue())).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X pads each byte to two digits and prints negative bytes as unsigned, so -1
                // becomes "FF" and the 16-byte digest gives exactly 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing MD5 algorithm or UTF-8 charset is rethrown unchecked, so callers need no
            // try block.
            throw new RuntimeException(e);
        }
    }
}
