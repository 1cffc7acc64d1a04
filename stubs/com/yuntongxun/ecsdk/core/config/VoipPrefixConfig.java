/*
 * Stand-in for the IM SDK (com.yuntongxun.ecsdk.core.config): the prefix the cloud puts before VoIP accounts;
 * a member without it is a phone number (see StringUtil.parseMember).
 */
package com.yuntongxun.ecsdk.core.config;

public class VoipPrefixConfig {

    private static volatile String voipPrefix;

    public static void setVoipPrefix(String prefix) {
        voipPrefix = prefix;
    }

    public static String getVoipPrefix() {
        return voipPrefix;
    }
}
