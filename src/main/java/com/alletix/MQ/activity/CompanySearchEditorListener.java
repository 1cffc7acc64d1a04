/*
 * Runs a company keyword search when the keyboard's search action fires in
 * MQCircleAddCompanyActivity. A non-empty keyword hides the keyboard, logs an "add_company"
 * tracking event, and opens MQCircleSearchCompanyResultActivity with the keyword as the "keywords"
 * extra. An empty keyword only toasts a prompt.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.HashMap;

class CompanySearchEditorListener implements TextView.OnEditorActionListener {
	final MQCircleAddCompanyActivity activity;

	CompanySearchEditorListener(MQCircleAddCompanyActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Starts true so the search action counts as consumed even when the empty-keyword toast
		// returns early. Any other action id sets it false, so the editor's default handling still
		// runs.
		boolean handled = true;
		if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = this.activity.searchInput.getText().toString();
			if(TextUtils.isEmpty(keyword)) {
				this.activity.showToastOnUiThread("请输入搜索关键字");
				return handled;
			}

			this.activity.hideKeyboard();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "byKeywords");
			params.put("keyword", keyword);
			this.activity
				.trackEvent(
							"add_company", params);
			Intent intent = new Intent(this.activity,
					MQCircleSearchCompanyResultActivity.class);
			intent.putExtra("keywords", keyword);
			this.activity.startActivity(intent);
		}
		else {
			handled = false;
		}

		return handled;
	}
}
