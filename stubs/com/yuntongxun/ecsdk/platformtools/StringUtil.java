/* Stand-in for the IM SDK (com.yuntongxun.ecsdk): string helpers and error results. */
package com.yuntongxun.ecsdk.platformtools;

import com.yuntongxun.ecsdk.ECError;

import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    public static boolean isEmptyArray(String[] values) {
        return values == null || values.length == 0;
    }

    public static String join(String[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; values != null && i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    public static String nullAsEmpty(String value) {
        return value == null ? "" : value;
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Null for a null or empty value. */
    public static String[] split(String value, String separator) {
        return isEmpty(value) ? null : value.split(Pattern.quote(separator));
    }

    /** Brings value into 1..count. */
    public static int clampToRange(int count, int value) {
        return Math.max(1, Math.min(count, value));
    }

    public static ECError buildError(int code) {
        return buildError(code, "");
    }

    public static ECError buildError(int code, String message) {
        return new ECError(code, message);
    }

    public static ECError buildResult(int code) {
        return buildError(code);
    }
}
