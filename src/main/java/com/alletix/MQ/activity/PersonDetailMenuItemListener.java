/*
 * Handles the person-detail action menu, dismissing it before acting on the tapped row. Row 0
 * opens the edit screen and row 1 opens the change-group screen in move mode; each is started for
 * a result. Row 2 shows a delete-confirmation dialog that reports back to owner.confirmListener.
 * Any other row only closes the menu.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.R;
import com.alletix.MQ.core.widget.MQConfirmDialog;

class PersonDetailMenuItemListener implements AdapterView.OnItemClickListener
{
	PersonDetailMenuItemListener(final MQPersonDetailActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		owner.actionMenu.dismiss();
		if (position == 0)
		{// 编辑
			Intent intent = new Intent(owner, MQCircleEditPersonActivity.class);
			intent.putExtra("person", owner.friendInfo);
			// Each branch uses its own request code (REQUEST_ALIAS here, REQUEST_GROUP below) so the results can
			// be told apart.
			owner.startActivityForResult(intent, owner.REQUEST_ALIAS);
		}
		else if (position == 1)
		{// 修改分组
			Intent intent = new Intent(owner, MQCircleChangeGroupActivity.class);
			intent.putExtra("userId", owner.friendInfo.getUserId());
			intent.putExtra("changeGroupType", MQCircleChangeGroupActivity.CHANGE_TYPE_MOVE);
			owner.startActivityForResult(intent, owner.REQUEST_GROUP);
		}
		else if (position == 2)
		{// 删除好友
			// The dialog is stored in addConfirmDialog and shown under "confirmDialogTag", the tag
			// PersonDetailDialogListener matches before calling deleteFriend.
			owner.addConfirmDialog = MQConfirmDialog.newInstance(
					owner.getString(R.string.delete_friend_confirm_message),
					owner.getString(R.string.cancel),
					owner.getString(R.string.confirm),
					MQConfirmDialog.MODE_MESSAGE, false, owner.confirmListener);
			owner.addConfirmDialog.show(owner.fragmentManager,
					"confirmDialogTag");
		}
	}
	final MQPersonDetailActivity owner;
}
