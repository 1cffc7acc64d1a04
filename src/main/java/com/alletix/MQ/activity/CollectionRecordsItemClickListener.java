/*
 * Opens the position detail screen for a tapped row of MQCollectionRecordsActivity's records,
 * passing that record's position info as the "position" extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.JobPostingInfo;

class CollectionRecordsItemClickListener implements AdapterView.OnItemClickListener{

	final MQCollectionRecordsActivity activity;

	CollectionRecordsItemClickListener(MQCollectionRecordsActivity mqCollectionRecordsActivity) {
		activity = mqCollectionRecordsActivity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		
		// Rows are shifted by one: list position 1 maps to records index 0, and position 0 becomes
		// -1, which the range check below ignores.
		position --;
		
	    if (position >= 0 && position < activity.records.size()){
	        
	        JobPostingInfo info = activity.records.get(position);
	        
	        Intent intent = new Intent(activity, MQPositionDetailActivity.class);
	        intent.putExtra("position", info.getPositionInfo());
	        activity.openIntent(intent, false);
	    }
    }
	
}
