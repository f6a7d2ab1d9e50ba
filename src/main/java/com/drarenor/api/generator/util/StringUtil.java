/*
 * Treats a null or zero-length string as empty; spaces count as content.
 */
package com.drarenor.api.generator.util;

public final class StringUtil {

    StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
