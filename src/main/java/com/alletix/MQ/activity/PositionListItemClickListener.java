/*
 * Opens MQPositionDetailActivity for a position tapped in MQPositionListActivity. It first sets
 * the entry's view status to 1 and passes the entry under the "position" extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQSimplePositionInfo;

class PositionListItemClickListener implements AdapterView.OnItemClickListener
{
	PositionListItemClickListener(final MQPositionListActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
	{
		// The list has a leading row, so tapping row 3 opens index 2. Row 0 becomes -1 and is
		// skipped, as is any row past the list's end.
		pos--;
		if (pos >= 0 && pos < owner.positions.size())
		{
			MQSimplePositionInfo info = owner.positions.get(pos);
			info.setViewStatus(1);// 已阅读
			Intent intent = new Intent(owner, MQPositionDetailActivity.class);
			intent.putExtra("position", info);
			owner.startActivity(intent);
		}
		// This runs on every click, so a row just marked as read is redrawn.
		owner.positionAdapter.notifyDataSetChanged();
	}
	final MQPositionListActivity owner;
}
