package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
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
		boolean handled = true;
		// 3 is the IME search action
		if(actionId == 3) {
			String keyword = this.activity.searchInput.getText().toString();
			// Only a non-empty valid mobile number starts a search; anything else gets the same
			// toast.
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
				// type 100 and keywords are the extras MQCircleAddBySearchActivity receives.
				intent.putExtra("type", 100);
				intent.putExtra("keywords", keyword);
				this.activity.startActivity(intent);
			}
			else {
				this.activity.showToastOnUiThread("请输入正确的手机号");
			}
		}
		else {
			// Non-search actions return false so default editor handling applies.
			handled = false;
		}

		return handled;
	}
}
