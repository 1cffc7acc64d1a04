/*
 * Lists the friends in one group, with the search and index support of
 * MQSearchAndIndexBaseActivity. onInitViews reads the group id and name, attaches an adapter over
 * friendList and requests the group's friends from the server. The top-right button depends on the
 * group. For group "4" it opens a friend picker whose OK result reloads the list; for other groups
 * it shows an action menu. Deleting the group, removing a friend from it and deleting a friend
 * each go through an MQConfirmDialog built here, with a listener bound to this activity.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.FriendIndexAdapter;
import com.alletix.MQ.appFramework.transit.FriendFilter;
import com.alletix.MQ.core.activity.MQSearchAndIndexBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.core.widget.PopupSheet;
import com.alletix.MQ.entity.MQFriendInfo;
import com.widget.bottom.view.BottomViewDialog;

import java.util.ArrayList;
import java.util.List;

public class MQGroupFriendListActivity extends MQSearchAndIndexBaseActivity {
	
	String groupId;
	
	String groupName;
	
	/**
	 * True while a non-empty filter is applied, that is, while the adapter shows searchResults
	 * instead of friendList.
	 */
	boolean isSearching ;
	
	PopupSheet actionMenu;
	
	BottomViewDialog listHolder;
	
	static final int REQUEST_CODE_GROUP_CHANGE = 0x10;
	
	/**
	 * Passed to the adapter by reference. This list is the one search filters over and the one an
	 * empty search shows again.
	 */
	ArrayList<MQFriendInfo> friendList = new ArrayList<MQFriendInfo>();
	
	List<MQFriendInfo> searchResults;
	
	private MQConfirmDialog confirmDialog;
	
	private AdapterView.OnItemLongClickListener longClickListener = new FriendLongClickListener(this);
	
	@Override
	public void onInitViews() {
		isSearching = false;
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("groupId")) {
				// The id arrives as an int and is kept as a string, because it is sent as a query
				// parameter and compared with "4". If the stored value is not an int, the default
				// gives "0".
				groupId = String.valueOf(intent.getIntExtra("groupId", 0));
				groupName = intent.getStringExtra("groupName");
			}
		}
		getTitleView().setText(groupName);
		getSearchInput().setMaxEms(20);
		getSearchInput().setHint("关键字");
		
		setAdapter(new FriendIndexAdapter(friendList, this));
		getListView().setOnItemLongClickListener(longClickListener);
		
		getRightButton().setVisibility(View.VISIBLE);
		// Group "4" gets an add button that leads to the friend picker; every other group gets a
		// more-actions menu.
		if (groupId.equals("4")) {
			getRightButton().setImageResource(R.drawable.circle_add_top_selector);
		} else {
			getRightButton().setImageResource(R.drawable.top_more_selector);
		}
		
		showDataLoading();
		loadGroupFriends();
	}
	
	private void loadGroupFriends() {
	    RequestParams params = new RequestParams();
	    params.addQueryStringParameter("groupId", groupId);
	    
	    HttpHelper.getWithParams("http://203.0.113.10/mFriendServlet?action=mdirFriend", params, new LoadGroupFriendsCallback(this));
	}
	
	@OnItemClick(R.id.lv_content)
	private void onFriendItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The item is taken from the parent, so it comes from whichever adapter is current,
	    // filtered or not.
	    MQFriendInfo friendInfo = (MQFriendInfo) parent.getItemAtPosition(position);
	    
	    Intent intent = new Intent(MQGroupFriendListActivity.this, MQPersonDetailActivity.class);
	    intent.putExtra("friend", friendInfo);
	    startActivity(intent);
	}
	
	final void deleteGroup() {
	    showLoading("正在删除分组...");
	    
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("groupId", groupId);
		
		HttpHelper.getWithParams("http://203.0.113.10/mGroupServlet?action=mdelGroup",params, new DeleteGroupCallback(this));
	}
	
	/**
	 * Each confirm method stores its dialog in confirmDialog, replacing any earlier one, and shows
	 * it through the activity's fragmentManager.
	 */
	final void confirmDeleteGroup() {
        confirmDialog = MQConfirmDialog.newInstance("确定删除该分组？", getString(R.string.cancel), 
                getString(R.string.confirm), MQConfirmDialog.MODE_MESSAGE, false, new DeleteGroupConfirmListener(this));
        confirmDialog.show(fragmentManager, "delete group");
    }
	
	void removeFriendFromGroup(MQFriendInfo friendInfo) {
	    // The group name is formatted into the prompt, and the chosen friend travels with the
	    // listener so that confirming acts on that friend.
	    confirmDialog = MQConfirmDialog.newInstance(String.format("确认将好友移出%s组?", groupName), getString(R.string.cancel), 
                getString(R.string.confirm), MQConfirmDialog.MODE_MESSAGE, false, new RemoveFriendFromGroupConfirmListener(this, friendInfo));
        confirmDialog.show(fragmentManager, "移除好友对话框");
	}
	
	void deleteFriend(MQFriendInfo friendInfo) {
        confirmDialog = MQConfirmDialog.newInstance(getString(R.string.delete_friend_confirm_message),
                getString(R.string.cancel), getString(R.string.confirm), MQConfirmDialog.MODE_MESSAGE, false, new DeleteFriendConfirmListener(this, friendInfo));
        confirmDialog.show(fragmentManager, "删除好友对话框");
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only the picker request is handled: RESULT_OK reloads the group, and RESULT_FIRST_USER
	    // passes the returned intent to openIntent with true. Other result codes are ignored.
	    if (resultCode == RESULT_OK) {
	        if (requestCode == REQUEST_CODE_GROUP_CHANGE) {
                loadGroupFriends();
            }
	    } else if (resultCode == RESULT_FIRST_USER) {
	        if (requestCode == REQUEST_CODE_GROUP_CHANGE) {
	            openIntent(data, true);
	        }
	    }
	}
	
	@OnClick({R.id.left_back_btn, R.id.right_other_btn})
	private void onToolbarClick(View v) {
		if (v.getId() == R.id.left_back_btn) {
			finish();
		} else if (v.getId() == R.id.right_other_btn) {
			if (groupId.equals("4")) {
				Intent intent = new Intent(this, MQCircleAllFriendsCheckActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("groupName", groupName);
				openIntentForResult(intent, REQUEST_CODE_GROUP_CHANGE);
			} else {
				// The menu entries come from a string array resource, and the attached listener
				// decides what each position does.
				String[] array = getResources().getStringArray(R.array.group_action_array);
				actionMenu = new PopupSheet(this, array);
				actionMenu.setOnItemClickListener(new GroupFriendListItemClickListener(this));
				actionMenu.showAsDropDown(getRightButton());
			}
		}
	}

	@Override
	public void onSearch(String filterStr) {
		// An empty filter shows the full list again. Otherwise FriendFilter builds a separate
		// result list shown by a fresh adapter, so friendList itself is not changed here.
		if (TextUtils.isEmpty(filterStr)) {
			isSearching = false;
			setAdapter(new FriendIndexAdapter(friendList, this));
		} else {
			isSearching = true;
			searchResults = FriendFilter.filterFriends(friendList, filterStr);
			setAdapter(new FriendIndexAdapter(searchResults, this));
		}
	}
}
