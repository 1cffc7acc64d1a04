/*
 * Shows the logged-in user's summary on the "me" tab and opens a screen for each row tapped.
 * onCreateView inflates the layout, injects the annotated views, then calls refreshUserInfo, which
 * reads the stored login user and fills the name, gender tag, coin count, help count and avatar.
 * handleClick is bound by annotation to seven row ids and starts one activity per id. The QR code
 * row reads the user stored by the last refresh.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.fragment.MQFragment;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.entity.ProfileDetailInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 底部导航栏[我]模块
 * 
 */
public class MQMainMeFragment extends MQFragment {

	@ViewInject(R.id.iv_user_icon)
	private ImageView headIcon;

	@ViewInject(R.id.tv_user_name)
	private TextView nameView;
	
	@ViewInject(R.id.iv_gender_tag)
	private ImageView genderIcon;
	
	@ViewInject(R.id.tv_help_detail)
	private TextView helpCountView;
	
	@ViewInject(R.id.tv_coin_count)
	private TextView coinCountView;

	private ProfileDetailInfo currentUser;
	private static MQMainMeFragment instance = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mq_me_fragment_layout, container,
				false);
		// Injection must come before refreshUserInfo, which writes into the injected views.
		ViewUtils.inject(this, view);
		refreshUserInfo();
		return view;
	}

	/**
	 * 单例模式
	 */
	public static MQMainMeFragment getInstance() {
		// Created on the first call and returned on every later call.
		if (instance == null) {
			instance = new MQMainMeFragment();
		}
		return instance;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("mainme");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("mainme");
	}

	public void refreshUserInfo() {
		// When no login user is stored, every view keeps what the layout set.
		currentUser = LoginPrefs.loadLoginUser(getActivitySupport());
		if (currentUser != null) {
			// The name view shows getCity(), or getWorkYears() when the city is null or empty.
			String postName = TextUtils.isEmpty(currentUser.getCity()) ? currentUser
			.getWorkYears() : currentUser.getCity();
			nameView.setText(postName);
			// The gender tag is set only when getAvatarUrl() equals one of the two gender strings;
			// any other value leaves the icon unchanged.
			if ("男".equals(currentUser.getAvatarUrl())) {
				genderIcon.setImageResource(R.drawable.image_small_male_tag);
			} else if ("女".equals(currentUser.getAvatarUrl())) {
				genderIcon.setImageResource(R.drawable.image_small_female_tag);
			}
			coinCountView.setText(String.valueOf(currentUser.getSalary()));
			// An age value of 3 is shown as 已帮助3人.
			helpCountView.setText(String.format("已帮助%d人", currentUser.getAge()));
			if(!TextUtils.isEmpty(currentUser.getIntro())) {
				// getIntro() holds a path relative to the server root; the default head drawable
				// is passed along with the built URL.
				String headUrl = "http://203.0.113.12/" + currentUser.getIntro();
				BitmapLoader
				.getInstance()
				.displayImageWithDefault(headIcon, headUrl, getResources().getDrawable(R.drawable.image_default_head));
			}
		}
	}

	@OnClick({ R.id.layout_user_info, R.id.my_qrcode_layout,
			R.id.my_collection_layout, R.id.my_records_layout,
			R.id.my_setting_layout, R.id.my_resume_layout ,R.id.my_invition_layout})
	private void handleClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.layout_user_info:
			// 进入到个人信息界面
			intent = new Intent(getActivitySupport(),
					MQRegistFinishActivity.class);
			intent.putExtra("type", 101);
			// The profile screen is started for a result under REQUEST_EDIT_INFO, with type 101 as
			// an extra.
			getActivitySupport().startActivityForResult(intent,
					REQUEST_EDIT_INFO);
			break;
		case R.id.my_qrcode_layout:
			intent = new Intent(getActivitySupport(),
					MQUserQRCodeActivity.class);
			// The QR screen gets getWorkYears() of the user read by the last refreshUserInfo call.
			intent.putExtra("mqCode", currentUser.getWorkYears());
			startActivity(intent);
			break;
		case R.id.my_collection_layout:
			intent = new Intent(getActivitySupport(),
					MQCollectionRecordsActivity.class);
			startActivity(intent);
			break;
		case R.id.my_resume_layout:
			intent = new Intent(getActivitySupport(), MQZHNResumeActivity.class);
			startActivity(intent);
			break;
		case R.id.my_records_layout:
			intent = new Intent(getActivitySupport(),
					MQInterviewListActivity.class);
			// Same list screen for records and invitations; TYPE_APPLYING or TYPE_INVITATION selects which.
			intent.putExtra("interviewType", MQInterviewListActivity.TYPE_APPLYING);
			startActivity(intent);
			break;
		case R.id.my_invition_layout:
			intent = new Intent(getActivitySupport(),
					MQInterviewListActivity.class);
			intent.putExtra("interviewType", MQInterviewListActivity.TYPE_INVITATION);
			startActivity(intent);
			break;
		case R.id.my_setting_layout:
			intent = new Intent(getActivitySupport(),
					MQMeSettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Request code used when starting the profile screen from the user info row.
	 */
	public static final int REQUEST_EDIT_INFO = 1;

}
