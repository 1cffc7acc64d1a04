/*
 * Base FragmentActivity that the screens in this package extend, gathering shared helpers:
 * network, GPS and storage checks with dialogs that lead to system settings, toasts,
 * notifications, keyboard control, navigation, fragment replacement, a single progress dialog,
 * preference reads and analytics tracking. onCreate must run first, because it sets the context,
 * fragment manager and notification manager that the other methods and the package's listener
 * classes read. Subclasses receive broadcasts by calling registerActions and overriding
 * onActionReceived, and the shared receiver is unregistered in onDestroy. Analytics session calls
 * follow onResume and onPause, and the keyboard is hidden in onStop and before each navigation.
 */
package com.alletix.MQ.core.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.R;
import com.alletix.MQ.core.callback.ActivityController;
import com.alletix.MQ.core.callback.FragmentSwitcher;
import com.alletix.MQ.core.fragment.MQFragment;
import com.alletix.MQ.core.widget.MQProgressDialog;
import com.yuntongxun.ecdemo.common.dialog.ConfirmDialog;
import com.yuntongxun.ecdemo.common.utils.PreferenceUtil;
import com.yuntongxun.ecdemo.common.utils.SettingKey;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.util.Map;

public class MQActivitySupport extends FragmentActivity implements ActivityController, FragmentSwitcher {

    /**
     * Support fragment manager set in onCreate; replaceFragment and showProgress use it, so both
     * need onCreate to have run.
     */
    public FragmentManager fragmentManager;

    /**
     * Package-private so the listener classes in this package can start activities through it; it
     * is null until onCreate assigns this.
     */
    Context context = null;

    private NotificationManager notificationManager;

    /**
     * Created lazily by registerActions and reused on later calls; onDestroy unregisters it only
     * if it exists.
     */
    private ActionReceiver actionReceiver;

