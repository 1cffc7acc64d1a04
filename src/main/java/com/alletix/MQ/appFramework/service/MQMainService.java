/*
 * Bound service that performs account login, registration and logout over HTTP. A client binds,
 * gets the instance through LocalBinder, and may set an AccountListener. LoginCallback and
 * LogoutCallback then call that listener and send broadcasts using the action strings declared
 * here. Login results fill the shared accountInfo, which the callbacks reach through package
 * access.
 */
package com.alletix.MQ.appFramework.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.lidroid.xutils.http.RequestParams;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.http.Md5Digest;
import com.alletix.MQ.entity.ProfileDetailInfo;
import com.yuntongxun.ecdemo.common.utils.LogUtil;

public class MQMainService extends Service implements AccountActions {
	
	private static final String TAG = MQMainService.class.getSimpleName();
	public static final String LOGIN_SUCCEED_ACTION = "accountLoginSucceedNotification";
	public static final String LOGIN_FAILED_ACTION = "accountLoginFailedNotification";
	public static final String LOGOUT_SUCCEED_ACTION = "accountLogoutSucceedNotification";
	public static final String LOGOUT_FAILED_ACTION = "accountLogoutFailedNotification";
	
	/**
	 * Null until setListener is called. The callbacks check it before each call, so without a
	 * listener the results arrive only as broadcasts.
	 */
	AccountListener listener;
	
	public interface AccountListener {
		public void onLoginSucceed();
		public void onLoginFailed(String errMsg);
		public void onLogoutResult(boolean succeed, String errMsg);
	}
	
	/**
	 * One profile object per service instance, overwritten field by field on each successful
	 * login.
	 */
	ProfileDetailInfo accountInfo = new ProfileDetailInfo();
	
	
	@Override
	public void onCreate() {
		LogUtil.info(TAG, "---- 示例主服务启动...");
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		LogUtil.info(TAG, "---- 示例主服务已绑定...");
		return super.bindService(service, conn, flags);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.info(TAG, "---- 示例主服务解除绑定...");
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		LogUtil.info(TAG, "---- 示例主服务destroy...");
		super.onDestroy();
	}
	
	private LocalBinder binder = new LocalBinder();
	
	@Override
	public IBinder onBind(Intent intent) {
		// Every binder returns this same service, so bound clients share one listener slot and the
		// last setListener call wins.
		return binder;
	}

	public class LocalBinder extends Binder {
		public MQMainService getService() {
			return MQMainService.this;
		}
	}
	
	
	public void setListener(AccountListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void login(String account, String password) {
		doLogin(account, password, false);
	}
	
	@Override
	public void logout() {
		String url = "http://203.0.113.12/mUserServlet?action=mexit";
		HttpHelper.get(url, new LogoutCallback(this));
	}
	
	/**
	 * 执行登录请求
	 * @param account
	 * @param password
	 */
	private void doLogin(String account, String password,
			boolean isRegister) {
		String url;
		url = "http://203.0.113.12/mUserServlet?action=mlogin";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("user", account);
		// Only the MD5 hex of the password is sent. The plain account and password go to
		// LoginCallback, which stores them in accountInfo.
		params.addQueryStringParameter("pwd", new Md5Digest().md5Hex(password));
		// Sent through postWithoutCookie, and LoginCallback takes the new session value from the
		// response headers.
		HttpHelper.postWithoutCookie(url, params, new LoginCallback(this, account, password));
	}

	@Override
	public void register(String account, String password) {
		doLogin(account, password, true);
	}
}
