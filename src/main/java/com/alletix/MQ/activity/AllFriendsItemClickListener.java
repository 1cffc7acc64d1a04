/*
 * Opens MQPersonDetailActivity for the tapped friend in MQCircleAllFriendsActivity's list, passing
 * the MQFriendInfo under the "friend" extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQFriendInfo;

class AllFriendsItemClickListener implements AdapterView.OnItemClickListener {
	final MQCircleAllFriendsActivity activity;

	AllFriendsItemClickListener(MQCircleAllFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition resolves the position through the list view's own adapter rather than
		// a separate list.
		MQFriendInfo friend = (MQFriendInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(this.activity, MQPersonDetailActivity.class);
		intent.putExtra("friend", friend);
		// Request code 100 lets the activity recognise the detail screen's result when it returns.
		this.activity.openIntentForResult(intent, 100);
	}
}
