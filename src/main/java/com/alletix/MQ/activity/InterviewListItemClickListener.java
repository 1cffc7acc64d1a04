/*
 * Opens the detail screen for a tapped interview invitation. It passes the invitation as the
 * "invitation" extra and waits for a result under the activity's invitationDetailRequest code.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQInterviewInvitationInfo;

/**
 * 面试列表项点击监听
 */
class InterviewListItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 所有者
	 */
	final MQInterviewListActivity owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化面试列表子项目点击监听
	 */
    InterviewListItemClickListener(MQInterviewListActivity mqInterviewListActivity) {
		this.owner = mqInterviewListActivity;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions are shifted by one: position 1 maps to invitation 0. Position 0, or any index
        // past the end of the list, opens nothing.
        int index = position - 1;
        if (index >= 0 && index < owner.invitationList.size()) {

            MQInterviewInvitationInfo invitationInfo = owner.invitationList.get(index);
            Intent intent = new Intent(owner, MQInterviewInvitationDetailActivity.class);
            intent.putExtra("invitation", invitationInfo);
            // invitationDetailRequest is the request code, so the result handler must match it.
            owner.openIntentForResult(intent, owner.invitationDetailRequest);
        }
    }

}
