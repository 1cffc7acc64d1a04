package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager. No push service runs: the client id is made once
 * per install and kept in SharedPreferences, as is the bound alias.
 */
public class PushManager {

    private static final String PREFS = "getui_push";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        getClientid(context);
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).commit();
        }
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        return prefs(context).edit().putString("alias", alias).commit();
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return prefs(context).edit().remove("alias").commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
