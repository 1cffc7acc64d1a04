/*
 * Handles the reply to a follow-company request from MQCompanyDetailActivity. On errCode 0 it sets
 * the company's attention status to 1, enables the more button and swaps the follow button for the
 * unfollow button. The server message, or a failure text on JSON or network errors, is toasted
 * before the progress indicator is dismissed.
 */
package com.alletix.MQ.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;

class FollowCompanyCallback extends RequestCallBack<Object> {

    final MQCompanyDetailActivity activity;

    FollowCompanyCallback(MQCompanyDetailActivity mqCompanyDetailActivity) {
        activity = mqCompanyDetailActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {

        String msg = "关注企业成功";
        try {
            JSONObject jm = HttpHelper.toJsonObject(responseInfo.result);
            // getInt throws when errCode is absent or not a number, so such a reply is reported as
            // a failure rather than read as code 0.
            int errCode = jm.getInt("errCode");
            msg = jm.optString("message");
            // 关注成功
            if (errCode == 0) {
                
                // 设置当前界面的关注显示状态
                activity.company.setAttentionStatus(1);
                activity.moreButton.setEnabled(true);
                activity.addAttentionButton.setVisibility(View.GONE);
                activity.cancelAttentionButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = "关注企业失败";
        }
        finally{
            // 显示消息
            activity.showToastOnUiThread(msg);
            activity.dismissProgress();
        }
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // 显示消息
        activity.showToastOnUiThread("关注企业失败");
        activity.dismissProgress();
    }
}
