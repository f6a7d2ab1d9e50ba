/*
 * Builds Java-style names from dot-separated API ids and underscore-separated names. Each segment
 * goes through format2Hump, which uppercases its first character and lowercases the rest, and the
 * pieces are joined with no separator. getClassName is the base for the Param and Result names,
 * getResourcesName keeps only the inner segments, and getOperationName returns the last segment
 * unchanged.
 */
package com.drarenor.api.generator.util;

import java.util.Arrays;

public final class NameFormatUtil {

    static final String UNDER_LINE = "_";
    // 因為 "." 是正則表達式特殊字符，統一加 "\\"
    static final String DOT = "\\.";

    /**
     * Package-private constructor; every member is static, so callers never need an instance.
     */
    NameFormatUtil() {
    }

    /**
     * 取得 ClassName
     *
     * @param apiId
     * @return
     */
    public static String getClassName(String apiId) {
        if (StringUtil.isEmpty(apiId)) {
            return "";
        }
        // For "abc.user.query" this yields AbcUserQuery; split drops trailing empty parts, and
        // empty inner parts add nothing.
        String[] apiNames = apiId.split(DOT);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < apiNames.length; i++) {
            result.append(format2Hump(apiNames[i]));
        }
        return result.toString();
    }

    /**
     * 取得 ResourcesName
     *
     * @param apiId
     * @return
     */
    public static String getResourcesName(String apiId) {
        if (StringUtil.isEmpty(apiId)) {
            return "";
        }
        String[] apiNames = apiId.split(DOT);
        StringBuilder result = new StringBuilder();
        // Skips the first and last segments, so "abc.user.query" gives User, and an id of one or
        // two segments gives an empty string.
        for (int i = 1; i < apiNames.length - 1; i++) {
            result.append(format2Hump(apiNames[i]));
        }
        return result.toString();
    }

    /**
     * 取得 Operation name
     *
     * @param apiId
     * @return
     */
    public static String getOperationName(String apiId) {
        if (StringUtil.isEmpty(apiId)) {
            return "";
        }
        // Keeps only the last segment with its case untouched, e.g. query; an id made only of dots
        // splits into no parts and returns null.
        return Arrays.stream(apiId.split(DOT))
                .reduce((first, second) -> second)
                .orElse(null);
    }

    /**
     * 取得 root param class name
     *
     * @param apiId
     * @return
     */
    public static String getRootParamName(String apiId) {
        return getClassName(apiId) + "Param";
    }

    /**
     * 取得 response param class name
     *
     * @param apiId
     * @return
     */
    public static String getRespParamName(String apiId) {
        return getClassName(apiId) + "Result";
    }

    public static String formatClassName(String className) {
        // Throws NullPointerException on null input. "USER_INFO" becomes UserInfo, and a name
        // without underscores, such as "order", becomes Order.
        if (className.contains(UNDER_LINE)) {
            String[] names = className.split(UNDER_LINE);
            StringBuilder name = new StringBuilder();
            for (String str : names) {
                name.append(format2Hump(str));
            }
            return name.toString();
        } else {
            return format2Hump(className);
        }
    }

    public static String formatFieldName(String fieldName) {
        if (fieldName.contains(UNDER_LINE)) {
            String[] names = fieldName.split(UNDER_LINE);
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                String str = names[i];
                // The first part is lowercased whole and later parts are capitalized, so
                // "USER_NAME" becomes userName.
                if (i == 0) {
                    name.append(str.toLowerCase());
                } else {
                    name.append(format2Hump(str));
                }
            }
            return name.toString();
        } else {
            // Without underscores the whole name is lowercased, so "userName" becomes username.
            return fieldName.toLowerCase();
        }
    }

    /**
     * Returns "" for empty input, so an empty part adds nothing to the name.
     */
    private static String format2Hump(String name) {
        if (StringUtil.isEmpty(name)) {
            return "";
        }
        // 第一碼大寫，其餘轉小寫
        String first = name.substring(0, 1);
        // For a one-character name this is empty, so "a" becomes A.
        String other = name.substring(1);
        return first.toUpperCase() + other.toLowerCase();
    }
}
