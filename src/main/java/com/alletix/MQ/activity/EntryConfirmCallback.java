/*
 * Handles the server reply to confirming that the user has started work for an interview
 * invitation. When errCode is zero, it marks the invitation as employed and entry-confirmed,
 * refreshes the list adapter and builds a congratulation naming the company. Otherwise it shows
 * the server message. Progress is dismissed on every path, including network failure.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQInterviewInvitationInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认上班回调
 */
class EntryConfirmCallback extends RequestCallBack<Object> {

    /**
     * 面试邀请信息
     */
    private final MQInterviewInvitationInfo invitationInfo;

	/**
	 * 所有者
	 */
	final MQInterviewListActivity owner;

	// > 方法 ==========================================================================================

    /**
     * 初始化回调
     * @param mqInterviewListActivity 面试列表活动
     * @param invitationInfo 面试邀请信息
     */
    EntryConfirmCallback(MQInterviewListActivity mqInterviewListActivity, MQInterviewInvitationInfo invitationInfo) {
		this.owner = mqInterviewListActivity;
        this.invitationInfo = invitationInfo;
	}

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {

        // The server message is used only on failure; a success always replaces it with the
        // congratulation.
        String errMsg = "";
        try {

            JSONObject jsonObject = HttpHelper.toJsonObject(responseInfo.result);
            // A missing errCode reads as 0 and counts as a success.
            if (jsonObject.optInt("errCode") == 0) {
                invitationInfo.setEmployed(true);
                invitationInfo.setEntryConfirmed(true);

                // The invitation object held by the adapter is changed in place, so notifying the
                // adapter is enough to redraw its row.
                owner.getAdapter().notifyDataSetChanged();
                // For company name "A" the toast reads "恭喜你已经入职A啦".
                errMsg = String.format("恭喜你已经入职%s啦", invitationInfo.getCompanyName());
            } else {
                errMsg = jsonObject.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errMsg = "获取数据格式错误";
        } finally {
            // An empty errMsg, such as a failure reply with no message field, produces no toast.
            if (!TextUtils.isEmpty(errMsg)) {
                owner.showToastOnUiThread(errMsg);
            }
            owner.dismissProgress();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        owner.dismissProgress();
        owner.showToastOnUiThread("已上班确认请求失败,等会在试一试吧");
    }

}
