/*
 * Opens MQPersonDetailActivity for the friend tapped in MQCircleNewFriendsActivity's list, passing
 * that friend's MQFriendInfo as the "friend" extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQFriendInfo;

class FriendItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final MQCircleNewFriendsActivity activity;

    FriendItemClickListener(MQCircleNewFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The list position indexes the activity's friends list directly, so row n opens
        // friends.get(n).
        MQFriendInfo mqfriendinfo = activity.friends.get(position);
        Intent intent = new Intent(activity, com.alletix.MQ.activity.MQPersonDetailActivity.class);
        intent.putExtra("friend", mqfriendinfo);
        activity.startActivity(intent);
    }
}
