/*
 * Runnable that DeleteFriendCallback queues off the UI thread. It deletes the stored chat session
 * of the removed friend and broadcasts the session-deleted action through the friend list
 * activity, reached through owner.owner.
 */
package com.alletix.MQ.activity;

import android.content.Intent;

import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.storage.MessageRepository;

/**
 * 删除session任务
 */
class SessionDeleteTask implements Runnable {

    /**
     * 删除好友
     */
    private final MQFriendInfo friendInfo;

	/**
	 * 删除好友回调
	 */
	final DeleteFriendCallback owner;

	// > 方法 ==========================================================================================

    /**
     * 初始化任务
     * @param deleteFriendCallback 回调
     * @param friendInfo 好友
     */
    SessionDeleteTask(DeleteFriendCallback deleteFriendCallback, MQFriendInfo friendInfo) {
        this.owner = deleteFriendCallback;
        this.friendInfo = friendInfo;
    }

    @Override
    public void run() {

        // Sessions are looked up by the friend's mobile number, so the deletion depends on that
        // field being set.
        MessageRepository.deleteSession(friendInfo.getMobile());
        Intent intent = new Intent("com.yuntonxun.ecdemo.ACTION_SESSION_DEL");
        // 通知Session更新
        owner.owner.activity.sendBroadcast(intent);

    }
}
