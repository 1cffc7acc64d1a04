/*
 * Wraps one private SharedPreferences file. Instance methods read and write flags; the static
 * helpers open the file afresh on each call through the application or the given context. The
 * login user is Java-serialized into bytes and Base64-encoded to fit a preference string, then
 * decoded the same way on load. Every write is committed synchronously.
 */
package com.alletix.MQ.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alletix.MQ.MQApplication;
import com.alletix.MQ.entity.ProfileDetailInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 登录相关的本地保存: 自动登录、首次启动等开关, 会话key, 以及当前登录用户(序列化后Base64保存)。
 */
public class LoginPrefs {

    private static final String PREFS_NAME = "mq_login_prefs";
    /**
     * Key of the serialized user; keys passed in by callers must not reuse it.
     */
    private static final String LOGIN_USER_KEY = "mq_login_user_key";

    private final SharedPreferences prefs;

    private LoginPrefs(Context context) {
        // The application context keeps a passed activity from being retained.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the same preferences file; nothing is kept between calls.
     */
    public static LoginPrefs getInstance(Context context) {
        return new LoginPrefs(context);
    }

    public boolean readBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void writeBoolean(String key, boolean value) {
        // commit() blocks until the write reaches disk.
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * "" when the key was never written.
     */
    public static String getString(String key) {
        return getInstance(MQApplication.getInstance()).prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        getInstance(MQApplication.getInstance()).prefs.edit().putString(key, value).commit();
    }

    /**
     * 读取保存的登录用户, 没有保存过或无法读取时返回null。
     */
    public static ProfileDetailInfo loadLoginUser(Context context) {
        // A null default tells "never saved" apart from saved data.
        String data = getInstance(context).prefs.getString(LOGIN_USER_KEY, null);
        if (data == null) {
            return null;
        }
        try {
            // If the stored bytes no longer fit the class, deserialization throws an IOException
            // and the method returns null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            ProfileDetailInfo user = (ProfileDetailInfo) in.readObject();
            in.close();
            return user;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveLoginUser(Context context, ProfileDetailInfo user) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Saving a null user stores a null object, which loadLoginUser reads back as null. A
            // user that cannot be serialized throws here, and nothing is written.
            out.writeObject(user);
            // close() flushes the buffered object data into the byte array before it is read.
            out.close();
            getInstance(context).prefs.edit()
                    .putString(LOGIN_USER_KEY, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (IOException e) {
            // On failure the previously saved user stays in place.
            e.printStackTrace();
        }
    }
}
