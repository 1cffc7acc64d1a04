/*
 * Lets the user pick where to share a job position. It reads the share details from the launching
 * intent and prepares share content for the social share service. It then lists share targets:
 * first one local entry named by R.string.weixin_pyq_title with group id 0, then whatever
 * loadGroups requests over HTTP, with GroupLoadCallback handling the reply. Row taps go to
 * GroupItemClickListener, performShare posts the prepared content with ShareCallback, and
 * onActivityResult closes the screen with RESULT_OK for a successful result.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQListBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.util.ArrayList;
import java.util.Comparator;

public class MQSharePositionChoiceGroupActivity extends MQListBaseActivity {
	/**
	 * These share fields stay null when the matching intent extra is absent, and share() uses them
	 * as they are.
	 */
	private String shareUrl;
	private String shareTitle;
	private String shareDetail;
	private String iconUrl;
	
	/**
	 * One service instance is shared: share() registers the media on it and performShare posts it,
	 * so share() has to run first.
	 */
	private UMSocialService umSocialService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
	
	GroupAdapter shareAdapter;
	String positionId;
	
	/**
	 * Backs the adapter; index 0 holds the local entry added in onInitViews before any groups
	 * load.
	 */
	ArrayList<CircleGroupInfo> items = new ArrayList<CircleGroupInfo>();
	
	@Override
	public void onInitViews() {
		getTitleView().setText(R.string.share_title);
		
		Intent intent = getIntent();
		if(intent.hasExtra("jobShareUrl")) {
			shareUrl = intent.getStringExtra("jobShareUrl");
		}
		if(intent.hasExtra("positionId")) {
			positionId = intent.getStringExtra("positionId");
		}
		if(intent.hasExtra("title")) {
			shareTitle = intent.getStringExtra("title");
		}
		if(intent.hasExtra("detail"))
			shareDetail = intent.getStringExtra("detail");
		if(intent.hasExtra("iconUrl"))
			iconUrl = intent.getStringExtra("iconUrl");
		
		// Runs only after all extras are read, because it copies the current field values into the
		// share content.
		share();
		
		shareAdapter = new GroupAdapter();
		getListView().setAdapter(shareAdapter);
		getListView().setOnItemClickListener(new GroupItemClickListener(this));
		
		// Added before loadGroups starts, so this entry is listed even when the network check
		// fails and nothing loads.
		CircleGroupInfo pyq = new CircleGroupInfo();
		pyq.setGroupId(0);
		pyq.setGroupName(getString(R.string.weixin_pyq_title));
		pyq.setNumberOfGroup(0);
		items.add(pyq);
		
		loadGroups();
	}
	
	/**
	 * Only builds the share content and registers it on the service; nothing is sent until
	 * performShare.
	 */
	private void share() {
		//分享到微信朋友圈	  
		        CircleShareContent circleMedia = new CircleShareContent();
		        circleMedia.setTitle(shareTitle);
		        circleMedia.setShareContent(shareDetail);
		        circleMedia.setTargetUrl(shareUrl);
		        circleMedia.setShareMedia((UMediaObject) new UMImage(this, iconUrl));
		        circleMedia.setAppWebSite(shareUrl);
		        umSocialService.setShareMedia(circleMedia);
	}
	
	//分享到指定平台，并处理回调
	void performShare(com.umeng.socialize.bean.SHARE_MEDIA shareMedia) {
		 // Posts whatever share() last registered, and ShareCallback receives the outcome.
		 umSocialService.postShare(this, shareMedia, new ShareCallback(this));
	}
	
	class GroupAdapter extends BaseAdapter {

		private GroupAdapter() {
		}

		@Override
		public int getCount() {
			return (items != null ? items.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			return (items != null ? items.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupAdapter.ItemHolder holder;
			// A row is inflated only when no view is offered for reuse; the injected holder is
			// cached in the tag so recycled rows skip the view lookup.
			if(convertView == null) {
				convertView = LayoutInflater.from(MQSharePositionChoiceGroupActivity.this)
						.inflate(R.layout.mq_item_1line_title_layout, parent, false);
				holder = new GroupAdapter.ItemHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else {
				holder = (GroupAdapter.ItemHolder)convertView.getTag();
			}
			
			CircleGroupInfo group = items.get(position);
			
			holder.icon.setVisibility(View.VISIBLE);
			
			holder.title.setText(group.getGroupName());
			// The icon is chosen by a case-insensitive match of the group name against three
			// string resources, and any other name gets the new-group image. For example, the
			// seeded entry from onInitViews matches the first case and gets the pyq icon.
			if(group.getGroupName().equalsIgnoreCase(getString(R.string.weixin_pyq_title)))
				holder.icon.setImageResource(R.drawable.icon_weixin_pyq);
			else if(group.getGroupName().equalsIgnoreCase(getString(R.string.circle_all_friends_title)))
				holder.icon.setImageResource(R.drawable.circle_all_friends_item_image);
			else if(group.getGroupName().equalsIgnoreCase(getString(R.string.circle_workmate_title)))
				holder.icon.setImageResource(R.drawable.circle_workmate_item_image);
			else
				holder.icon.setImageResource(R.drawable.circle_newgroup_item_image);
			return convertView;
		}
		class ItemHolder {
			@ViewInject(R.id.imgview_item_tag)
			ImageView icon;
			@ViewInject(R.id.textview_first_title)
			TextView title;
			
		}
	}
	
	public void loadGroups() {
		// With no connection only a toast is shown, and the list keeps just the seeded entry.
		if(!isNetworkConnected()) {
			showToastOnUiThread("请检查网络连接哦");
			return;
		}else {
			showDataLoading();
			// The request runs asynchronously, and GroupLoadCallback receives the response.
			HttpHelper.get("http://203.0.113.12/mGroupServlet?action=mdirGroup", new GroupLoadCallback(this));
		}
	}
	
	@OnClick(R.id.left_back_btn) 
	private void onBackClick(View v) {
		if(v.getId() == R.id.left_back_btn) {
			// RESULT_CANCELED tells the caller that no share was made.
			this.setResult(RESULT_CANCELED);
			this.finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//分享完成后，直接退回不做他事
		if(resultCode == RESULT_OK && requestCode == 100) {
			// On RESULT_OK for request code 100 the caller also gets RESULT_OK and the screen
			// closes; the sign-on handling below still runs in the same call.
			this.setResult(RESULT_OK);
			finish();
		}
		
		// Passes the result to the share service's sign-on handler registered for this request
		// code, if there is one, so its login flow can complete.
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = com.umeng.socialize.bean.SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	Comparator<CircleGroupInfo> comparator = new GroupOrderComparator(this);
}
