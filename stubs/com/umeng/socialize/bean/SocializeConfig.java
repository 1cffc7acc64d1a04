package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for Umeng social's SocializeConfig (SSO handler lookup). No platform client signs in
 * here, so no SSO handler is registered and every request code gets null.
 */
public class SocializeConfig {

    private static final SocializeConfig config = new SocializeConfig();

    public static SocializeConfig getSocializeConfig() {
        return config;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
