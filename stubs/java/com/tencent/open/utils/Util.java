/*
 * Stand-in for the QQ open SDK's Util, which is not served: the one helper the app calls.
 */
package com.tencent.open.utils;

public class Util {

    private Util() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
