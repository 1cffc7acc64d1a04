/*
 * Opens the detail screen for a position tapped in the main position fragment. Before opening, it
 * sets the position's view status to 1 so the list redraws that row as read.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQUserPositionInfo;

class PositionItemClickListener implements AdapterView.OnItemClickListener
{
	PositionItemClickListener(final MQMainPositionFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
	{
		pos--;
		// the first row is the list header
		if (pos >= 0 && pos < owner.positions.size())
		{
			MQUserPositionInfo info = owner.positions.get(pos);
			info.getPosition().setViewStatus(1);

			Intent t = new Intent(owner.getActivitySupport(),
					MQPositionDetailActivity.class);
			t.putExtra("position", info.getPosition());
			owner.startActivity(t);
		}
		// This runs even when the tap falls on the header or outside the list, so the adapter
		// refreshes after every click.
		owner.adapter.notifyDataSetChanged();
	}
	final MQMainPositionFragment owner;
}
