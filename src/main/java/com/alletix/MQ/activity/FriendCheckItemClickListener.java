/*
 * Toggles a friend in and out of MQCircleAllFriendsCheckActivity's checkedFriends on each tap and
 * redraws the list. It enables the title bar's right button only while at least one friend is
 * checked.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQFriendInfo;

class FriendCheckItemClickListener implements AdapterView.OnItemClickListener {
	final MQCircleAllFriendsCheckActivity activity;

	FriendCheckItemClickListener(MQCircleAllFriendsCheckActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes friendList directly, so the list rows must line up with friendList.
		MQFriendInfo friend = this.activity.friendList
				.get(position);
		// Tapping a checked friend again removes it, so repeated taps alternate between checked
		// and unchecked.
		if(!this.activity.checkedFriends.contains(friend)) {
			this.activity.checkedFriends.add(friend);
		}
		else {
			this.activity.checkedFriends.remove(friend);
		}

		this.activity.adapter.notifyDataSetChanged();
		if(this.activity.checkedFriends.size() > 0) {
			this.activity.getRightButton().setEnabled(true);
		}
		else {
			this.activity.getRightButton().setEnabled(false);
		}
	}
}
