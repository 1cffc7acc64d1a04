/*
 * When the confirm dialog is accepted, opens MQCircleAddFriendManageActivity for a result, passing
 * the chosen friend as "person" and the dialog's trimmed input as "message". The result returns to
 * MQCircleNewFriendsActivity under REQUEST_ADD_FRIEND, and cancelling does nothing.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.widget.Button;

import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.entity.MQFriendInfo;

class FriendRequestListener implements MQConfirmDialog.OnConfirmListener {
	private final MQFriendInfo friendInfo;
	final MQCircleNewFriendsActivity newFriendsActivity;
	FriendRequestListener(MQCircleNewFriendsActivity act, MQFriendInfo fi){
		newFriendsActivity = act;
		friendInfo = fi;
	}
	@Override
	public void onConfirm(MQConfirmDialog dialog, Button confirmBtn) {
		// Trimmed, so input of only spaces is sent as an empty message.
		String msg = dialog.getInputView().getText().toString().trim();
		
		Intent intent = new Intent(newFriendsActivity, MQCircleAddFriendManageActivity.class);
		intent.putExtra("person", friendInfo);
		intent.putExtra("message", msg);
		newFriendsActivity.startActivityForResult(intent, MQCircleNewFriendsActivity.REQUEST_ADD_FRIEND);
	}
	@Override
	public void onCancel(MQConfirmDialog dialog, Button cancelBtn) {
		
	}
	
}
