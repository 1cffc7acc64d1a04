/*
 * Opens MQPositionDetailActivity for a position tapped in the company's position list, passing the
 * chosen entry under the "position" extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQSimplePositionInfo;

/**
 * 公司机会点击详情页面
 */
class CompanyPositionItemClickListener implements AdapterView.OnItemClickListener
{
	CompanyPositionItemClickListener(final MQPositionForCompanyActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id)
	{
		// The adapter position is one past the list index, so tapping row 1 opens positions[0].
		// Row 0 becomes -1 and is ignored, as is any row past the list's end.
		int pos = position - 1;
		if (pos < 0 || pos >= owner.positions.size())
		{
			return;
		}
		MQSimplePositionInfo info = owner.positions.get(pos);
		Intent intent = new Intent(owner, MQPositionDetailActivity.class);
		intent.putExtra("position", info);
		owner.openIntent(intent, false);
	}
	final MQPositionForCompanyActivity owner;
}
