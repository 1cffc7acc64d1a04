/*
 * Background service that keeps the local friend table in step with the server. start sends action
 * 1, which issues a friend request, and stop sends action 2. The request, its FriendsCallback and
 * the retry runnables all share this service's handler. Each retry, whether for no network, a
 * failed request or an unparseable body, is posted to that handler 5 seconds later and loops back
 * into requestFriends, repeating until a response parses.
 */
package com.alletix.MQ.appFramework.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.alletix.MQ.MQApplication;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.util.Utils;

public class MQAccountService extends Service {
	
	public static final String ACTION_NAME = "com.alletix.account.service";
	
	/**
	 * Opened in onCreate, which Android runs before onStartCommand, so it is set before
	 * FriendsCallback writes to it.
	 */
	DbUtils db = null;
	private static final int GROUP_ID = 2;
	private String friendsUrl = "http://203.0.113.12/mFriendServlet?action=mdirFriend";
	private HttpHandler<Object> requestHandler;
	Handler handler = new AccountHandler(this);
	
	public static void start(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, MQAccountService.class);
			intent.putExtra("action", 1);
			context.startService(intent);
		}
	}
	
	public static void stop(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, MQAccountService.class);
			intent.putExtra("action", 2);
			// Delivered to onStartCommand, which cancels the retries and the request, then stops the service
			context.startService(intent);
		}
		
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("action")) {
			// The default 1 applies only if the extra is present but not an int. Values other than
			// 1 and 2 do nothing.
			int action = intent.getIntExtra("action", 1);
			if (action == 1) {
				requestFriends();
			} else if (action == 2) {
				// A null token removes every pending retry runnable and message, so no queued
				// retry fires after the stop.
				handler.removeCallbacksAndMessages(null);
				if (this.requestHandler != null && this.requestHandler.supportCancel()) {
					this.requestHandler.cancel();
				}
				stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		db = DbClient.getDbUtils(MQApplication.getInstance());
	}
	
	/**
	 * 拉取好友列表，无网络时5秒后重试
	 */
	public void requestFriends() {
		Context context = getApplicationContext();
		if (!Utils.isNetworkAvailable(context)) {
			handler.postDelayed(new RequestRetryTask(this), 5000L);
		} else {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("groupId", String.valueOf(GROUP_ID));
			// Only the latest request handle is kept, and that is the one action 2 cancels.
			this.requestHandler = HttpHelper.getWithParams(friendsUrl, params, new FriendsCallback(this));
		}
		
	}
	
}
