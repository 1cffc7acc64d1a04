/*
 * Handles the reply to cancelling attention on a company from MQCompanyDetailActivity. On errCode
 * 0 it sets the attention status to 0, disables the more button and swaps the unfollow button back
 * for the follow button. The server message, or a failure text on JSON or network errors, is
 * toasted before the progress indicator is dismissed.
 */
package com.alletix.MQ.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;

class UnfollowCompanyCallback extends RequestCallBack<Object> {

    final MQCompanyDetailActivity activity;

    UnfollowCompanyCallback(MQCompanyDetailActivity mqCompanyDetailActivity) {
        activity = mqCompanyDetailActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {

        String msg = "取消关注成功";
        try {
            JSONObject jm = HttpHelper.toJsonObject(responseInfo.result);
            // getInt throws on a missing or non-numeric errCode, so such a reply is reported as a
            // failure rather than as a success.
            int errCode = jm.getInt("errCode");
            msg = jm.optString("message");
            // 取消关注成功
            if (errCode == 0) {
                
                // 设置当前界面的关注显示状态
                activity.company.setAttentionStatus(0);
                activity.moreButton.setEnabled(false);
                activity.addAttentionButton.setVisibility(View.VISIBLE);
                activity.cancelAttentionButton.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = "取消关注失败";
        }
        finally{
            // 显示消息
            activity.showToastOnUiThread(msg);
            activity.dismissProgress();
        }
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        activity.showToastOnUiThread("取消关注失败");
        activity.dismissProgress();
    }
}
