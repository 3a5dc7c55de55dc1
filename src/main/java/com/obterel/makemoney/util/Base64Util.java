/*
 * Converts strings to and from Base64 text with Android's default flags and the platform charset.
 */
package com.obterel.makemoney.util;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {

    public static String getStrFromBase64(String str) {
        String result = null;
        // Null or empty input returns null without decoding.
        if (!TextUtils.isEmpty(str)) {
            result = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
        }
        return result;
    }

    public static String makeStrToBase64(String str) {
        return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
    }
}
