/*
 * Confirm handler for the friend-request dialog. It takes the trimmed text typed into the dialog
 * as the request message and starts the add-friend management screen with that message and the
 * friend it was built with. The screen is started for a result with request code 1000. Cancel does
 * nothing.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.content.Intent;
import android.widget.Button;

import com.alletix.MQ.activity.MQCircleAddFriendManageActivity;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.core.widget.MQConfirmDialog.OnConfirmListener;
import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.ui.contact.MobileContactActivity.MobileContactFragment;

class FriendRequestDialogListener implements
		OnConfirmListener {
	private final MQFriendInfo friend;
	final MobileContactFragment fragment;

	FriendRequestDialogListener(MobileContactFragment fragment, MQFriendInfo friend) {
		this.fragment = fragment;
		this.friend = friend;
	}

	@Override
	public void onConfirm(MQConfirmDialog dialog, Button btn) {
		// Trimming means input of only spaces is sent as an empty message.
		String message = dialog.getInputView().getText().toString().trim();
		Intent intent = new Intent(fragment.getActivity(),
				MQCircleAddFriendManageActivity.class);
		intent.putExtra("person", friend);
		intent.putExtra("message", message);
		fragment.startActivityForResult(intent, 1000);
	}

	@Override
	public void onCancel(MQConfirmDialog dialog, Button btn) {
	}
}
