/*
 * Handles the server reply to a request that deletes one circle group. When errCode is zero, it
 * removes the group's row from the local database and the group from the fragment's in-memory
 * list, then refreshes the group adapter if one exists. Every completed reply ends by dismissing
 * the progress indicator and toasting a message, so the request is expected to run while progress
 * is shown.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除分组回调
 */
class CircleDeleteGroupCallback extends RequestCallBack<Object> {

    /**
     * 删除分组
     */
    private final CircleGroupInfo groupInfo;

    /**
     * 所有者
     */
    final MQMainCircleFragment owner;

    // > 方法 ==========================================================================================

    /**
     * 初始化回调
     * @param groupInfo 分组
     */
    CircleDeleteGroupCallback(MQMainCircleFragment mainCircleFragment, CircleGroupInfo groupInfo) {
        this.owner = mainCircleFragment;
        this.groupInfo = groupInfo;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {
        // The message starts empty, so a reply with no message field and no exception shows no
        // toast.
        String message = "";
        try {
            JSONObject result = HttpHelper.toJsonObject(responseInfo.result);
            message = result.optString("message");
            // errCode defaults to 0 when the field is missing, so a reply without it counts as a
            // success.
            if (result.optInt("errCode", 0) == 0) {
                // The database row is deleted first. If that throws DbException, the list removal
                // and the adapter refresh are skipped, and the failure text replaces the server
                // message.
                owner.dbUtils.delete(CircleGroupInfo.class, WhereBuilder.b("groupId", "=", groupInfo.getGroupId()));
                owner.groups.remove(groupInfo);

                if (owner.groupAdapter != null) {
                    owner.groupAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message = "删除分组失败";
        } catch (DbException e) {
            e.printStackTrace();
            message = "删除分组失败";
        } finally {
            // The finally block runs after either caught exception as well as after success.
            // Progress is therefore dismissed whether parsing or deletion failed.
            owner.getActivitySupport().dismissProgress();
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showMessage(message);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        owner.getActivitySupport().dismissProgress();
        ToastUtil.showMessage("删除分组失败");
    }
}
