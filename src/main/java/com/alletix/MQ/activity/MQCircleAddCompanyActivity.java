/*
 * Shows the company-search screen. After the layout is set, xUtils injects the annotated views,
 * and the search field gets a text watcher and an editor-action listener, both built from this
 * activity. One click handler closes the screen, logs a byCondition event under the add_company
 * source and opens condition search in company mode, or clears the search text.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;

import java.util.HashMap;

/**
 * 添加企业的界面.
 * <p className="detail">
 * 	包括企业搜索 和 关键字搜索
 * </p>
 *
 */
public class MQCircleAddCompanyActivity extends MQActivitySupport {
	
	/**
	 * Source key passed with every trackEvent call made from this screen.
	 */
	private final static String sourceType = "add_company";
	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	@ViewInject(R.id.et_search)
	EditText searchInput;
	@ViewInject(R.id.imgbtn_search_clear)
	TextView clearButton;
	@ViewInject(R.id.mq_main_list)
	private ListView resultList;
	
	/**
	 * Created when the field is initialised, so one watcher instance serves the whole activity; it
	 * is only attached in onCreate.
	 */
	private TextWatcher searchWatcher = new CompanyInputWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_circle_add_company_layout);
		// Must follow setContentView, because injection looks up the annotated ids in the inflated
		// layout; titleView and searchInput stay null before it.
		ViewUtils.inject(this);
		titleView.setText(R.string.search_company_title);
		searchInput.setHint(R.string.search_company_input_hint_text);
		searchInput.addTextChangedListener(searchWatcher);
		
		searchInput.setOnEditorActionListener(new CompanySearchEditorListener(this));
	}
	
	@OnClick({R.id.left_back_btn, R.id.search_condition_layout, R.id.imgbtn_search_clear})
	private void handleClick(View view){
		switch(view.getId()){
		case R.id.left_back_btn:
			finish();
			break;
		case R.id.search_condition_layout:
			HashMap<String, String> typeData = new HashMap<String, String>();
			typeData.put("type", "byCondition");
			trackEvent(sourceType, typeData);
			
			Intent intent = new Intent(this, MQCircleAddByConditionActivity.class);
			intent.putExtra("searchResultType", MQCircleAddByConditionActivity.SEARCH_COMPANY_TYPE);
			openIntent(intent, false);
			
			break;
		case R.id.imgbtn_search_clear:
			// Setting empty text counts as an edit, so the attached watcher is notified as for
			// typed input.
			searchInput.setText("");
			break;
		}
	}
	
}
