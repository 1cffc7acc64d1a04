/*
 * Records the tapped child of MQChoiceFieldActivity's expandable list as the selected field, then
 * redraws the list so it can mark the new choice.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ChoiceFieldClickListener implements ExpandableListView.OnChildClickListener {
	final MQChoiceFieldActivity activity;

	ChoiceFieldClickListener(MQChoiceFieldActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) {
		this.activity.selectedField = this.activity.adapter.getChildName(
				groupPosition, childPosition);
		this.activity.adapter.notifyDataSetChanged();
		// Returning true tells ExpandableListView the click is consumed.
		return true;
	}
}
