/*
 * Splash screen that shows a notice text and, on each onResume, posts FirstStartCheckTask to run
 * after a three-second delay. showIntroPages builds one full-screen image page per entry in
 * introImages, requests a launcher shortcut and clears the first-start flag before showing the
 * pager. Selecting the last page calls goToNextScreen, which opens the main screen when auto-login
 * is stored as true and the login screen otherwise.
 */
package com.alletix.MQ.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.util.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class MQLaunchActivity extends MQActivitySupport implements ViewPager.OnPageChangeListener {

	@ViewInject(R.id.tv_launch_title) private TextView titleText;
	@ViewInject(R.id.iv_launch_image) private ImageView launchImage;
	@ViewInject(R.id.vf_introduce) private ViewPager introPager;
	
	private IntroPagerAdapter pagerAdapter;
	private ArrayList<View> introViews;
	private int[] introImages = new int[] {
			R.drawable.image_intro1, R.drawable.image_intro2,
			R.drawable.image_intro3 };
	
	private Handler handler = new Handler();
	/**
	 * Delay in milliseconds before FirstStartCheckTask runs.
	 */
	private final long delayMillis = 3000l;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_launch_layout);
		ViewUtils.inject(this);
		
		titleText.setText(getResources().getString(R.string.launch_notice_words));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Enables encrypted reporting in the Umeng analytics configuration each time the screen
		// resumes.
		com.umeng.analytics.AnalyticsConfig.enableEncrypt(true);
		// A fresh task is posted on every resume, each with its own three-second delay.
		handler.postDelayed( new FirstStartCheckTask(this), delayMillis);
	}
	
	final void showIntroPages() {
		// Both the shortcut request and the clearing of the first-start flag happen before the
		// intro pages appear.
		createShortcut();
		introViews = new ArrayList<View>();
		for (int image : introImages) {
			ImageView view = new ImageView(getBaseContext());
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.FILL_PARENT);
			view.setLayoutParams(params); 
			view.setImageResource(image);
			// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			introViews.add(view);
		}
		pagerAdapter = new IntroPagerAdapter(introViews);
		introPager.setAdapter(pagerAdapter);
		// The activity is its own page listener; only onPageSelected acts.
		introPager.setOnPageChangeListener(this);
		introPager.setVisibility(View.VISIBLE);
	}
	
	private void createShortcut() {
		Intent intent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式的标题
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 不允许重复创建
		intent.putExtra("duplicate", false);
		// 指定当前的Activity为快捷方式启动的对象
		ComponentName comp = new ComponentName(this.getPackageName(),
				this.getPackageName() + "." + this.getLocalClassName());
		// The shortcut launches this activity through ACTION_MAIN, with the class name built from
		// the package name plus the local class name.
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				Intent.ACTION_MAIN).setComponent(comp));

		// 快捷方式的图标
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		sendBroadcast(intent);
		
		// Storing false here records that the first start has already happened.
		LoginPrefs.getInstance(getApplicationContext()).writeBoolean(
				"mq_app_first_start_key", false);
	}

	final void goToNextScreen() {
		LoginPrefs prefs = LoginPrefs.getInstance(getApplicationContext());
		// Defaults to false, so the login screen opens when no preference has been stored yet.
		boolean autoLogin = prefs.readBoolean("mq_user_auto_login_key", false);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (autoLogin) {
			intent.setClass(MQLaunchActivity.this, MQMainActivity.class);
			openIntent(intent, true);
		} else {
			intent.setClass(MQLaunchActivity.this, MQLoginActivity.class);
			openIntent(intent, true);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// With three images, selecting index 2 leaves the screen; swiping away and back to that
		// page selects it again and calls goToNextScreen a second time.
		if (index == introImages.length - 1) {
			goToNextScreen();
		}
	}
	
	/**
	 * Holds views built in advance; getCount returns 0 when the list is null.
	 */
	private class IntroPagerAdapter extends PagerAdapter {
		private List<View> views;
		
		public IntroPagerAdapter(List<View> views) {
			this.views = views;
		}
		
		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Adds the page's view at index 0 and returns that same view as the key, which is what the
		 * identity check in isViewFromObject expects.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

	}
}
