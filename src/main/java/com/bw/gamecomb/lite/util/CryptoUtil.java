/*
 * Encrypts and decrypts byte ranges with AES in CBC mode under one fixed key and IV, and converts
 * bytes to and from Base64 text without line breaks. The four helpers are independent, so sending
 * data as text takes cipher then encode, and reading it back takes decode then decipher.
 */
package com.bw.gamecomb.lite.util;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通讯加解密：AES/CBC 加密，Base64 编码
 */
public class CryptoUtil {
    private static final byte[] KEY = "gC8wSdK2l1teP0lt".getBytes();
    private static final byte[] IV = "bW4gAmEc0mB1v3c7".getBytes();

    private static byte[] run(int mode, byte[] data, int off, int len)
            throws GeneralSecurityException {
        // A new Cipher per call means no cipher state is shared between threads; PKCS5 padding
        // rounds output up to whole 16-byte blocks, e.g. 20 bytes in gives 32 out and 16 bytes in
        // also gives 32.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(data, off, len);
    }

    public static byte[] cipher(byte[] data, int off, int len) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, data, off, len);
    }

    public static byte[] decipher(byte[] data, int off, int len) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, data, off, len);
    }

    public static byte[] encode(byte[] data, int off, int len) {
        return Base64.encode(data, off, len, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data, int off, int len) {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        return Base64.decode(data, off, len, Base64.NO_WRAP);
    }
}
