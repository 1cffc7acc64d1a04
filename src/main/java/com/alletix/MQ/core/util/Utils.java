/*
 * Small helpers for checking the network and making a six-digit code.
 */
package com.alletix.MQ.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.Random;

public class Utils {

    /**
     * Same test as MQActivitySupport.isNetworkConnected: true while a connection is being set up.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A connection still being set up counts as available, so a request made right after
            // can still fail.
            if (ni != null && ni.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 6位数字的短信验证码。
     */
    public static String randomCode() {
        // nextInt(1000000) gives 0 to 999999, and %06d zero-pads the result, so 42 becomes
        // "000042".
        return String.format(Locale.US, "%06d", new Random().nextInt(1000000));
    }
}
