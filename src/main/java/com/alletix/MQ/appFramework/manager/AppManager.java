/*
 * Keeps two kinds of post-login state: a stack of live activities, fed by the application's
 * lifecycle callbacks, and a static friend list that lookups search. init() registers the
 * callbacks and starts MQAccountService, which fills the list through updateFriends. release()
 * unregisters, forgets the stacked activities and swaps in an empty list. The friend list is
 * static and guarded by the class lock. The activity stack belongs to the instance and changes
 * only through the lifecycle callbacks and release().
 */
package com.alletix.MQ.appFramework.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alletix.MQ.MQApplication;
import com.alletix.MQ.appFramework.service.MQAccountService;
import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;

/**
 * 登录后的应用管理: 界面栈和内存中的好友列表。
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

	/**
	 * Created on the first getInstance call.
	 */
	private static AppManager instance;

	/**
	 * Filled by MQAccountService each time it loads the friend list.
	 */
	private static ArrayList<MQFriendInfo> friends = new ArrayList<MQFriendInfo>();

	/**
	 * Activities created since init() and not yet destroyed; the last one is the current.
	 */
	private final ArrayList<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * Synchronized so that two threads calling this for the first time do not each build an
	 * instance.
	 */
	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 登录成功后调用: 开始记录界面, 并拉取好友列表。
	 */
	public void init() {
		MQApplication application = MQApplication.getInstance();
		// Unregistering first means a repeated init() does not register the same callbacks twice,
		// which would push every new activity onto the stack twice.
		application.unregisterActivityLifecycleCallbacks(this);
		application.registerActivityLifecycleCallbacks(this);
		MQAccountService.start(application);
	}

	/**
	 * 退出登录时调用。
	 */
	public void release() {
		MQApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
		// Open activities are only forgotten here, not finished.
		activityStack.clear();
		// A new list replaces the old one rather than clearing it, so a list handed in earlier is
		// not emptied under whoever still holds it.
		updateFriends(new ArrayList<MQFriendInfo>());
	}

	/**
	 * 重新拉取好友列表。
	 */
	public void refreshFriends() {
		MQAccountService.start(MQApplication.getInstance());
	}

	/**
	 * 关闭当前界面。
	 */
	public void finishActivity() {
		// An empty stack makes this a no-op.
		if (!activityStack.isEmpty()) {
			// finish() only asks the activity to close; its entry leaves the stack later, in
			// onActivityDestroyed.
			activityStack.get(activityStack.size() - 1).finish();
		}
	}

	/**
	 * The friend whose account is the given mobile number, or null.
	 */
	public static synchronized MQFriendInfo findFriendByMobile(String mobile) {
		// A linear scan in which the first match wins when two friends share a number. A null
		// mobile never matches, so it returns null.
		for (MQFriendInfo friend : friends) {
			if (mobile != null && mobile.equals(friend.getMobile())) {
				return friend;
			}
		}
		return null;
	}

	public static synchronized void updateFriends(ArrayList<MQFriendInfo> newFriends) {
		// Stores the reference itself, so later changes the caller makes to this list show up in
		// lookups.
		friends = newFriends;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityStack.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// An activity created before init() was never added, and removing it leaves the stack
		// unchanged.
		activityStack.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
