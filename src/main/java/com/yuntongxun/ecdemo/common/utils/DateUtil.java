package com.yuntongxun.ecdemo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtil {

    /** 按 formatTime 的 mode 取格式, 0 为只有日期 */
    private static final String[] PATTERNS = {"yyyy-MM-dd", "HH:mm", "MM-dd HH:mm", "yyyy-MM-dd HH:mm"};

    /**
     * @param mode 1 时:分, 2 月-日 时:分, 3 年-月-日 时:分, 其它值只有日期
     */
    public static String formatTime(long time, int mode) {
        String pattern = mode > 0 && mode < PATTERNS.length ? PATTERNS[mode] : PATTERNS[0];
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 某日零点的毫秒数, month 从1起
     */
    public static long dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
