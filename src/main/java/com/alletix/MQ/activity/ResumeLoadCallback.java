/*
 * Loads the user's resume into MQZHNResumeActivity. On errCode 0 with a data object, it marks
 * resumeLoaded, hands the "resume" and "resumeen" objects to parseCnResume and parseEnResume, and
 * refreshes the tags. A non-zero code or a JSON error toasts a fixed text. The finally block
 * always closes the progress indicator.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.yuntongxun.ecdemo.common.utils.LogUtil;

class ResumeLoadCallback extends RequestCallBack<Object> {
	final MQZHNResumeActivity activity;

	ResumeLoadCallback(MQZHNResumeActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(HttpException error, String msg) {
		this.activity.dismissProgress();
		this.activity.showToastOnUiThread("加载简历失败");
	}

	public void onSuccess(ResponseInfo<Object> info) {
		String message = "";
		org.json.JSONObject data=null;
		try {
			LogUtil.log("简历数据 = " + info.result);
			org.json.JSONObject json = HttpHelper.toJsonObject(info.result);
			// errCode 0 with no data object sets nothing and shows no toast, so resumeLoaded keeps
			// its earlier value.
			if(json.optInt("errCode") == 0) {
				data = json.optJSONObject("data");
				if(data != null) {
					this.activity.resumeLoaded = true;
					org.json.JSONObject resume = data.optJSONObject("resume");
					// optJSONObject yields null for a missing part, so parseCnResume and
					// parseEnResume can each receive null.
					this.activity.parseCnResume(resume);
					org.json.JSONObject resumeEn = data.optJSONObject("resumeen");
					this.activity.parseEnResume(resumeEn);
					this.activity.refreshTags();
				}
			}
			else {
				message = "无简历数据,快去完善吧";
			}
		}
		catch(org.json.JSONException e) {
			e.printStackTrace();
			message="获取数据格式出错";
		}
		finally {
			if(!TextUtils.isEmpty(message)) {
				this.activity.showToastOnUiThread(message);
			}

			this.activity.dismissProgress();
		}

	}
}
