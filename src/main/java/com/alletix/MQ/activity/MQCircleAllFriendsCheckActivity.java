/*
 * Lets the user tick friends and move the ticked ones into a group named by the caller. setupViews
 * installs CheckAdapter over friendList, a click listener built from this activity, and a confirm
 * button that starts disabled. The friend list is only loaded when the intent carries a groupId.
 * checkedFriends holds the selection: the adapter ticks each friend it contains, and confirming
 * sends the caller's group id with one userId parameter per ticked friend.
 */
package com.alletix.MQ.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQListBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;
import java.util.List;

public class MQCircleAllFriendsCheckActivity extends MQListBaseActivity {

	List<MQFriendInfo> friendList = new ArrayList<MQFriendInfo>();
	/**
	 * Selection shared by the adapter's tick marks and submitGroupChange; membership is tested
	 * with contains, so it depends on how MQFriendInfo defines equality.
	 */
	ArrayList<MQFriendInfo> checkedFriends = new ArrayList<MQFriendInfo>();
	ArrayList<String> acceptedUserIds = new ArrayList<String>();
	private String groupId;
	String groupName;
	private String friendsUrl = "http://203.0.113.10/mFriendServlet?action=mdirFriend";
	CheckAdapter adapter;
	
	@Override
	public void onInitViews() {
		setupViews();
	}
	
	private void setupViews() {
		getTitleView().setText(R.string.circle_all_friends_title);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setImageResource(R.drawable.top_ok_selector);
		getRightButton().setEnabled(false);
		
		adapter = new CheckAdapter(friendList, this);
		
		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener(new FriendCheckItemClickListener(this));
		
		Intent intent = getIntent();
		if(intent != null){
			// Without a groupId extra nothing is loaded and the list stays empty.
			if(intent.hasExtra("groupId")){
				
				// Read as a string extra here, whereas the add-friend and company screens read
				// groupId as an int.
				groupId = intent.getStringExtra("groupId");
				groupName = intent.getStringExtra("groupName");
				loadFriends();
			}
		}
	}
	
	private void loadFriends() {
		showDataLoading();
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("groupId", "2");
		
		HttpHelper.getWithParams(friendsUrl, params, new FriendGroupLoadCallback(this));
	}

	@OnClick({R.id.left_back_btn, R.id.right_other_btn})
	private void handleClick(View view){
		if(view.getId() == R.id.left_back_btn){
			setResult(RESULT_CANCELED);
			finish();
		}else if(view.getId() == R.id.right_other_btn){
			submitGroupChange();
		}
	}
	
	private void submitGroupChange(){
		// With nothing ticked, the confirm click does nothing: no request is sent and no loading
		// indicator is shown.
		if(!checkedFriends.isEmpty()){
			showDataLoading();
			
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("groupId", groupId);
			// Adds one userId per ticked friend; for example, three ticked friends give three
			// userId parameters next to the single groupId.
			for(MQFriendInfo friend : checkedFriends){
				params.addQueryStringParameter("userId", friend.getUserId());
			}
			HttpHelper.getWithParams("http://203.0.113.10/mFriendServlet?action=mchangeGroup", params, new FriendAddResultCallback(this));
		}
	}
	
	/**
	 * Holds the list it is given without copying it and reads checkedFriends from the enclosing
	 * activity on every getView.
	 */
	class CheckAdapter extends BaseAdapter{
		
		private List<MQFriendInfo> friends;
		private Context context;

		public CheckAdapter(List<MQFriendInfo> friends, Context context) {
			super();
			this.friends = friends;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list view shows no rows.
			return friends != null ? friends.size() : 0;
		}
		
		@Override
		public Object getItem(int arg0) {
			return friends!=null ? friends.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			
			ViewHolder holder = null;
			// Recycles rows: a new row is inflated and injected once, and later reuse takes the
			// holder back from the view tag.
			if(view == null){
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.mq_item_2line_title_layout, arg2, false);
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			MQFriendInfo friend = friends.get(position);
			// Both branches set visibility because a recycled row may still carry the previous
			// friend's tick; INVISIBLE keeps the space, so rows stay aligned.
			if(checkedFriends.contains(friend)){
				holder.checkedView.setVisibility(View.VISIBLE);
			}else {
				holder.checkedView.setVisibility(View.INVISIBLE);
			}
			holder.bind(friend);
			
			return view;
		}
		
		class ViewHolder {
			
			@ViewInject(R.id.imgview_logo)
			ImageView avatarView;	
			@ViewInject(R.id.tv_top_title)
			TextView nameView;
			@ViewInject(R.id.tv_bottom_title)
			TextView countView;
			@ViewInject(R.id.iv_checked_tag)
			ImageView checkedView;
			
			public void bind(MQFriendInfo friend){
				if(friend!=null){
					if(!TextUtils.isEmpty(friend.getHeadImagePath())) {
						// The relative head-image path is joined to the server host with a slash;
						// for example, img/a.png becomes host/img/a.png.
						String avatarUrl = String.format("%s/%s", "http://203.0.113.10", friend.getHeadImagePath());
						BitmapLoader.getInstance().displayImageWithDefault(
								avatarView, avatarUrl, 
								context.getResources().getDrawable(R.drawable.image_default_head));
					} else {
						avatarView.setImageResource(R.drawable.image_default_head);
					}
					
					// The alias is preferred, and a null or empty alias falls back to the
					// nickname.
					String name = TextUtils.isEmpty(friend.getAlias()) ? friend.getNickName() : friend.getAlias();
					nameView.setText(name);
					
					// The help count is formatted with %s, so a count of 3 is printed as 3 inside
					// the text.
					countView.setText(String.format("已帮助%s人", friend.getHelpCount()));
				}
			}
		}
		
	}
	
}
