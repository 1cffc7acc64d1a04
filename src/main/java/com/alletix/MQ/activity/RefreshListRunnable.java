/*
 * Reloads the message fragment's list and notifies its adapter, reaching the fragment through
 * ClearMessagesTask's owner field.
 */
package com.alletix.MQ.activity;

class RefreshListRunnable implements Runnable
{
	RefreshListRunnable(ClearMessagesTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.refreshList();
		owner.owner.messageAdapter.notifyDataSetChanged();
	}

	final ClearMessagesTask owner;
}
