package com.alletix.MQ.appFramework.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alletix.MQ.core.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步的JSON请求(带会话cookie), 须在工作线程中调用。
 */
public class JsonHttpClient {

	/**
	 * The body parsed as a JSONObject. A failed request is thrown as a JSONException too, so
	 * callers handle one exception for both.
	 */
	public static JSONObject requestJson(HttpRequest.HttpMethod method, String url, RequestParams params) throws JSONException {
		try {
			return HttpHelper.toJsonObject(HttpHelper.sendSync(method, url, params).readString());
		} catch (HttpException e) {
			throw new JSONException("request failed: " + e.getMessage());
		}
	}
}
