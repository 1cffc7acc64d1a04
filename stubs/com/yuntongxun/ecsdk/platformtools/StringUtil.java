/* Stand-in for the IM SDK (com.yuntongxun.ecsdk): string helpers and error results. */
package com.yuntongxun.ecsdk.platformtools;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.core.callbacks.push.BaseMeetingParser;
import com.yuntongxun.ecsdk.core.config.VoipPrefixConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {

    /** An account named by the cloud, without the voip prefix. */
    public static final class Account {

        public final String account;

        Account(String account) {
            this.account = account;
        }
    }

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

    /**
     * A member as the cloud names it: a VoIP account carries the voip prefix (VoipPrefixConfig), which is taken
     * off; a phone number has none and stays mobile.
     */
    public static BaseMeetingParser.MemberInfo parseMember(String value) {
        BaseMeetingParser.MemberInfo info = new BaseMeetingParser.MemberInfo(value);
        String prefix = VoipPrefixConfig.getVoipPrefix();
        if (!isEmpty(prefix) && value != null && value.startsWith(prefix)) {
            info.member = value.substring(prefix.length());
            info.isMobile = false;
        }
        return info;
    }

    public static BaseMeetingParser.MemberInfo parseMemberInfo(String value) {
        return parseMember(value);
    }

    public static Account parseAccount(String value) {
        return new Account(parseMember(value).member);
    }

    /** A cloud time "yyyy-MM-dd HH:mm:ss" in ms since 1970; 0 when it doesn't parse. */
    public static long parseDate(String value) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
