/*
 * Checks the user's resume before a job application is sent. It parses the resume reply and scores
 * its completeness from which sections are present. Only a score of 80 or more calls
 * owner.applyPosition; a lower score shows a failure image instead. Every path dismisses the
 * progress indicator and reports an "apply_position" event with the caller's resultMap, the same
 * event name ApplyPositionCallback uses.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.BigImageToast;

import java.util.HashMap;

class ResumeSubmitCallback extends com.lidroid.xutils.http.callback.RequestCallBack<Object>
{
	ResumeSubmitCallback(final MQPositionDetailActivity owner,
			final HashMap resultMap)
	{
		this.owner = owner;
		this.resultMap = resultMap;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error,
			String msg)
	{
		owner.dismissProgress();
		owner.showToastOnUiThread("加载简历失败");
		resultMap.put("result", "加载简历失败");
		resultMap.put("reason", msg);
		owner.trackEvent("apply_position",
				resultMap);
	}

	@Override
	public void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<Object> responseInfo)
	{
		String message = "";
		try
		{
			com.yuntongxun.ecdemo.common.utils.LogUtil.log("简历数据 = " + responseInfo.result);
			org.json.JSONObject resultObj = HttpHelper.toJsonObject(responseInfo.result);
			int errCode = resultObj.optInt("errCode");
			if (errCode == 0)
			{
				org.json.JSONObject dataObj = resultObj.optJSONObject("data");
				if (dataObj == null)
				{
					// Returning here still runs the finally block. The progress indicator is
					// dismissed and the event is tracked, but no "result" entry has been set.
					return;
				}
				org.json.JSONObject resumeObj = dataObj.optJSONObject("resume");
				org.json.JSONObject basicObj = resumeObj.optJSONObject("basicInfo");
				org.json.JSONArray workArray = resumeObj.optJSONArray("workExperience");
				org.json.JSONObject evaluationObj = resumeObj.optJSONObject("selfEvaluation");
				org.json.JSONArray projectArray = resumeObj.optJSONArray("project");
				org.json.JSONObject hobbyObj = resumeObj.optJSONObject("hobby");
				org.json.JSONArray languageArray = resumeObj
						.optJSONArray("language");
				org.json.JSONArray educationArray = resumeObj
						.optJSONArray("education");
				org.json.JSONArray certificateArray = resumeObj
						.optJSONArray("certificate");

				// The weights are basic info 20, work 30, education 20, self evaluation 10, and
				// project, certificate, language and hobby 5 each, for a maximum of 100. Arrays
				// count only when non-empty, while objects count whenever they are present. For
				// example, basic, work and education give 70, which is too low; adding self
				// evaluation brings it to 80, enough to apply.
				int totalPoint = 0;
				if (basicObj != null)
				{
					totalPoint += 20;
				}
				if (evaluationObj != null)
				{
					totalPoint += 10;
				}
				if (workArray != null && workArray.length() > 0)
				{
					totalPoint += 30;
				}
				if (projectArray != null && projectArray.length() > 0)
				{
					totalPoint += 5;
				}
				if (educationArray != null && educationArray.length() > 0)
				{
					totalPoint += 20;
				}
				if (certificateArray != null && certificateArray.length() > 0)
				{
					totalPoint += 5;
				}
				if (languageArray != null && languageArray.length() > 0)
				{
					totalPoint += 5;
				}
				if (hobbyObj != null)
				{
					totalPoint += 5;
				}
				// The threshold is inclusive, so exactly 80 passes. Neither branch sets message,
				// so no text toast follows.
				if (totalPoint >= 80)
				{
					resultMap.put("result", "发送简历成功");
					owner.applyPosition();
				}
				else
				{
					BigImageToast.show(owner,
							R.drawable.image_apply_failure);
					resultMap.put("result", "完整度小于80");
				}
			}
			else
			{
				// Any non-zero errCode is treated as having no resume and prompts the user to
				// complete one.
				message = "无简历数据,快去完善吧";
				resultMap.put("result", "无简历数据,快去完善吧");
			}
		}
		catch (org.json.JSONException e)
		{
			e.printStackTrace();
			message = "获取数据格式出错";
			resultMap.put("result", "获取数据格式出错");
			resultMap.put("reason", e.getLocalizedMessage());
		}
		finally
		{
			owner.dismissProgress();
			if (!TextUtils.isEmpty(message))
			{
				owner.showToastOnUiThread(message);
			}
			owner.trackEvent("apply_position",
					resultMap);
		}
	}
	final MQPositionDetailActivity owner;
	private final HashMap resultMap;
}
