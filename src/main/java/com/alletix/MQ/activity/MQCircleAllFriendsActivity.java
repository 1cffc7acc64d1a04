/*
 * Lists the friends of one group through an index adapter and filters them locally. onInitViews
 * reads the group id, sets up the search field and installs an adapter over the friends list. Each
 * onResume reloads the list from the server through AllFriendsLoadCallback. onSearch never
 * refetches: an empty key rebuilds the adapter over the full list, and any other key builds one
 * over FriendFilter's result.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.FriendIndexAdapter;
import com.alletix.MQ.appFramework.transit.FriendFilter;
import com.alletix.MQ.core.activity.MQSearchAndIndexBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;
import java.util.List;

public class MQCircleAllFriendsActivity extends MQSearchAndIndexBaseActivity {

	static final String LOG_TAG = MQCircleAllFriendsActivity.class.getSimpleName();
	
	/**
	 * Package-visible list handed to the adapter; onSearch filters it in memory instead of asking
	 * the server.
	 */
	ArrayList<MQFriendInfo> friends = new ArrayList<MQFriendInfo>();
	private int groupId;
	private String friendsUrl = "http://203.0.113.10/mFriendServlet?action=mdirFriend";
	private List<MQFriendInfo> searchResults;
	
	@Override
	public void onInitViews() {
		Intent intent = getIntent();
		if(intent != null){
			// Defaults to 0 when the extra is missing; the value is sent as the groupId parameter
			// on every load.
			groupId = intent.getIntExtra("groupId", 0);
		}
		getSearchInput().setHint("关键字");
		getSearchInput().setMaxEms(20);
		getTitleView().setText(R.string.circle_all_friends_title);
		
		setAdapter(new FriendIndexAdapter(friends, this));
		
		getListView().setOnItemClickListener(new AllFriendsItemClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.i("MQCircleAllFriendsActivity --> onResume");
		// Loading here rather than once in onInitViews refreshes the list each time the screen
		// comes back into view.
		loadFriends();
	}
	
	/**
	 * 加载所有的好友.
	 * <p className="detail">
	 * 	在搜索框中输入关键字时, 并不会重新加载数据, 而是真在本地加载的数据中搜索
	 * </p>
	 */
	private void loadFriends() {
		showDataLoading();
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("groupId", String.valueOf(groupId));
		
		HttpHelper.getWithParams(friendsUrl, params, new AllFriendsLoadCallback(this));
	}

	@OnClick(R.id.left_back_btn)
	private void handleClick(View view){
		finish();
	}

	@Override
	public void onSearch(String key) {
		
		if(TextUtils.isEmpty(key)){
			// A fresh adapter replaces the filtered one, so clearing the key shows every loaded
			// friend again.
			setAdapter(new FriendIndexAdapter(friends, this));
		} else {
			
			com.yuntongxun.ecdemo.common.utils.LogUtil.debug(LOG_TAG, "search data with ->" + key);
			
			searchResults = FriendFilter.filterFriends(friends, key);
			setAdapter(new FriendIndexAdapter(searchResults, this));
			
		}
	}
	
}
