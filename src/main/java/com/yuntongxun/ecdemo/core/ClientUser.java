/*
 * Holds the IM account and profile fields of the current user, and converts them to and from JSON
 * text. toString writes every field, and from reads the same names back into an existing object.
 * Saving and restoring therefore go through these two methods.
 */
package com.yuntongxun.ecdemo.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前IM用户. toString() 的结果可保存, from() 再读回.
 */
public class ClientUser {

    private String userId;
    private String userName;
    private String appKey;
    private String appToken;
    /** 1 男, 2 女 */
    private int gender;
    private long birth;
    /**
     * Saved and restored together with the other fields.
     */
    private int infoVersion;

    public ClientUser(String userId) {
        this.userId = userId;
    }

    /**
     * 从 toString() 的结果读入各项; 无法读取时不变
     * @return 本对象
     */
    public ClientUser from(String text) {
        try {
            // Unparsable text throws here, before any field is assigned, so the object stays as it
            // was.
            JSONObject json = new JSONObject(text);
            // When the key is missing, userId keeps its current value, while the other text fields
            // become null.
            userId = json.optString("userId", userId);
            userName = json.optString("userName", null);
            appKey = json.optString("appKey", null);
            appToken = json.optString("appToken", null);
            // Missing numbers are read as 0.
            gender = json.optInt("gender");
            birth = json.optLong("birth");
            infoVersion = json.optInt("infoVersion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setInfoVersion(int infoVersion) {
        this.infoVersion = infoVersion;
    }

    @Override
    public String toString() {
        // JSONObject.put with a null value drops the key. Null text fields are therefore left out,
        // and from reads them back as null.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("appKey", appKey);
            json.put("appToken", appToken);
            json.put("gender", gender);
            json.put("birth", birth);
            json.put("infoVersion", infoVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
