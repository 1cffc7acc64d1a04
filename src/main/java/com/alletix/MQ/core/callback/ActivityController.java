/*
 * Contract for the helper activity that MQActivitySupport implements, so code can use network
 * checks, toasts, notifications, navigation, progress and analytics through the interface.
 */
package com.alletix.MQ.core.callback;

import android.content.Context;

import java.util.Map;

/**
 * 主Activity接口.这是一个结合了网络,GPS,Toast,通知,等辅助功能的Activity接口
 */
public interface ActivityController {

	boolean isNetworkConnected();

	/**
	 * Unlike isNetworkConnected, the implementation shows a network settings dialog when it
	 * returns false.
	 */
	boolean checkNetworkAvailable();

	boolean isGpsEnabled();

	boolean isNetworkLocationEnabled();

	void checkExternalStorage();

	/**
	 * duration is handed to ToastUtil unchanged; ToastRunnable passes Toast.LENGTH_SHORT.
	 */
	void showToast(String msg, int duration);

	void showToastOnUiThread(String msg);

	void showNotification(int ico, String ticker, String title, Class<?> cls, String content);

	void openActivity(Class<?> cls, boolean finishCurrent);

	void openActivityForResult(Class<?> cls, int requestCode);

	void showLoading(String content);

	void showProgress(String content, boolean cancelable);

	void dismissProgress();

	void trackEvent(String eventId, Map<String, String> params);

	Context getContext();
}
