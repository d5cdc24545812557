/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, using the UTF-8 bytes of a fixed key
 * string, and returns the ciphertext as single-line Base64.
 */
package com.o454881823.uaz.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 与服务端(.NET)一致的 DES 加密：DES/CBC/PKCS5Padding，key 与 IV 相同
 */
public class DESUtils {
    private static final String KEY = "o4548818";

    public static String EncryptAsDoNet(String s) throws Exception {
        // DESKeySpec reads the first 8 bytes, and DES CBC needs an 8-byte IV, so the key string
        // must encode to at least 8 UTF-8 bytes.
        byte[] key = KEY.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        // NO_WRAP keeps line breaks out of the Base64 result.
        return Base64.encodeToString(cipher.doFinal(s.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
