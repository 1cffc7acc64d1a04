/*
 * Handles the server reply to accepting an interview invitation. When errCode is zero, it hides
 * the accept button, marks the invitation accepted and records RESULT_OK as the detail activity's
 * result. Progress is always dismissed, and a toast shows the server message, a format error or a
 * failure text.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收面试邀请回调
 */
class InterviewAcceptCallback extends RequestCallBack<Object> {

    /**
     * 所有者
     */
    final MQInterviewInvitationDetailActivity owner;

    // > 方法 ==========================================================================================

    /**
     * 初始化回调
     */
    InterviewAcceptCallback(MQInterviewInvitationDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {

        String errMsg = "";
        try {

            JSONObject jsonObject = HttpHelper.toJsonObject(responseInfo.result);
            // The server message is kept on success as well as failure, so a successful reply also
            // toasts it when it is not empty.
            errMsg = jsonObject.optString("message");

            // A missing errCode reads as 0 and counts as an accepted invitation.
            if (jsonObject.optInt("errCode") == 0) {
                owner.acceptButton.setVisibility(View.GONE);
                owner.invitation.setAccepted(true);
                // setResult only records the result; the activity stays open until it is finished
                // elsewhere.
                owner.setResult(Activity.RESULT_OK);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            errMsg = "获取数据格式错误";
        } finally {
            owner.dismissProgress();
            if (!TextUtils.isEmpty(errMsg)) {
                owner.showToastOnUiThread(errMsg);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        owner.dismissProgress();
        owner.showToastOnUiThread("接收邀请失败");
    }

}
