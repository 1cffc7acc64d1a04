/*
 * Opens MQPersonDetailActivity for the tapped search result, passing the MQFriendInfo from
 * friendList under the "friend" extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQFriendInfo;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final MQCircleAddBySearchActivity activity;

	SearchResultItemClickListener(MQCircleAddBySearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes friendList directly, so the list rows must line up with friendList.
		MQFriendInfo friend = this.activity.friendList.get(position);
		Intent intent = new Intent(this.activity, MQPersonDetailActivity.class);
		intent.putExtra("friend", friend);
		// Passes false to openIntent, whereas the all-friends list opens the same screen for a
		// result with request code 100.
		this.activity.openIntent(intent, false);
	}
}
