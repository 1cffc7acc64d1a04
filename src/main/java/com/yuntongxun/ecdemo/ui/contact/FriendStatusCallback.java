/*
 * Merges a server batch of friend statuses into the fragment's contact list and then asks for the
 * next batch. Each returned entry is matched to a contact by phone number, and the match gets a
 * status and friend info. After every reply, success or failure, the list is redrawn. The
 * fragment's queriedCount is compared with contacts.size() to decide between hiding the loading
 * area and calling queryFriendStatus again, so batches are chained one after another until the
 * counts are equal.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.contact.MobileContactActivity.MobileContactFragment;

/**
 * 查询手机联系人的好友状态的回调
 */
class FriendStatusCallback extends RequestCallBack<Object> {
    final MobileContactFragment fragment;

    FriendStatusCallback(MobileContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {
        String toastMsg = "", phoneNumber;
        int friendStatus;

        try {
            org.json.JSONObject responseData = HttpHelper
                    .toJsonObject(responseInfo.result);
            if (responseData.optInt("errCode") != 0) {// 错误
                toastMsg = responseData.optString("message");
            } else {
                org.json.JSONArray appData = responseData.optJSONArray("data");

                // Each entry's "name" field holds the phone number. Only the first contact whose
                // number matches, ignoring case, is updated; later duplicates keep their old
                // status.
                for (int i = 0; i < appData.length(); i++) {
                    org.json.JSONObject jsonObject = appData.getJSONObject(i);
                    phoneNumber = jsonObject.optString("name");
                    // -100 is stored when the entry has no friendStatus, and
                    // ContactItemClickListener treats that value as not openable.
                    friendStatus = jsonObject.optInt("friendStatus", -100);
                    // 完成好友匹配 ， 匹配后给该好友友状态赋值
                    for (ECContacts contact : fragment.contacts) {
                        if (contact.getPhoneNumber().equalsIgnoreCase(phoneNumber)) {
                            contact.setFriendStatus(friendStatus);
                            contact.setFriendInfo(new MQFriendInfo(jsonObject));
                            break;
                        }
                    }
                }
            }
        } catch (org.json.JSONException e) {
            toastMsg = "匹配通讯录数据失败";
            e.printStackTrace();
        } finally {
            // The finally block runs even when parsing fails, so a bad batch still redraws the
            // list and moves on to the next batch instead of stalling the loading state.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            if (fragment.queriedCount == fragment.contacts.size()) {
                fragment.findViewById(R.id.loading_tips_area).setVisibility(View.GONE);
            } else {
                fragment.queryFriendStatus();
            }
            if (!TextUtils.isEmpty(toastMsg)) {
                ToastUtil.showMessage(toastMsg);
            }
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        String toastMsg = "匹配好友状态失败";
        ToastUtil.showMessage(toastMsg);
        // A failed request still advances the chain, so one lost batch leaves those contacts
        // unmatched but does not stop later batches.
        if (fragment.queriedCount == fragment.contacts.size()) {
            fragment.findViewById(R.id.loading_tips_area).setVisibility(View.GONE);
        } else {
            fragment.queryFriendStatus();
        }
    }
}
