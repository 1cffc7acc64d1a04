/*
 * Stores the name at the tapped position of MQChoiceSaxActivity's saxNames as the selection and
 * redraws the list to show it.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.AdapterView;

class ChoiceSaxItemClickListener implements AdapterView.OnItemClickListener {
	final MQChoiceSaxActivity activity;

	ChoiceSaxItemClickListener(MQChoiceSaxActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes saxNames directly, so the array must line up one-to-one with the list
		// rows.
		this.activity.selectedSax = this.activity.saxNames[position];
		this.activity.adapter.notifyDataSetChanged();
	}
}
