/*
 * Clears the confirm-password field of MQForgetPswdFinishActivity after every edit to the field
 * this watcher is attached to, so a changed entry has to be confirmed again.
 */
package com.alletix.MQ.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ClearTextWatcher implements TextWatcher {

	final MQForgetPswdFinishActivity activity;

	ClearTextWatcher(MQForgetPswdFinishActivity mqForgetPswdFinishActivity) {
		activity = mqForgetPswdFinishActivity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start,
			int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.confirmPswdInput.setText("");
	}
}
