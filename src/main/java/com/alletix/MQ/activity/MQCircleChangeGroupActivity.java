/*
 * Shows the locally stored circle groups as a single-choice list, then either returns the chosen
 * group or moves a user into it, depending on changeGroupType. Groups come from DbUtils, minus the
 * ones named like the new-friend, company and all-friends title strings. Tapping a row stores
 * selectedGroup and redraws, and the adapter ticks rows whose name matches it. The back button
 * ends the flow. In select mode it returns the group's name and id as the result, and in move mode
 * it sends the chosen group and the intent's userId through ChangeGroupCallback.
 */
package com.alletix.MQ.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQListBaseActivity;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class MQCircleChangeGroupActivity extends MQListBaseActivity {

	private ArrayList<CircleGroupInfo> groups = new ArrayList<CircleGroupInfo>();
	private DbUtils dbUtils;
	CircleGroupInfo selectedGroup = null;
	private GroupAdapter adapter;
	/**
	 * Defaults to move mode; readIntentAndLoad replaces it with the changeGroupType extra.
	 */
	private int changeType = CHANGE_TYPE_MOVE;
	private String userId;
	
	/**
	 * Callers pass these in the changeGroupType extra; any other value makes the back button do
	 * nothing.
	 */
	public final static int CHANGE_TYPE_MOVE = 0;
	public final static int CHANGE_TYPE_SELECT = 1;
	
	@Override
	public void onInitViews() {
		getTitleView().setText(R.string.change_group_title);
		// Must be set before readIntentAndLoad, because loadGroups reads through it.
		dbUtils = DbClient.getDbUtils(this);
		readIntentAndLoad();
	}

	/**
	 * 读取传过来的参数,进行数据初始化
	 */
	private void readIntentAndLoad() {
		Intent intent = getIntent();
		if(intent != null){

			// The adapter wraps the same list loadGroups fills, so notifying it is enough to show
			// new rows.
			adapter = new GroupAdapter(this, groups);
			getListView().setAdapter(adapter);
			
			changeType = intent.getIntExtra("changeGroupType", CHANGE_TYPE_MOVE);
			
			if(intent.hasExtra("userId")){
				userId = intent.getStringExtra("userId");
			}
		}
		// Runs even with a null intent; adapter then stays null and loadGroups skips the notify.
		loadGroups();
	}
	
	@OnItemClick(R.id.mq_main_list)
	private void onGroupItemClick(AdapterView<?> parent, View view, int position, long id){
		// Stores the group object, but getView decides which row to tick by comparing names.
		selectedGroup = groups.get(position);
		adapter.notifyDataSetChanged();
	}

	@OnClick({R.id.left_back_btn})
	private void handleClick(View view) {
		// The back button doubles as confirm, since it is the only click handled here.
		if(changeType == CHANGE_TYPE_SELECT){
			// 带回数据到发起选择的Activity
			if(selectedGroup != null){
				Intent result = new Intent();
				result.putExtra("groupName", selectedGroup.getGroupName());
				// getGroupId's value goes in as-is; the add-friend screen reads it back with
				// getIntExtra.
				result.putExtra("groupId", selectedGroup.getGroupId());
				setResult(RESULT_OK, result);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		} else if(changeType == CHANGE_TYPE_MOVE){
			// 发起请求修改分组
			if(selectedGroup != null){
				// 发起请求
				submitChange();
			} else {
				// In move mode with no selection the screen closes without a request; with a
				// selection, submitChange does not close it itself.
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		
	}
	
	/**
	 * 加载分组信息
	 */
	public void loadGroups() {
		String errorMessage = "";
		try {
			List<CircleGroupInfo> groupList = dbUtils.findAll(CircleGroupInfo.class);
			
			// Names are compared with string resources, so any stored group named like one of the
			// three fixed titles is left out.
			for(int i=0; i<groupList.size(); ++i){
				CircleGroupInfo group = groupList.get(i);
				if(group.getGroupName().equals(getResources().getString(R.string.circle_new_friend_title))){
					continue;
				}
				if(group.getGroupName().equals(getResources().getString(R.string.circle_company_title))){
					continue;
				}
				if(group.getGroupName().equals(getResources().getString(R.string.circle_all_friends_title))){
					continue;
				}
				// Appends without clearing first; groups starts empty when the activity is
				// created.
				groups.add(group);
			}
			
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		} catch (DbException e) {
			e.printStackTrace();
			errorMessage = "加载分组失败";
		} finally {
			// The toast shows only when the DbException branch has set a message.
			if(!TextUtils.isEmpty(errorMessage)){
				showToastOnUiThread(errorMessage);
			}
		}
	}
	
	/**
	 * 发起请求修改分组信息
	 */
	private void submitChange() {
		// Connectivity is checked before the loading indicator, so an offline tap only shows a
		// toast and leaves the screen open.
		if(!isNetworkConnected()){
			showToastOnUiThread("网络连接有问题哦");
			return;
		}
		showDataLoading();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("groupId", String.valueOf(selectedGroup.getGroupId()));
		params.addQueryStringParameter("userId", userId);
		HttpHelper.getWithParams("http://203.0.113.10/mFriendServlet?action=mchangeGroup", params, new ChangeGroupCallback(this));
	}
	
	private class GroupAdapter extends BaseAdapter {

		private List<CircleGroupInfo> groups;
		private Context context;
		
		@Override
		public Object getItem(int arg0) {
			return getGroup(arg0);
		}

		public GroupAdapter(Context context, List<CircleGroupInfo> groups) {
			super();
			this.context = context;
			this.groups = groups;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			
			ViewHolder holder = null;
			if(view == null){
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.mq_text_check_item_layout, arg2, false);
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			CircleGroupInfo group = getGroup(position);
			holder.titleView.setText(group.getGroupName());
			
			// Matching is by name, so two groups sharing a name would both show the tick.
			if(selectedGroup != null && group.getGroupName().equals(selectedGroup.getGroupName())){
				holder.checkView.setVisibility(View.VISIBLE);
			} else {
				holder.checkView.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		public CircleGroupInfo getGroup(int position) {
			// With a null list the row group is null.
			return groups != null ? groups.get(position) : null;
		}

		@Override
		public int getCount() {
			return groups != null ? groups.size() : 0;
		}
		
		class ViewHolder {
			@ViewInject(R.id.tv_item_title)
			TextView titleView;
			@ViewInject(R.id.iv_check_tag)
			ImageView checkView;
		}
		
	}
}
