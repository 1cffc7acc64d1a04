package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' MobclickAgent. Nothing is sent: each call is kept in memory as one
 * line in {@link #records}, e.g. "onResume MQMainActivity", "onEvent regist_newAccount",
 * "onEvent share {to=group}", "onPageStart mainme".
 */
public class MobclickAgent {

    public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call, String what) {
        records.add(call + " " + what);
    }

    public static void updateOnlineConfig(Context context) {
        record("updateOnlineConfig", context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        record("onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("onEvent", eventId + " " + attributes);
    }

    public static void onPageStart(String page) {
        record("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd", page);
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess", context.getClass().getSimpleName());
    }
}
