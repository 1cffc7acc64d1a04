package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 分组好友列表项目点击监听
 */
class GroupFriendListItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 所有者
	 */
	final MQGroupFriendListActivity owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化好友列表子项点击监听
	 * @param groupFriendListActivity 分组好友列表活动
	 */
    GroupFriendListItemClickListener(MQGroupFriendListActivity groupFriendListActivity) {
		this.owner = groupFriendListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens friend selection with REQUEST_CODE_GROUP_CHANGE, position 1 opens the group
        // editor, and any other position asks to delete the group.
        if (position == 0) {

            Intent intent = new Intent(owner, MQCircleAllFriendsCheckActivity.class);
            intent.putExtra("groupId", owner.groupId);
            intent.putExtra("groupName", owner.groupName);
            owner.openIntentForResult(intent, MQGroupFriendListActivity.REQUEST_CODE_GROUP_CHANGE);
        } else if (position == 1) {

            Intent intent = new Intent(owner, MQCircleEditGroupActivity.class);
            intent.putExtra("groupName", owner.groupName);
            intent.putExtra("groupId", owner.groupId);
            // TYPE_RENAME is the same value the circle fragment sends when it opens this editor.
            intent.putExtra("editType", MQCircleEditGroupActivity.TYPE_RENAME);
            owner.openIntent(intent, false);
        } else {
            owner.confirmDeleteGroup();
        }

        // The menu is dismissed after every choice, including the delete confirmation.
        owner.actionMenu.dismiss();
    }
}
