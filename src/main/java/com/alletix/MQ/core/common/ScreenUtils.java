/*
 * Reads the display width in pixels from the system resources, with no context needed.
 */
package com.alletix.MQ.core.common;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * 屏幕宽度(像素)。
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
