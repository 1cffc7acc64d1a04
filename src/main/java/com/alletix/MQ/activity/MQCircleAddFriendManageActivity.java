/*
 * Lets the user finish a friend request from the person and message extras. Alias editing and
 * group choice happen in two sub-screens started for result, and onActivityResult writes the
 * returned alias into aliasView and stores the returned group id. submitAddFriend reads that id
 * and refuses to send until a group is chosen. It then sends the user id, the URL-encoded alias,
 * the group id and the URL-encoded message as query parameters, and AddFriendResultCallback
 * handles the reply.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

public class MQCircleAddFriendManageActivity extends MQActivitySupport {

	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	@ViewInject(R.id.tv_alisa_name)
	private TextView aliasView;
	@ViewInject(R.id.tv_group_name)
	private TextView groupNameView;
	private MQFriendInfo friendInfo;
	private String identifyInfo;
	/**
	 * Stays null until a group comes back; it is stored as a string of the int extra, so a missing
	 * extra becomes "0".
	 */
	private String groupId;
	/**
	 * The two request codes only need to differ; onActivityResult compares against them to tell
	 * which sub-screen returned.
	 */
	private final int aliasRequest = 0x102;
	private final int groupRequest = 0x105;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_circle_friend_manage_layout);
		ViewUtils.inject(this);
		titleView.setText(R.string.friend_manage_title);
		loadFriendInfo();
	}
	
	private void loadFriendInfo() {
		Intent intent = getIntent();
		// Keyed on the person extra alone; without it friendInfo stays null and the alias view is
		// left blank.
		if((intent != null) && (intent.hasExtra("person"))){
			identifyInfo = intent.getStringExtra("message");
			friendInfo = intent.getParcelableExtra("person");
			
			//TODO groupName 目前没有
			
			String alisaName = null;
			// A non-null nickname wins even if it is empty; otherwise the mobile number is shown.
			if(friendInfo.getNickName() != null){
				alisaName = friendInfo.getNickName();
			}else {
				alisaName = friendInfo.getMobile();
			}
			aliasView.setText(alisaName);
		}
	}

	@OnClick({R.id.left_back_btn, R.id.layout_change_alisa, R.id.layout_choice_group, R.id.btn_send})
	private void handleClick(View view){
		
		switch (view.getId()) {
		case R.id.layout_change_alisa:
			Intent intent = new Intent(this, MQEditDataActivity.class);
			intent.putExtra("activityTitle", "备注名");
			// The current alias is passed as default text, so the edit screen starts from it.
			intent.putExtra("inputBarDefaultData", aliasView.getText().toString());
			startActivityForResult(intent, aliasRequest);
				break;
		case R.id.layout_choice_group:
			Intent groupIntent = new Intent(this, MQCircleChangeGroupActivity.class);
			groupIntent.putExtra("changeGroupType", MQCircleChangeGroupActivity.CHANGE_TYPE_SELECT);
			startActivityForResult(groupIntent, groupRequest);
			break;
		case R.id.btn_send:
			submitAddFriend();
			break;
		case R.id.left_back_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
			
		}
	}
	
	private void submitAddFriend(){
		// Blocks submission until a group is picked; "0" is what onActivityResult stores when the
		// groupId extra is absent.
		if(TextUtils.isEmpty(groupId) || "0".equalsIgnoreCase(groupId)){
			showToastOnUiThread("请选择用户分组");
			return;
		}
		
		showDataLoading();
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", friendInfo.getUserId());
		// Free-text values are URL-encoded before going into the query, while the ids are sent
		// unchanged.
		params.addQueryStringParameter("alias", HttpHelper.urlEncode(aliasView.getText().toString()));
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("identifyInfo", HttpHelper.urlEncode(identifyInfo));
		
		HttpHelper.getWithParams("http://203.0.113.10/mFriendServlet?action=maddByUserId", params, new AddFriendResultCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled results leave both the alias and the group untouched.
		if(resultCode == RESULT_OK){
			if (requestCode == aliasRequest) {
				aliasView.setText(data.getStringExtra("callBackData"));
			}else if(requestCode == groupRequest){
				groupNameView.setText(data.getStringExtra("groupName"));
				// For example, group id 7 is stored as "7", while a result lacking the extra gives
				// "0", which submitAddFriend rejects.
				groupId = String.valueOf(data.getIntExtra("groupId", 0));
			}
		}
	}
	
}
