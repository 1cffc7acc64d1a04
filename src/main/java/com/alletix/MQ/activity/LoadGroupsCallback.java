/*
 * Rebuilds the circle fragment's group list from a server reply. It clears the list and creates
 * one CircleGroupInfo per entry in "data", setting each group's open flag and property type from
 * its name. It then sorts by group id, replaces the local CircleGroupInfo table with the result
 * and appends a trailing add-group item. The adapter is notified in a finally block, so it
 * refreshes after an early return or a JSON error too.
 */
package com.alletix.MQ.activity;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.MQApplication;
import com.alletix.MQ.R;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * 加载分组回调
 */
class LoadGroupsCallback extends RequestCallBack<Object> {

    /**
     * 所有者
     */
    final MQMainCircleFragment owner;

    // > 方法 ==========================================================================================

    /**
     * 初始化回调
     * @param mainCircleFragment 主页圈子碎片
     */
    LoadGroupsCallback(MQMainCircleFragment mainCircleFragment) {
        this.owner = mainCircleFragment;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {
        try {
            JSONObject result = HttpHelper.toJsonObject(responseInfo.result);
            // A null result or a non-zero errCode returns before the clear, so the current groups
            // stay. The finally block still notifies the adapter.
            if (result == null || result.optInt("errCode", 0) != 0) {
                return;
            }

            MQApplication application = MQApplication.getInstance();
            // The list is cleared before parsing, so a JSON error partway through the loop leaves
            // only the groups parsed so far.
            owner.groups.clear();
            JSONArray groupList = result.optJSONArray("data");
            for (int i = 0; i < groupList.length(); i ++) {
                JSONObject groupInfo = groupList.optJSONObject(i);
                CircleGroupInfo circleGroupInfo = new CircleGroupInfo();
                circleGroupInfo.setGroupId(groupInfo.optInt("groupId", 0));
                // Missing fields fall back to id 0, the name 未命名分组 and a member count of 0.
                circleGroupInfo.setGroupName(groupInfo.optString("groupName", "未命名分组"));
                circleGroupInfo.setNumberOfGroup(groupInfo.optInt("number", 0));

                // The four built-in names come from string resources. New friends and company are
                // open with type 0, all friends is closed with type 0, and workmates is open with
                // type 1. Any other name is treated as a user group that is closed with type 3.
                if (circleGroupInfo.getGroupName().equals(application.getString(R.string.circle_new_friend_title))) {
                    circleGroupInfo.setOpen(true);
                    circleGroupInfo.setPropertyType(0);
                } else if (circleGroupInfo.getGroupName().equals(application.getString(R.string.circle_company_title))) {
                    circleGroupInfo.setOpen(true);
                    circleGroupInfo.setPropertyType(0);
                } else if (circleGroupInfo.getGroupName().equals(application.getString(R.string.circle_all_friends_title))) {
                    circleGroupInfo.setOpen(false);
                    circleGroupInfo.setPropertyType(0);
                } else if (circleGroupInfo.getGroupName().equals(application.getString(R.string.circle_workmate_title))) {
                    circleGroupInfo.setOpen(true);
                    circleGroupInfo.setPropertyType(1);
                } else {
                    circleGroupInfo.setOpen(false);
                    circleGroupInfo.setPropertyType(3);
                }
                owner.groups.add(circleGroupInfo);
            }

            // Sorting happens before the add item is appended, so that item stays last whatever
            // its id.
            Collections.sort(owner.groups, owner.groupComparator);
            if (owner.dbUtils == null) {
                // dbUtils is created on demand here, so a reply that arrives before the fragment
                // sets it can still save.
                owner.dbUtils = DbClient.getDbUtils(MQApplication.getInstance());
            }

            try {
                // The table is dropped and rewritten, so the stored groups become exactly the
                // parsed list. A DbException is only printed, and the in-memory list is still
                // shown.
                owner.dbUtils.dropTable(CircleGroupInfo.class);
                owner.dbUtils.saveOrUpdateAll(owner.groups);
            } catch (DbException e) {
                e.printStackTrace();
            }

            // The add-group entry is appended after saving, so it never reaches the database; it
            // exists only in the displayed list.
            CircleGroupInfo addItem = new CircleGroupInfo();
            addItem.setOpen(false);
            addItem.setPropertyType(0);
            addItem.setGroupName(application.getString(R.string.circle_add_section_item_title));
            owner.groups.add(addItem);

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            LogUtils.i("从网络加载加载分组数据");
            if (owner.groupAdapter != null) {
                owner.groupAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // On a network failure, the existing list and adapter are left unchanged.
        ToastUtil.showMessage("未获取到圈子信息");
    }

}
