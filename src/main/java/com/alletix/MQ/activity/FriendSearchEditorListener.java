/*
 * Starts a friend search by phone number when the keyboard's search action fires in
 * MQCircleAddFriendActivity. A keyword that PhoneNumberValidator accepts hides the keyboard, logs
 * an "add_friend" tracking event and opens MQCircleAddBySearchActivity. An empty or rejected
 * keyword only toasts a prompt.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alletix.MQ.core.util.PhoneNumberValidator;

import java.util.HashMap;

class FriendSearchEditorListener implements TextView.OnEditorActionListener {
	final MQCircleAddFriendActivity activity;

	FriendSearchEditorListener(MQCircleAddFriendActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// True marks the search action as consumed, whether the search starts or the prompt is
		// shown. Other action ids return false so the editor handles them itself.
		boolean handled = true;
		if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = this.activity.searchInput.getText().toString();
			// The emptiness check runs first, so the validator only sees non-empty input.
			if(!TextUtils.isEmpty(keyword)
				&& PhoneNumberValidator.isValidPhoneNumber(keyword)) {
				this.activity.hideKeyboard();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("searchType", "byNumber");
				params.put("keywords", keyword);
				this.activity
					.trackEvent(
								"add_friend", params);
				Intent intent = new Intent(this.activity,
						MQCircleAddBySearchActivity.class);
				// type SEARCH_BY_KEYWORDS and keywords are the extras MQCircleAddBySearchActivity receives.
				intent.putExtra("type", MQCircleAddBySearchActivity.SEARCH_BY_KEYWORDS);
				intent.putExtra("keywords", keyword);
				this.activity.startActivity(intent);
			}
			else {
				this.activity.showToastOnUiThread("请输入正确的手机号");
			}
		}
		else {
			handled = false;
		}

		return handled;
	}
}
