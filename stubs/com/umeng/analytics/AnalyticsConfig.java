package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics' AnalyticsConfig: keeps the log-encryption switch. Nothing is sent,
 * so the switch changes nothing else.
 */
public class AnalyticsConfig {

    public static volatile boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
