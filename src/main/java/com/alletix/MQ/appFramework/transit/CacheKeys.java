/*
 * Helpers for building cache file names and for turning null strings into empty ones.
 */
package com.alletix.MQ.appFramework.transit;

import android.text.TextUtils;

import com.lidroid.xutils.cache.MD5FileNameGenerator;

public class CacheKeys {
	private static final MD5FileNameGenerator md5Generator = new MD5FileNameGenerator();
	public static String toCacheFileName(String name) {
		// TextUtils.isEmpty covers both null and "", so either input returns an empty string
		// instead of an MD5-derived name.
		if (!TextUtils.isEmpty(name)) {
			return md5Generator.generate(name);
		} else {
			return "";
		}
	}
	
	public static String nullToEmpty(String str) {
		if (str == null)
			return "";
		else
			return str;
	}
}
