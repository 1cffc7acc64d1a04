/*
 * Converts dp to pixels using the system display density.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.content.res.Resources;

/**
 * 屏幕密度换算
 */
public class DensityUtil {

    /** dp 换算为像素 */
    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10.3 dp at density 2.0 gives
        // 20.6 + 0.5, which truncates to 21.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
