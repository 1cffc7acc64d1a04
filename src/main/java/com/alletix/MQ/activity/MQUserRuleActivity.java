/*
 * Shows the user agreement: a fixed title above an HTML page from the app's assets, loaded into a
 * WebView, with a back button that closes the screen.
 */
package com.alletix.MQ.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;

public class MQUserRuleActivity extends MQActivitySupport {
	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	@ViewInject(R.id.web_rule_content)
	private WebView ruleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_user_rule);
		ViewUtils.inject(this);
		
		titleView.setText("用户协议");
		
		ruleView.loadUrl("file:///android_asset/user_rule.html");
	}
	
	@OnClick({R.id.left_back_btn})
	private void onBackClick(View v) {
		// The id check limits the close action to the back button if more ids are later bound to
		// this handler.
		if(v.getId() == R.id.left_back_btn)
			this.finish();
	}
}
