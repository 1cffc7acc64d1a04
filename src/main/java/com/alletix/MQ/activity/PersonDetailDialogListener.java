/*
 * Acts on confirmations from the person-detail dialogs, choosing the action by the tag each dialog
 * was shown under. "confirmDialogTag" deletes the friend. "addConfirmDialog" opens the add-friend
 * screen with the trimmed text the user typed. Cancel does nothing.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.widget.Button;

import com.alletix.MQ.appFramework.transit.CacheKeys;
import com.alletix.MQ.core.widget.MQConfirmDialog;

/**
 * 个人详情页面点击事件
 */
class PersonDetailDialogListener implements MQConfirmDialog.OnConfirmListener
{
	PersonDetailDialogListener(final MQPersonDetailActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(MQConfirmDialog dialog, Button button)
	{

	}

	@Override
	public void onConfirm(MQConfirmDialog dialog, Button button)
	{
		// The tag is the string the dialog was shown with; PersonDetailMenuItemListener shows the
		// delete dialog as "confirmDialogTag". Any other tag falls through and nothing happens.
		if (dialog.getTag().equals("confirmDialogTag"))
		{
			owner.deleteFriend();
		}
		else if (dialog.getTag().equals("addConfirmDialog"))
		{
			String message = dialog.getInputView().getText().toString().trim();
			Intent intent = new Intent(owner, MQCircleAddFriendManageActivity.class);
			intent.putExtra("person", owner.friendInfo);
			intent.putExtra("message", CacheKeys.nullToEmpty(message));
			// REQUEST_ADD_FRIEND identifies this result. The action menu uses REQUEST_ALIAS and REQUEST_GROUP for
			// its own screens.
			owner.startActivityForResult(intent, owner.REQUEST_ADD_FRIEND);
		}
	}
	final MQPersonDetailActivity owner;
}