    /**
     * The one progress dialog this activity shows; non-null means it is on screen, and
     * dismissProgress resets it to null.
     */
    private MQProgressDialog progressDialog;

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are dropped here, so onActionReceived can rely on getAction
            // being non-null.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            onActionReceived(context, intent);
        }
    }

    /**
     * Empty hook; subclasses override it to handle the actions they passed to registerActions.
     */
    protected void onActionReceived(Context context, Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else so the helpers and listener classes that read context work
        // from here on.
        context = this;
        fragmentManager = getSupportFragmentManager();
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // 后台统计统计
        com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
        // Turns on fragment manager debug logging for the whole process, not just this activity.
        FragmentManager.enableDebugLogging(true);
        com.umeng.analytics.AnalyticsConfig.enableEncrypt(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 隐藏软键盘
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        if (actionReceiver != null) {
            // unregisterReceiver throws if the receiver is not currently registered; the exception
            // is swallowed so super.onDestroy still runs.
            try {
                unregisterReceiver(actionReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        LogUtils.i("on back pressed...");
    }

    /**
     * 判断网络是否可用
     */
    @Override
    public boolean isNetworkConnected() {
        // Counts a network that is still connecting as available and shows no dialog, unlike
        // checkNetworkAvailable.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查网络
     */
    @Override
    public boolean checkNetworkAvailable() {
        // Returns true at the first network reporting CONNECTED; otherwise, including when no
        // connectivity service exists, it shows the network settings dialog and returns false.
        // Networks that are only connecting do not count here.
        boolean flag = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            showNetworkSettingsDialog();
        } else {
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (NetworkInfo.State.CONNECTED == networkInfos[i].getState()) {
                        flag = true;
                        return flag;
                    }
                }
            }
            showNetworkSettingsDialog();
        }
        return flag;
    }

    /**
     * gps是否可用
     */
    @Override
    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * network定位是否可用
     */
    @Override
    public boolean isNetworkLocationEnabled() {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void checkExternalStorage() {
        // Any state other than mounted, such as removed or shared, raises a dialog that cannot be
        // cancelled and whose listener opens system settings.
        String check = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(check))  {
            // 检查是否存在SD卡
            ConfirmDialog sdConfirm = ConfirmDialog.newConfirmDialog(context, "请检查内存卡",
                    new GoToSettingsListener(this));

            sdConfirm.setTitle(R.string.prompt);
            sdConfirm.setCanceledOnTouchOutside(false);
            sdConfirm.setCancelable(false);
            sdConfirm.show();
        }
    }

    /**
     * 显示网络设置界面
     */
    public void showNetworkSettingsDialog() {
        // WirelessSettingsListener is the only listener passed, so it is the path to the wireless
        // settings screen; the dialog cannot be dismissed by touching outside or pressing back.
        ConfirmDialog networkDialog = ConfirmDialog.newChoiceDialog(context, context.getString(R.string.check_connection),
                context.getString(R.string.menu_settings),
                context.getString(R.string.close), new WirelessSettingsListener(this), null);

        networkDialog.setTitle(R.string.prompt);
        networkDialog.setCanceledOnTouchOutside(false);
        networkDialog.setCancelable(false);
        networkDialog.show();
    }

    /**
     * 显示Toast
     */
    @Override
    public void showToast(String msg, int duration) {
        ToastUtil.showMessage(msg, duration);
    }

    /**
     * 显示Toast
     */
    @Override
    public void showToastOnUiThread(String msg) {
        // Posts a ToastRunnable to the UI thread, so this may be called from worker threads; the
        // toast is always short.
        this.runOnUiThread(new ToastRunnable(this, msg));
    }

    public void showToastById(int resId) {
        // Resolves the string resource before posting, so resId must be a valid string id.
        showToastOnUiThread(getString(resId));
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Without a focused view there is no window token to hide from, so nothing happens;
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        if (this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void requestInputSoftware(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput acts on the view that currently has input focus, so the view must be
        // focused first; SHOW_IMPLICIT marks the request as implicit.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void registerActions(String[] actions) {
        // A null array registers nothing; an empty array registers the receiver with a filter that
        // matches no action.
        if (actions != null) {
            IntentFilter intentFilter = new IntentFilter();
            for (String i : actions) {
                intentFilter.addAction(i);
            }
            // 注册广播接收消息
            if (actionReceiver == null) {
                // All calls share one receiver instance, and each call registers it with that
                // call's filter.
                actionReceiver = new ActionReceiver();
            }
            this.registerReceiver(actionReceiver, intentFilter);
        }
    }

    public String getPreference(SettingKey settingKey) {
        // The setting's default value must be a String; any other type makes this cast throw
        // ClassCastException.
        return PreferenceUtil.getSharedPreferences().getString(settingKey.getKey(), (String) settingKey.getDefaultValue());
    }

    protected Boolean getBooleanPreference(SettingKey settingKey) {
        // Same rule as getPreference, but the default value must be a Boolean.
        return PreferenceUtil.getSharedPreferences().getBoolean(settingKey.getKey(), (Boolean)settingKey.getDefaultValue());
    }

    /**
     * 显示通知
     */
    @Override
    public void showNotification(int ico, String ticker, String title, Class<?> cls, String content) {
        // cls is the activity opened when the notification is tapped; content is both the body
        // text and the extra named "to" in that activity's intent.
        Intent notificationIntent = new Intent(context, cls);

        notificationIntent.putExtra("to", content);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start a task from outside an activity.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Notification notification = new Notification();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it; the defaults line below
        // adds the default sound on top of any other defaults.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = ico;
        notification.tickerText = ticker;
        notification.extras.putString(Notification.EXTRA_TITLE, title);
        notification.extras.putString(Notification.EXTRA_TEXT, content);
        notification.defaults |= Notification.DEFAULT_SOUND;
        // The intent of this call replaces the extras of the one posted before.
        notification.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Every call uses notification id 0, so a new notification replaces the one already shown
        // instead of stacking.
        notificationManager.notify(0, notification);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void openActivity(Class<?> cls, boolean finishCurrent) {
        // Every navigation helper hides the keyboard first so it does not stay on screen over the
        // next activity.
        hideKeyboard();
        Intent intent = new Intent(this, cls);
        if (finishCurrent) {
            // finish only schedules this activity to close, so startActivity below still launches
            // the target; with finishCurrent true, pressing back does not return here.
            this.finish();
        }
        startActivity(intent);
    }

    /**
     * 启动Intent
     */
    public void openIntent(Intent intent, boolean finishCurrent) {
        hideKeyboard();
        if (finishCurrent) {
            this.finish();
        }
        startActivity(intent);
    }

    public void openIntentForResult(Intent intent, int requestCode) {
        hideKeyboard();
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean replaceFragment(int viewId, MQFragment fragment) {
        // A null fragment, or the one the container already holds, leaves it untouched and returns false.
        if (fragment == null || fragmentManager.findFragmentById(viewId) == fragment) {
            return false;
        }
        hideKeyboard();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(viewId, fragment);
        // commit schedules the transaction on the main thread rather than running it at once, so
        // findFragmentById may still return the old fragment right after this returns true.
        transaction.commit();
        return true;
    }

    @Override
    public void openActivityForResult(Class<?> cls, int requestCode) {
        hideKeyboard();
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * 显示进度
     */
    @Override
    public void showProgress(String content, boolean cancelable) {
        // The first call creates and shows the dialog under the tag com.mq.progress; while it is
        // showing, later calls only change its message and cancelable flag, so no second dialog
        // appears.
        if (progressDialog == null) {
            progressDialog = MQProgressDialog.newInstance(content, cancelable);
            progressDialog.show(fragmentManager, "com.mq.progress");
        } else {
            progressDialog.setMessage(content);
            progressDialog.setCancelable(cancelable);
        }
    }

    /**
     * 隐藏进度
     */
    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next showProgress builds a fresh dialog instead of updating a
            // dismissed one.
            progressDialog = null;
        }
    }

    @Override
    public void showLoading(String content) {
        // Loading is always progress that cannot be cancelled.
        showProgress(content, false);
    }

    public void showDataLoading() {
        showLoading(getString(R.string.data_is_loading));
    }

    @Override
    public void trackEvent(String eventId, Map<String, String> params) {
        // Null or empty event ids are ignored; a null params map records the event without
        // attributes.
        if (!TextUtils.isEmpty(eventId)) {
            if (params != null) {
                com.umeng.analytics.MobclickAgent.onEvent(this, eventId, params);
            } else {
                com.umeng.analytics.MobclickAgent.onEvent(this, eventId);
            }
        }

    }

}
