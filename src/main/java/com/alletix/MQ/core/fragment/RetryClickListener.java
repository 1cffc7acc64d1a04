/*
 * Click handler for the list fragment's network-error view: it hides that view and calls loadData
 * again.
 */
package com.alletix.MQ.core.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final MQListFragment listFragment;

	RetryClickListener(MQListFragment listFragment) {
		this.listFragment = listFragment;
	}

	public void onClick(View v) {
		listFragment.networkErrorView.setVisibility(View.GONE);
		listFragment.loadData();
	}
}
