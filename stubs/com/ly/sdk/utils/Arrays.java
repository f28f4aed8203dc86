// Replacement for the LY SDK's array tools.
package com.ly.sdk.utils;

public class Arrays {
    public static boolean contain(Object[] array, Object value) {
        return java.util.Arrays.asList(array).contains(value);
    }
}
