package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for Umeng social's UMSsoHandler: takes a platform's sign-in activity result.
 */
public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
