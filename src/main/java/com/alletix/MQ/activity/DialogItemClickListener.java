/*
 * Forwards a choice made in the long-press list dialog to
 * MQMainMessageFragment.handleDialogItemClick. It passes the fragment held by the
 * MessageItemLongClickListener and the list position captured when the dialog was created.
 */
package com.alletix.MQ.activity;

import android.app.Dialog;

class DialogItemClickListener implements com.yuntongxun.ecdemo.common.dialog.ECListDialog.OnDialogItemClickListener
{
	DialogItemClickListener(final MessageItemLongClickListener owner,
			final int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onDialogItemClick(Dialog dialog, int which)
	{
		MQMainMessageFragment.handleDialogItemClick(owner.owner, position,
				which);
	}
	final MessageItemLongClickListener owner;
	private final int position;
}
