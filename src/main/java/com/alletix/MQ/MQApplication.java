/*
 * Holds the process-wide Application object in a static field and, on start, sets up crash logging
 * and the default image loader configuration.
 */
package com.alletix.MQ;

import android.app.Application;

import com.alletix.MQ.core.crash.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口: 保存应用实例, 初始化崩溃日志和图片加载。
 */
public class MQApplication extends Application {

	private static MQApplication instance;

	public static MQApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs, getInstance returns null.
		instance = this;
		CrashHandler.getInstance().init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
