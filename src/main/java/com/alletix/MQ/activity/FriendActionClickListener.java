/*
 * Handles a tap in the bottom action menu that FriendLongClickListener opens for one friend. The
 * menu is closed first; then row 0 deletes the friend, row 1 removes them from the group, and any
 * other row only closes the menu.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQFriendInfo;

class FriendActionClickListener implements AdapterView.OnItemClickListener {

	final FriendLongClickListener listener;
	private final MQFriendInfo friend;

	FriendActionClickListener(FriendLongClickListener longClickListener, MQFriendInfo friend) {
		listener = longClickListener;
		this.friend = friend;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 隐藏底部上滑菜单
	    listener.activity.listHolder.dismiss();
		// 删除好友
	    if (position == 0) {
			listener.activity.deleteFriend(friend);
		}
		else if (position == 1) {
			listener.activity.removeFriendFromGroup(friend);
		}
	}
}
