/*
 * Row click listener that the interview list adapter creates, bound to one invitation. A click
 * hands that invitation to the activity's confirmEntry. The invitation is fixed at construction,
 * so a row that shows a different invitation needs a new listener.
 */
package com.alletix.MQ.activity;

import android.view.View;

import com.alletix.MQ.entity.MQInterviewInvitationInfo;

/**
 * 点击上班确认事件
 */
class InvitationClickListener implements View.OnClickListener {

    /**
     * 邀请信息
     */
    private final MQInterviewInvitationInfo invitationInfo;

	/**
	 * 所有者
	 */
	final MQInterviewListActivity.InterviewListAdapter owner;

	// > 方法 ==========================================================================================

    /**
     * 初始化点击监听
     * @param interviewListAdapter 面试列表适配器
     * @param invitationInfo 邀请信息
     */
    InvitationClickListener(MQInterviewListActivity.InterviewListAdapter interviewListAdapter, MQInterviewInvitationInfo invitationInfo) {
		this.owner = interviewListAdapter;
        this.invitationInfo = invitationInfo;
	}

    @Override
    public void onClick(View v) {
        owner.activity.confirmEntry(invitationInfo);
    }
}
