/*
 * Loads share-target groups into MQSharePositionChoiceGroupActivity. On errCode 0 each element of
 * "data" becomes a CircleGroupInfo, except groups whose name equals the company or new-friend
 * circle titles. The list is then sorted with the activity's comparator and the adapter is
 * refreshed. Reply errors, malformed JSON and network failures each end with the progress
 * indicator dismissed and a toast.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;
import com.yuntongxun.ecdemo.common.utils.LogUtil;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

class GroupLoadCallback extends RequestCallBack<Object> {
    final MQSharePositionChoiceGroupActivity groupActivity;

    GroupLoadCallback(MQSharePositionChoiceGroupActivity groupActivity) {
        this.groupActivity = groupActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {

        String errorMsg = "";

        try {

            LogUtil.log("分组信息数据：" + response.result);
            JSONObject rspJson = HttpHelper.toJsonObject(response.result);
            int errCode = rspJson.optInt("errCode");
            if (errCode == 0) {
                // getJSONArray throws when "data" is missing or is not an array, which lands in
                // the format-error branch.
                JSONArray jsonArray = rspJson.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // A group with no name gets a default label, so it still passes the title
                    // filter below.
                    String groupName = jsonObject.optString("groupName", "未命名分组");
                    if (!groupName.equals(groupActivity.getResources().getString(R.string.circle_company_title))
                            && !groupName.equals(groupActivity.getResources().getString(R.string.circle_new_friend_title))) {
                        CircleGroupInfo groupInfo = new CircleGroupInfo();
                        // A missing groupId or number defaults to 0, so under the ascending
                        // comparator a group with no id sorts ahead of groups with positive ids.
                        groupInfo.setGroupId(jsonObject.optInt("groupId", 0));
                        groupInfo.setGroupName(groupName);
                        groupInfo.setNumberOfGroup(jsonObject.optInt("number", 0));
                        // Items are appended rather than replaced, so a second successful load
                        // adds the groups again.
                        groupActivity.items.add(groupInfo);
                    }
                }
                // Sorting after all appends orders items by groupId; for example, ids 7, 2, 5 end
                // as 2, 5, 7.
                Collections.sort(groupActivity.items, groupActivity.comparator);
                groupActivity.shareAdapter.notifyDataSetChanged();
            } else {
                errorMsg = rspJson.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = "数据格式错误";
        } finally {
            groupActivity.dismissProgress();

            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showMessage(errorMsg);
            }
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        groupActivity.dismissProgress();
        ToastUtil.showMessage("加载数据失败");

    }
}
