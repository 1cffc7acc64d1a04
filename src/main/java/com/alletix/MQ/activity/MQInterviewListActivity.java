/*
 * Lists either the user's job applications or their interview invitations, chosen by the
 * "interviewType" intent extra, on top of a refreshable list base class. onInitViews calls
 * setupList to read the type, set the title and install the adapter, plus an item click listener
 * for invitations. loadData then fetches the matching list through JsonHttpClient into
 * applyingList or invitationList and reports server or format errors as toasts. The one adapter
 * checks interviewType in each method, so both the loaders and the rows follow whatever type is
 * current. confirmEntry sends an entry confirmation for a single invitation and passes the reply
 * to EntryConfirmCallback.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.appFramework.http.JsonHttpClient;
import com.alletix.MQ.core.activity.MQRefreshableListBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.JobApplicationInfo;
import com.alletix.MQ.entity.MQInterviewInvitationInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MQInterviewListActivity extends MQRefreshableListBaseActivity {

	public static final int TYPE_APPLYING = 1; //应聘记录
	public static final int TYPE_INVITATION = 2; //面试邀请
	
	/**
	 * Compared in onActivityResult: a RESULT_OK reply carrying this request code restarts the list
	 * refresh.
	 */
	static int invitationDetailRequest = 3;
	
	/**
	 * Stays TYPE_APPLYING when the intent lacks "interviewType", because setupList returns before
	 * reading it.
	 */
	private int interviewType = TYPE_APPLYING;
	
	private ArrayList<JobApplicationInfo> applyingList = new ArrayList<JobApplicationInfo>();
	ArrayList<MQInterviewInvitationInfo> invitationList = new ArrayList<MQInterviewInvitationInfo>();
	
	/**
	 * Without the extra, no title or adapter is set. For a value other than the two types, say 5,
	 * the value is stored but neither branch runs, so no adapter is set and loadData fetches
	 * nothing.
	 */
	private void setupList() {
		Intent intent = getIntent();
		if (intent == null  || !intent.hasExtra("interviewType")) {
			return;
		}
		
		interviewType = intent.getIntExtra("interviewType", TYPE_APPLYING);
		if (interviewType == TYPE_INVITATION) {
			getTitleView().setText(R.string.my_interview_invition);
			setAdapter(new InterviewListAdapter());
			// Only invitation rows get an item click listener; application rows are not clickable.
			getListView().setOnItemClickListener(new InterviewListItemClickListener(this));
		} else if (interviewType == TYPE_APPLYING) {
			getTitleView().setText(R.string.my_send_record);
			setAdapter(new InterviewListAdapter());
		}
	}
	
	private void loadInvitations() {
		String message = "";
		try {
			String requestUrl = "http://203.0.113.12/mInterviewServlet?action=minterview";
			JSONObject response = JsonHttpClient.requestJson(HttpRequest.HttpMethod.GET, requestUrl, null);
			// optInt returns 0 for a missing errCode, so a response without that key is handled as
			// a success.
			if (response.optInt("errCode") == 0) {
				JSONArray array = response.optJSONArray("data");
				// The previous list is cleared only when new data is non-empty; an empty or
				// missing "data" array leaves the old items in place and shows the server message
				// instead.
				if (array != null && array.length() > 0) {
					invitationList.clear();
					for (int i = 0, lenth = array.length(); i < lenth; i++) {
						JSONObject item = array.optJSONObject(i);
						MQInterviewInvitationInfo invitation = new MQInterviewInvitationInfo();
						// A missing acceptFlag defaults to true, so such an invitation counts as
						// accepted; the other flags default to false.
						invitation.setAccepted(item.optBoolean("acceptFlag", true));
						invitation.setEmployed(item.optBoolean("employStatus", false));
						invitation.setAddress(item.optString("address", ""));
						invitation.setPlace(item.optString("workCity", ""));
						invitation.setIconUrl(item.optString("iconUrl", ""));
						invitation.setCompanyName(item.optString("company", ""));
						invitation.setNature(item.optString("nature", ""));
						invitation.setScale(item.optString("scale", ""));
						invitation.setField(item.optString("field", ""));
						invitation.setEntryConfirmed(item.optBoolean("entryStatus", false));
						invitation.setInterviewDate(item.optString("interviewDate", ""));
						invitation.setInterviewTime(item.optString("interviewTime", ""));
						// A missing interviewId becomes 0, and that value is what confirmEntry
						// would later send.
						invitation.setInvitationId(item.optInt("interviewId", 0));
						invitation.setContactName(item.optString("name", ""));
						invitation.setPosition(item.optString("position", ""));
						invitation.setSalary(item.optString("salary", ""));
						invitation.setTelephone(item.optString("telephone", ""));
						invitation.setRemark(item.optString("remark", ""));
						
						invitationList.add(invitation);
					}
				} else {
					// the server message is shown only when no data came back
					message = response.optString("message");
				}
			} else {
				message = response.optString("message");
			}
		} catch (JSONException e) {
			if (!TextUtils.isEmpty("获取数据格式错误")) {
				showToastOnUiThread("获取数据格式错误");
			}
		} finally {
			// Runs on every path; message stays empty after a non-empty successful load, so no
			// toast appears then.
			if (!TextUtils.isEmpty(message)) {
				showToastOnUiThread(message);
			}
		}
	}
	
	private void loadApplyings() {
		String message = ""; 
		try {
			String requestUrl = "http://203.0.113.12/mApplyingServlet?action=mapplying";
			JSONObject response = JsonHttpClient.requestJson(HttpRequest.HttpMethod.GET, requestUrl, null);
			if (response.optInt("errCode") == 0) {
				JSONArray array = response.optJSONArray("data");
				if (array != null && array.length() > 0) {
					applyingList.clear();
					for (int i = 0, lenth = array.length(); i < lenth; i++) {
						// Unlike loadInvitations, this uses getJSONObject, so a non-object entry
						// throws JSONException; the list has already been cleared, so it keeps
						// only the entries read before that point and the format-error toast is
						// shown.
						JSONObject item = array.getJSONObject(i);
						
						JobApplicationInfo jobApplication = new JobApplicationInfo();
						jobApplication.setCity(item.optString("city", ""));
						jobApplication.setCompanyName(item.optString("name", ""));
						jobApplication.setIconUrl(item.optString("iconUrl", ""));
						jobApplication.setApplyingDate(item.optString("applyingDate", ""));
						jobApplication.setPosition(item.optString("position", ""));
						jobApplication.setId(item.optInt("id", 0));
						jobApplication.setSalary(item.optString("salary", ""));
						
						applyingList.add(jobApplication);
					}
				} else {
					// the server message is shown only when no data came back
					message = response.optString("message");
				}
			} else {
				message = response.optString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (!TextUtils.isEmpty("获取数据格式错误")) {
				showToastOnUiThread("获取数据格式错误");
			}
		} finally {
			if (!TextUtils.isEmpty(message)) {
				showToastOnUiThread(message);
			}
		}
	}
	
	@OnClick(R.id.left_back_btn)
	private void onBackClick(View view) {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 接受邀请后刷新列表
		if (requestCode == invitationDetailRequest && resultCode == RESULT_OK) {
			// Restarts the base class's refresh on the list view so that it reloads.
			getListView().startRefresh();
		}
	}
	
	/**
	 * Changes which list loadData fills and the adapter reads; the title and adapter set in
	 * setupList stay as they are.
	 */
	public void setInterviewType(int type) {
		this.interviewType = type;
	}
	
	
	@Override
	public void onInitViews() {
		// setupList needs getTitleView and getListView, so it runs in this base-class hook.
		setupList();
	}
	
	@Override
	protected void loadData() {
		// Dispatches on the type read in setupList; any other value loads nothing.
		if (interviewType == TYPE_INVITATION) {
			loadInvitations();
		} else if (interviewType == TYPE_APPLYING) {
			loadApplyings();
		}
	}


	/**
	 * Serves both record kinds: getCount, getItem and getView each branch on the current
	 * interviewType, and getCount returns 0 for an unknown type.
	 */
	class InterviewListAdapter extends BaseAdapter {
		final MQInterviewListActivity activity = MQInterviewListActivity.this;

		private InterviewListAdapter() {
		}
	
		@Override
		public int getCount() {
			int result = 0;
			if (interviewType == TYPE_APPLYING) {
				if (applyingList != null) {
					result = applyingList.size();
				}
				
			} else if (interviewType == TYPE_INVITATION) {
				if (invitationList != null) {
					result = invitationList.size();
				}
			}
			
			return result;
		}
		
		@Override
		public Object getItem(int position) {
			Object result = null;
			if (interviewType == TYPE_APPLYING) {
				if (applyingList != null) {
					result = applyingList.get(position);
				}
				
			} else if (interviewType == TYPE_INVITATION) {
				if (invitationList != null) {
					result = invitationList.get(position);
				}
			}
			
			return result;
		}
		
		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// View-holder reuse: a row layout is inflated and injected only once, and recycled
			// rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(MQInterviewListActivity.this)
						.inflate(R.layout.mq_interview_record_item, parent, false);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (interviewType == TYPE_APPLYING) {
				JobApplicationInfo jobApplication = (JobApplicationInfo) getItem(position);
				if (!TextUtils.isEmpty(jobApplication.getIconUrl())) {
					String icon = "http://203.0.113.12/" + jobApplication.getIconUrl();
					BitmapLoader.getInstance().displayImage(holder.companyIcon, icon);
				} else {
					// Clears the icon when no URL is given, so a recycled row does not keep the
					// previous row's logo.
					holder.companyIcon.setImageDrawable(null);
				}
				holder.bottomTitle.setText(jobApplication.getCompanyName());
				holder.dateText.setText(jobApplication.getApplyingDate());
				// Joins city, position and salary with dashes, e.g. "Beijing-Engineer-8000".
				holder.topTitle.setText(jobApplication.getCity()+"-"+jobApplication.getPosition()+"-"+jobApplication.getSalary());
				holder.confirmButton.setVisibility(View.GONE);
				holder.workedLayer.setVisibility(View.GONE);
			} else if (interviewType == TYPE_INVITATION) {
				MQInterviewInvitationInfo invitation = (MQInterviewInvitationInfo) getItem(position);
				// A new listener is created on each bind, carrying this row's invitation so that a
				// recycled row acts on the item now shown.
				holder.confirmButton.setOnClickListener(new InvitationClickListener(this, invitation));
				// Both extras are hidden first so that recycled rows start clean. Then: not
				// accepted shows neither; accepted with entry confirmed shows the worked layer;
				// accepted, not confirmed and employed shows the confirm button. For example,
				// accepted=true, entry=false and employed=true shows only the button.
				holder.workedLayer.setVisibility(View.GONE);
				holder.confirmButton.setVisibility(View.GONE);
				if (!invitation.isAccepted()) {
					holder.confirmButton.setVisibility(View.GONE);
				} else {
					if (invitation.isEntryConfirmed()) {
						holder.workedLayer.setVisibility(View.VISIBLE);
					} else {
						if (invitation.isEmployed()) {
							holder.confirmButton.setVisibility(View.VISIBLE);
						}
					}
				}
				if (!TextUtils.isEmpty(invitation.getIconUrl())) {
					String icon = "http://203.0.113.12/" + invitation.getIconUrl();
					BitmapLoader.getInstance().displayImage(holder.companyIcon, icon);
				} else {
					holder.companyIcon.setImageDrawable(null);
				}
				holder.bottomTitle.setText(invitation.getCompanyName());
				holder.dateText.setText(invitation.getInterviewDate());
				// Invitations use the work city (place) where applications use city.
				holder.topTitle.setText(invitation.getPlace()+"-"+invitation.getPosition()+"-"+invitation.getSalary());
			}
			return convertView;
		}
		
		/**
		 * Fields are filled by ViewUtils.inject(holder, convertView) from the row layout's ids.
		 */
		class ViewHolder {
			@ViewInject(R.id.iv_company_icon) ImageView companyIcon;
			@ViewInject(R.id.tv_top_title) TextView topTitle;
			@ViewInject(R.id.tv_bottom_title) TextView bottomTitle;
			@ViewInject(R.id.tv_date) TextView dateText;
			
			@ViewInject(R.id.btn_confirm_work) Button confirmButton;
			@ViewInject(R.id.already_worked_layer) RelativeLayout workedLayer;
		}
	}
	
	/**
	 * Shows the loading indicator, then sends the invitation id as "interviewId"; the reply goes
	 * to EntryConfirmCallback together with this activity and the invitation.
	 */
	void confirmEntry(MQInterviewInvitationInfo invitation) {
		showDataLoading();
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("interviewId",
				String.valueOf(invitation.getInvitationId()));

		HttpHelper.getWithParams(
				"http://203.0.113.12/mEntryServlet?action=mentry",
				params, new EntryConfirmCallback(this, invitation));
	}
	
}
