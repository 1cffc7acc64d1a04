/*
 * Fixes the app's folder on external storage and a download folder inside it.
 */
package com.alletix.MQ.core.util;

import android.os.Environment;

public class Constants {

    /**
     * 外部存储上的应用目录。
     */
    public static class PathConstants {
        /**
         * Resolved once when the class loads, so later storage changes are not seen.
         */
        public static final String appRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MQ";
        public static final String downloadCacheDir = appRootDir + "/download";
    }
}
