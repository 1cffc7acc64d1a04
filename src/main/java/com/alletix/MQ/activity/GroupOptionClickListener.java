/*
 * Handles the option picked in the bottom dialog that a long press on a circle group opens. The
 * dialog is closed first. Option 0 opens the group editor in rename mode with the group's name and
 * id, and option 1 asks the fragment to delete the group.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.CircleGroupInfo;

/**
 * 分组选项点击监听
 */
class GroupOptionClickListener implements AdapterView.OnItemClickListener {

    /**
     * 子项目位置
     */
    private final int position;

	/**
	 * 所有者
	 */
    final MQMainCircleFragment.GroupItemLongClickListener owner;

	// > 方法 ==========================================================================================

    /**
     * 初始化分组子项目选项点击监听
     * @param groupItemLongClickListener 组子项目长按监听
     * @param pos 子项目位置
     */
    GroupOptionClickListener(MQMainCircleFragment.GroupItemLongClickListener groupItemLongClickListener, int pos) {
		this.owner = groupItemLongClickListener;
        // This is the index into the fragment's groups list captured at the long press. It must
        // still point at the same group when the option is tapped.
        this.position = pos;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.fragment.bottomDialog.close();

        // this.position is the group index, while the parameter position is the index of the
        // tapped option.
        CircleGroupInfo groupInfo = owner.fragment.groups.get(this.position);
        // Options other than 0 and 1 only close the dialog.
        if (position == 0) {
            Intent intent = new Intent(owner.fragment.getActivitySupport(), MQCircleEditGroupActivity.class);
            intent.putExtra("editType", MQCircleEditGroupActivity.TYPE_RENAME);
            intent.putExtra("groupName", groupInfo.getGroupName());
            // The int group id travels as a String extra.
            intent.putExtra("groupId", String.valueOf(groupInfo.getGroupId()));
            // Started from the hosting activity, so the
            // result arrives there rather than at the fragment.
            owner.fragment.getActivitySupport().startActivityForResult(intent, MQMainCircleFragment.REQUEST_SELECT_GROUP);
        } else if (position == 1) {
            owner.fragment.deleteGroup(groupInfo);
        }

    }
}
