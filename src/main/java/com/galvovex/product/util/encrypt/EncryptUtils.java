package com.galvovex.product.util.encrypt;

import android.util.Base64;

/**
 * Encodes data for a URL.
 */
public class EncryptUtils {

    /** URL-safe Base64, on one line. */
    public static String encode(byte[] data) {
        // URL_SAFE uses - and _ in place of + and /, and the = padding is kept.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
