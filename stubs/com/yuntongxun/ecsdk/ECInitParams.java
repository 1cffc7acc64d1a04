/*
 * Stand-in for the IM SDK (com.yuntongxun.ecsdk): the account a login is made with (see ECDevice.login).
 * Only the user id is checked; app key, token and mode are kept as given (there is no server to check them).
 */
package com.yuntongxun.ecsdk;

public class ECInitParams {

    public enum LoginMode { FORCE_LOGIN, AUTO }

    private String userid;
    private String appKey;
    private String token;
    private LoginMode mode = LoginMode.AUTO;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }
}
