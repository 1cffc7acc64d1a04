/*
 * Shows a title and a body text passed in the launching intent under EXTRA_TITLE and EXTRA_DETAIL,
 * and closes when the back button is pressed.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;

public class MQShowTitleAndDetailActivity extends MQActivitySupport {
	/**
	 * Callers must put their strings under these keys for the text to appear in the views.
	 */
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DETAIL = "detail";
	
	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	@ViewInject(R.id.tv_main_text)
	private TextView detailView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_main_textview_layout);
		// Injection has to follow setContentView, because the annotated views are looked up in
		// that layout.
		ViewUtils.inject(this);
		
		Intent intent = getIntent();
		if(intent != null) {
			titleView.setText(intent.getStringExtra(EXTRA_TITLE));
			detailView.setText(intent.getStringExtra(EXTRA_DETAIL));
		}
	}
	
	@OnClick({R.id.left_back_btn})
	private void onBackClick(View v) {
		this.finish();
	}
}
