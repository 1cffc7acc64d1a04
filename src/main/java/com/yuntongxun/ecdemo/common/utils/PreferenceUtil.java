/*
 * Reads and writes settings in the application's default shared preferences. savePreference checks
 * each value against the SettingKey default before storing it.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alletix.MQ.MQApplication;

import java.io.InvalidClassException;

/**
 * 设置项的读写
 */
public class PreferenceUtil {

    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MQApplication.getInstance());
    }

    /**
     * 保存设置项. 值的类型须与该项默认值的类型相同, 否则抛出 InvalidClassException.
     * @param commit true 时同步写入, 否则后台写入
     */
    public static void savePreference(SettingKey key, Object value, boolean commit) throws InvalidClassException {
        Object defaultValue = key.getDefaultValue();
        // Only exact class equality passes: saving the String "false" under SETTINGS_FIRST_USE
        // throws, because that key's default is a Boolean. A null value, or a key with a null
        // default, skips the check.
        if (value != null && defaultValue != null && value.getClass() != defaultValue.getClass()) {
            throw new InvalidClassException(key.getKey() + " takes " + defaultValue.getClass().getName());
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Booleans are stored as booleans; every other type is stored as its toString text.
        if (value instanceof Boolean) {
            editor.putBoolean(key.getKey(), (Boolean) value);
        } else if (value == null) {
            // A null value removes the entry, so later reads that pass the default get the default
            // back.
            editor.remove(key.getKey());
        } else {
            editor.putString(key.getKey(), value.toString());
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
