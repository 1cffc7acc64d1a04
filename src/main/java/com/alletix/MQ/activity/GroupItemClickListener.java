/*
 * Reacts to taps in MQSharePositionChoiceGroupActivity's group list. Position 0 shares to WeChat
 * Moments through performShare, and any other row opens MQSharePositionChoicePersonActivity for
 * that group.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.CircleGroupInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final MQSharePositionChoiceGroupActivity groupActivity;

    GroupItemClickListener(MQSharePositionChoiceGroupActivity groupActivity) {
        this.groupActivity = groupActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position > 0) {

            // The position indexes items directly, so items.get(0) is never read on this path.
            CircleGroupInfo group = groupActivity.items.get(position);

            Intent intent = new Intent(groupActivity, MQSharePositionChoicePersonActivity.class);
            intent.putExtra("groupId", group.getGroupId());
            intent.putExtra("groupName", group.getGroupName());
            intent.putExtra("positionId", groupActivity.positionId);
            // The person picker is started for a result with request code 100, carrying the group
            // id, the group name and the activity's positionId as extras.
            groupActivity.startActivityForResult(intent, 100);

        } else {
            groupActivity.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);

        }
    }
}
