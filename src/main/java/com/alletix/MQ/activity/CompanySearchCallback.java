/*
 * Parses a company search reply into MQCompanyInfo objects, each carrying an MQCompanyHRInfo,
 * appends them to the result activity's companies list and refreshes its adapter. On a non-zero
 * errCode, or an empty or absent data array, the server message is toasted instead; a JSON error
 * toasts a format-error text. The progress indicator is dismissed in every outcome, including the
 * early return.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQCompanyHRInfo;
import com.alletix.MQ.entity.MQCompanyInfo;

/**
 * 企业搜索请求回调类
 */
class CompanySearchCallback extends RequestCallBack<Object> {

	final MQCircleSearchCompanyResultActivity activity;

	CompanySearchCallback(MQCircleSearchCompanyResultActivity mqSearchCompanyResultActivity) {
		activity = mqSearchCompanyResultActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseObject) {

		String toastMsg = "";
		try {
			JSONObject resultObj = HttpHelper.toJsonObject(responseObject.result);
			// 请求成功
			if (resultObj.optInt("errCode") == 0) {
			    
			    JSONArray array = resultObj.optJSONArray("data");
			    
			    // An empty result is reported rather than treated as an error: the server message
			    // is shown, and the finally block still dismisses the progress indicator after
			    // this return.
			    if (array == null || array.length() <= 0) {
			        toastMsg = resultObj.optString("message");
                    return;
                }
			    
			    for (int i= 0; i < array.length(); i ++) {
			        
			        // getJSONObject throws if the entry is not an object, which jumps to the catch
			        // block below.
			        JSONObject company = array.getJSONObject(i);
			        
			        MQCompanyInfo info = new MQCompanyInfo();
		            info.setAdvertisePic(company.optString("advertisePic", ""));
		            info.setId(company.optInt("id"));
		            info.setAddress(company.optString("address", ""));
		            info.setName(company.optString("name", ""));
		            info.setField(company.optString("field", ""));
		            info.setNature(company.optString("nature"));
		            info.setCity(company.optString("city", ""));
		            info.setScale(company.optString("scale", ""));
		            info.setProfile(company.optString("profile", ""));
		            // Dots in the label are turned into hyphens, so "a.b" is stored as "a-b".
		            info.setLabel(company.optString("label", "").replace('.', '-'));
		            info.setIconUrl(company.optString("iconUrl", ""));
		            info.setAttentionStatus(company.optInt("attentionStatus"));
		            
		            MQCompanyHRInfo hrInfo = new MQCompanyHRInfo();
		            // Missing HR fields fall back to 0 or an empty string.
		            hrInfo.setEmployNum(company.optInt("employNum", 0));
		            hrInfo.setLinkName(company.optString("linkName", ""));
		            hrInfo.setIntroduce(company.optString("hrIntroduce", ""));
		            info.setHrInfo(hrInfo);
		            
		            // Items are appended without clearing companies first, so results from an
		            // earlier call stay in the list.
		            activity.companies.add(info);
                }			    
			    
			    activity.adapter.notifyDataSetChanged();
			}
			// 请求失败
			else {
			    toastMsg = resultObj.optString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error at any item keeps the items added before it in companies; the adapter
			// is told of them.
			activity.adapter.notifyDataSetChanged();
			toastMsg = "获取数据格式出错";
		}
		finally{
			activity.dismissProgress();
			if (!TextUtils.isEmpty(toastMsg)) {
                activity.showToastOnUiThread(toastMsg);
            }
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		activity.dismissProgress();
		activity.showToastOnUiThread("未查询到企业");
	}
}
