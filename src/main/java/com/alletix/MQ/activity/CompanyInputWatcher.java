/*
 * Shows the search-clear button while the watched field holds text and hides it when the field is
 * empty, looking the button up by id in the given activity on each change.
 */
package com.alletix.MQ.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alletix.MQ.R;

class CompanyInputWatcher implements TextWatcher {
	final android.app.Activity activity;

	CompanyInputWatcher(android.app.Activity activity) {
		super();
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		if(editable.toString().length() > 0) {
			this.activity.findViewById(R.id.imgbtn_search_clear).setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE rather than GONE keeps the button's space in the layout, so the input does
			// not shift as the button toggles.
			this.activity.findViewById(R.id.imgbtn_search_clear).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only afterTextChanged acts. TextWatcher requires these two callbacks, and they are left
	 * empty.
	 */
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
