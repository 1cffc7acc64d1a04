package com.alletix.MQ.activity;

import android.app.Dialog;

/**
 * Forwards a dialog choice to the message fragment, together with the list position the dialog was
 * opened for.
 */
class DialogItemClickListener implements com.yuntongxun.ecdemo.common.dialog.ECListDialog.OnDialogItemClickListener
{
	DialogItemClickListener(final MessageItemLongClickListener owner,
			final int position)
	{
		owner$ = owner;
		position_ = position;
	}

	@Override
	public void onDialogItemClick(Dialog dialog, int which)
	{
		MQMainMessageFragment.handleDialogItemClick(owner$.owner, position_,
				which);
	}
	final MessageItemLongClickListener owner$;
	private final int position_;
}
