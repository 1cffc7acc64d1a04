/*
 * Lists the friends of one group, lets the user tick some or all of them, and sends their ids with
 * the job id to the server to share a position. The group id, group name and position id come from
 * the launching intent. loadFriends fetches the friends for FriendLoadCallback, and the adapter
 * shows checks from selectedFriends. Row taps go to PersonItemClickListener, and the share reply
 * goes to ShareJobCallback.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.FriendListAdapter;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;

public class MQSharePositionChoicePersonActivity extends MQActivitySupport {
	
	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	
	@ViewInject(R.id.middle_list)
	private ListView listView;
	
	FriendListAdapter personAdapter;
	
	/**
	 * Stays empty only when there is no intent; otherwise it holds the int extra as text, or "0"
	 * when the extra is missing.
	 */
	private String groupId = "";
	private String positionId; 
	ArrayList<MQFriendInfo> friends = new ArrayList<MQFriendInfo>();
	ArrayList<MQFriendInfo> selectedFriends = new ArrayList<MQFriendInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_share_position_choice_person_layout);
		ViewUtils.inject(this);
		
		// The adapter gets the friends list itself, which is also the list select-all copies from.
		personAdapter = new FriendListAdapter(friends, this);
		listView.setAdapter(personAdapter);
		listView.setOnItemClickListener(new PersonItemClickListener(this));
		
		Intent intent = getIntent();
		if(intent != null) {
			groupId = String.valueOf(intent.getIntExtra("groupId", 0));
			
			String name = intent.getStringExtra("groupName");
			
			titleView.setText(name);
			
			//记住要分享的 职位 ID
			positionId = intent.getStringExtra("positionId");
			// Loading starts only when an intent exists; otherwise the list stays empty.
			loadFriends(groupId);
		}
		
	}
	
	@OnClick({R.id.left_back_btn, R.id.btn_choice_all, R.id.btn_ok, R.id.btn_cancel })
	private void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_btn:
			finish();
			break;
		case R.id.btn_cancel:
			// Cancel empties the selection, then passes the empty list to the adapter so every
			// check is cleared.
			if(selectedFriends.size() > 0) {
				selectedFriends.clear();
			}
			personAdapter.setCheckedFriends(selectedFriends);
			break;
		case R.id.btn_choice_all:
			// Cleared first so friends who are already selected are not added a second time.
			selectedFriends.clear();
			selectedFriends.addAll(friends);
			personAdapter.setCheckedFriends(selectedFriends);
			break;
		case R.id.btn_ok:
			shareJob();
			break;
		default:
			break;
		}
	}
	
	private void shareJob() {
		// Nothing is sent when the selection is empty; the user is asked to pick friends first.
		if(selectedFriends.isEmpty()) {
			showToastOnUiThread("请先选择好友");
			return;
		}else {
			showDataLoading();
			
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("jobId", positionId);
			for(MQFriendInfo friend : selectedFriends) {
				// The same key is added once per friend, so two selected friends give two toUserId
				// values in one request.
				params.addQueryStringParameter("toUserId", friend.getUserId());
			}
			
			HttpHelper.getWithParams("http://203.0.113.12/mShareServlet?action=mshareJob", params, new ShareJobCallback(this));
		}
	}
	
	private void loadFriends(String groupId) {
		showDataLoading();
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("groupId", groupId);
		HttpHelper.getWithParams("http://203.0.113.12/mFriendServlet?action=mdirFriend", params, new FriendLoadCallback(this));
	}
	
}
