/*
 * Shows the add-friend screen, with the search field switched to phone-number input and wired with
 * a text watcher and an editor-action listener built from this activity. One click handler covers
 * four actions. It closes the screen, opens condition search in friend mode and then logs a
 * byCondition event under the add_friend source, clears the search text, or opens the mobile
 * contacts screen.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.yuntongxun.ecdemo.ui.contact.MobileContactActivity;

import java.util.HashMap;

public class MQCircleAddFriendActivity extends MQActivitySupport {

	private final static String sourceType = "add_friend";
	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	@ViewInject(R.id.et_search)
	EditText searchInput;
	@ViewInject(R.id.imgbtn_search_clear)
	TextView clearButton;
	
	/**
	 * Built from the same watcher class the company-search screen uses.
	 */
	private TextWatcher searchWatcher = new CompanyInputWatcher(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_circle_add_friend_layout);
		ViewUtils.inject(this);
		titleView.setText(R.string.add_friend_title);
		searchInput.addTextChangedListener(searchWatcher);
		// Phone input type brings up a numeric keypad, so searches here are typed as phone
		// numbers.
		searchInput.setInputType(InputType.TYPE_CLASS_PHONE);
		
		searchInput.setOnEditorActionListener(new FriendSearchEditorListener(this));
	}

	@OnClick({R.id.left_back_btn, R.id.search_condition_layout, R.id.imgbtn_search_clear, R.id.add_contact_layout})
	private void handleClick(View view){
		if(view.getId() == R.id.left_back_btn){
			finish();
		} else if(view.getId() == R.id.search_condition_layout){
			Intent intent = new Intent(this, MQCircleAddByConditionActivity.class);
			intent.putExtra("searchResultType", MQCircleAddByConditionActivity.SEARCH_FRIEND_TYPE);
			openIntent(intent, false);
			
			// Unlike the company screen, the event key here is searchType, and the event is logged
			// after the next activity is opened.
			HashMap<String, String> typeData = new HashMap<String, String>();
			typeData.put("searchType", "byCondition");
			trackEvent(sourceType, typeData);
			
		} else if(view.getId() == R.id.imgbtn_search_clear){
			searchInput.setText("");
		}else if(view.getId() == R.id.add_contact_layout){
			openActivity(MobileContactActivity.class, false);
		}
	}
	
}
