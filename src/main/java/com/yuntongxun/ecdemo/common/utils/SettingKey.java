/*
 * Lists each setting's preference key and default value. The class of the default is the only type
 * PreferenceUtil.savePreference accepts for that key: String for the empty-text entries and
 * Boolean for the flags.
 */
package com.yuntongxun.ecdemo.common.utils;

/**
 * 设置项: 保存时的键和未保存时的默认值
 */
public enum SettingKey {

    SETTINGS_APPKEY("com.yuntongxun.ecdemo_appkey", ""),
    SETTINGS_TOKEN("com.yuntongxun.ecdemo_token", ""),
    /** 当前IM用户, ClientUser.toString() 的结果 */
    SETTINGS_REGIST_AUTO("com.yuntongxun.ecdemo_account", ""),
    SETTINGS_YUNTONGXUN_ACCOUNT("com.yuntongxun.ecdemo_yuntongxun_account", ""),
    /**
     * ECServiceHelper casts the defaults of the sound and shake keys to Boolean, so these defaults
     * must stay Boolean.
     */
    SETTINGS_FIRST_USE("com.yuntongxun.ecdemo_first_use", Boolean.TRUE),
    SETTINGS_NEW_MSG_SOUND("com.yuntongxun.ecdemo_new_msg_sound", Boolean.TRUE),
    SETTINGS_NEW_MSG_SHAKE("com.yuntongxun.ecdemo_new_msg_shake", Boolean.TRUE);

    private final String key;
    /**
     * Also used as the fallback when nothing has been stored yet.
     */
    private final Object defaultValue;

    SettingKey(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
