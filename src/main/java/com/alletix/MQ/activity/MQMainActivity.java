/*
 * Main tabbed screen shown after login, with four tabs (message, circle, position, me) that swap
 * fragments into one container. On creation it either sends the user to the login screen or
 * restores the saved messaging user. It then registers for SDK and group broadcasts and binds
 * MQMainService, whose connection sets this activity as AccountListener and sends the login
 * request. onLoginSucceed stores the credentials that the next launch reads, then connects the
 * messaging SDK; the connect broadcast runs doInitAction, which the initialized flag keeps to one
 * run. A static instance field exposes the live activity to other code.
 */
package com.alletix.MQ.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.appFramework.manager.AppManager;
import com.alletix.MQ.appFramework.service.MQAccountService;
import com.alletix.MQ.appFramework.service.MQMainService;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.file.FileUtils;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.core.widget.PopupSheet;
import com.alletix.MQ.entity.ProfileDetailInfo;
import com.yuntongxun.ecdemo.common.AppInitializer;
import com.yuntongxun.ecdemo.common.UserSession;
import com.yuntongxun.ecdemo.common.dialog.ConfirmDialog;
import com.yuntongxun.ecdemo.common.utils.LogUtil;
import com.yuntongxun.ecdemo.common.utils.PreferenceUtil;
import com.yuntongxun.ecdemo.common.utils.SessionCleaner;
import com.yuntongxun.ecdemo.common.utils.SettingKey;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.core.ECServiceHelper;
import com.yuntongxun.ecdemo.storage.ContactStore;
import com.yuntongxun.ecdemo.storage.GroupStore;
import com.yuntongxun.ecdemo.storage.MessageRepository;
import com.yuntongxun.ecdemo.ui.ConnectionManager;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.ChattingHelper;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecdemo.ui.group.GroupNoticeActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDevice.ECConnectState;
import com.yuntongxun.ecsdk.ECInitParams.LoginMode;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.io.InvalidClassException;

@SuppressWarnings("deprecation")
public class MQMainActivity extends MQActivitySupport implements MQMainMessageFragment.MessageListener,MQMainService.AccountListener{
	
	private static final String TAG=MQMainActivity.class.getSimpleName();
	/**
	 * Static handle returned by getInstance; set in onCreate and cleared in onDestroy only if it
	 * still points to this object, so a newer instance's handle is not wiped.
	 */
	private static MQMainActivity instance=null;
	/**
	 * NO_TAB means no tab has been shown yet; selectInitialTab acts only while currentTab still
	 * holds it.
	 */
	private static final int NO_TAB=-1;
	private static final int TAB_MESSAGE=100;
	private static final int TAB_CIRCLE=101;
	private static final int TAB_POSITION=102;
	private static final int TAB_ME=103;
	/**
	 * Registered in initDataAndView: the local action reloads circle groups from the database, the
	 * net action reloads them from the server.
	 */
	public   static final String  localReloadAction="ReloadGroupFromLocalBroadCast";
	public   static final String  netReloadAction="ReloadGroupFromNetBroadCast";
	
	/**
	 * Written by onTabClick before the view switch is posted, and read by onConnectStateChanged to
	 * decide whether to update the title.
	 */
	int currentTab=NO_TAB;
	
	@ViewInject(R.id.left_group_layout)
	protected View leftGroupLayout;
	@ViewInject(R.id.activity_main_title)
	protected TextView titleView;
	@ViewInject(R.id.right_other_btn)
	protected ImageButton rightOtherButton;
	@ViewInject(R.id.tabbar_xinxi_btn)
	private ImageButton messageTabButton;
	@ViewInject(R.id.tv_unread_count)
	private TextView unreadCountView;
	@ViewInject(R.id.tabbar_quanzi_btn)
	private ImageButton circleTabButton;
	@ViewInject(R.id.tabbar_zhiwei_btn)
	private ImageButton positionTabButton;
	@ViewInject(R.id.tabbar_wo_btn)
	private ImageButton meTabButton;
	/**
	 * Rebuilt on every click of the right button, so each popup reads the string array anew.
	 */
	PopupSheet dropDownMenu;
	private String[] dropDownItems;
	/**
	 * Profile loaded in onCreate; when null, the completeness dialog is skipped.
	 */
	private ProfileDetailInfo currentUser=null;
	
	/**
	 * Value of the "from" intent extra; only "MQLoginActivity" bypasses the auto-login check.
	 */
	private String fromTag="";
	
	/**
	 * Message-tab title; onConnectStateChanged rewrites it from connection state so showTab can
	 * restore it when that tab is selected again.
	 */
	private String titleText=null;
	
	/**
	 * Keeps doInitAction to one run per activity, though the connect broadcast may arrive many
	 * times.
	 */
	private boolean initialized=false;
	
	/**
	 * Set by MainServiceConnection on connect and reset to null on disconnect.
	 */
	private MQMainService mainService=null;
	private MainServiceConnection serviceConnection=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.mq_main_layout);
		// Injection must follow setContentView so the annotated view fields resolve before they
		// are used below.
		ViewUtils.inject(this);
		instance=this;
		currentUser=LoginPrefs.loadLoginUser(getApplicationContext());
		// Default title until a connection state arrives.
		titleText=getString(R.string.main_xinxi_title);
		
		// Both are hidden at start; showTab re-shows the right button only for the circle tab.
		leftGroupLayout.setVisibility(View.INVISIBLE);
		rightOtherButton.setVisibility(View.INVISIBLE);
		
		initDataAndView();
	}
	
	private void initDataAndView(){
		//获得加载登录页面或者是注册页面的符号
		Intent intent=this.getIntent();
		if(intent!=null&&intent.hasExtra("from")){
			fromTag=intent.getStringExtra("from");
		}
		
		String auto=getPreference(SettingKey.SETTINGS_REGIST_AUTO);
		String accountName=getPreference(SettingKey.SETTINGS_YUNTONGXUN_ACCOUNT);
		
		// Arriving straight from the login screen skips the check. Otherwise all three must hold:
		// the auto-login flag (default true), a stored auto string and a stored account; after
		// logout the flag is false, so the user lands on login.
		if(!"MQLoginActivity".equals(fromTag)){
			//如果用户没有登录过,或者没有点击登录按钮进来
			LoginPrefs loginPreference=LoginPrefs.getInstance(getApplicationContext());
			boolean needLoginParam=loginPreference.readBoolean("mq_user_auto_login_key", true);
			LogUtil.info(LogUtil.getLogTag(MQMainActivity.class), "auto = "+needLoginParam );
			if(!needLoginParam||TextUtils.isEmpty(auto)||TextUtils.isEmpty(accountName)){
				//如果用户自己没有登录过,则进行登录操作
				Intent intentLogin=new Intent(this,MQLoginActivity.class);
				// finish and return stop the rest of setup, so no receivers are registered and no
				// service is bound on this path.
				intentLogin.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLogin);
				finish();
				return;
			}
		}
		handleFirstUse();		
		//注册广播，接收网络状态监听消息
		registerActions(new String[]{
				"com.yuntongxun.ecdemo_sync_message",
				"com.yuntongxun.Intent_Action_SDK_CONNECT",
				"friendsDataChangeNotify",
				localReloadAction,
				netReloadAction,
				"com.yuntongxun.Intent_ACTION_KICK_OFF"
		});
		LogUtil.info(TAG, "对数据库进行初始化 :"+auto);
		// The stored auto string is parsed into a ClientUser and made the session user before
		// AppInitializer runs.
		ClientUser user=new ClientUser("");
		user=user.from(auto);
		UserSession.setClientUser(user);
		AppInitializer.getInstance().initialize();
		// A contact record for the own user id is created only when missing, so repeated launches
		// add no duplicates.
		if(!ContactStore.hasContact(user.getUserId())){
			ECContacts contacts=new ECContacts();
			contacts.setClientUser(user);
			ContactStore.saveContact(contacts, user.getUserId());
		}
		//启动后台服务
		Intent intentService=new Intent(getApplicationContext(),MQMainService.class);
		serviceConnection=new MainServiceConnection();
		// BIND_AUTO_CREATE creates the service if needed; the login request is sent from
		// MainServiceConnection once bound, leading to onLoginSucceed or onLoginFailed.
		bindService(intentService, serviceConnection, BIND_AUTO_CREATE);
		//显示首页的消息页标签
		selectInitialTab();
		//弹出完善个人信息的对话框,如果个人信息不完善
		if(currentUser!=null&&currentUser.isIncomplete()){
			MQConfirmDialog.newInstance("亲,你还没有完善个人信息哦,现在完善?", null, "马上", 
					MQConfirmDialog.MODE_MESSAGE, false, new RegistFinishDialogListener(this))
					.show(fragmentManager, "提示完善个人信息对话框");
		}
		
		// Called here because the SDK may already be connected; if not, the connect broadcast
		// calls it later.
		doInitAction();
		LogUtil.info(TAG, "finish initDataAndView!!");
	}
	
	//判断是否是第一次登录
	private boolean isFirstUse() {
        // Reads the first-use flag, falling back to the default carried by the setting key.
        return     
        	PreferenceUtil.getSharedPreferences().getBoolean(SettingKey.SETTINGS_FIRST_USE.getKey(),
                (Boolean) SettingKey.SETTINGS_FIRST_USE.getDefaultValue());
	}
	
	private void registerPush(){
		//启动个推服务
		PushManager.getInstance().initialize(this.getApplicationContext());
		// The client id is read right after initialize and sent as the "clientId" query parameter;
		// ClientIdPostCallback handles the reply.
		String clientId=PushManager.getInstance().getClientid(this);
		LogUtils.d("current client Id = "+clientId);
		RequestParams requestParams=new RequestParams();
		requestParams.addQueryStringParameter("clientId", clientId);
		HttpHelper.getWithParams("http://203.0.113.12/mRelationServlet?action=mrelation", requestParams, new ClientIdPostCallback(this));
	}

    @SuppressWarnings(value = "unchecked")
    private void handleFirstUse() {
        // On first use a loading indicator is shown only while chat sync is running, then the flag
        // is saved as false so this branch runs once; an exception from the save is ignored.
        if (isFirstUse()) {
        	if(ChattingHelper.isSyncing()){
        		showDataLoading();
        	}
            try {
                PreferenceUtil.savePreference(SettingKey.SETTINGS_FIRST_USE,
                    (Boolean) false, true);
            } catch (Exception e) {
            }
        }
    }
    
    private void doInitAction(){
		// While not connected nothing is initialized and initialized stays false, so a later
		// connect broadcast retries.
		if(ConnectionManager.getConnectState()==ECConnectState.CONNECT_SUCCESS){
			if(!initialized){
				ECServiceHelper.getInstance().init();
				ChattingHelper.getInstance().init();
				scheduleInitAction();
				initialized=true;
			}
		}
		LogUtil.info(TAG, "finish doInitAction!!");
    }
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtils.i("接收到内存紧张消息");
		// Dropping cached bitmaps releases image memory when the system reports pressure.
		BitmapLoader.getInstance().clearCache();
	}
	
	private void scheduleInitAction(){
		ECConnectState connectState=ConnectionManager.getConnectState();
		if(connectState==ECConnectState.CONNECT_SUCCESS){
			ECHandlerHelper ecHandlerHelper=new ECHandlerHelper();
			// ChatStatusCheckTask is posted with a 1000 ms delay, and only if the state is still
			// CONNECT_SUCCESS.
			ecHandlerHelper.postDelayedRunnOnThead(new ChatStatusCheckTask(this),1000L);
		}
	}
	
	public static MQMainActivity getInstance(){
		return instance;
	}
	/**
	 * 显示首页标签
	 */
	private void selectInitialTab(){
		// Only the first call shows a tab; later calls leave the user's choice alone.
		if(currentTab==NO_TAB){
			currentTab=TAB_MESSAGE;
			showTab(currentTab);
		}
	}
	
	public void onConnectStateChanged(ECConnectState state) {
		// States other than the three listed keep the previous title text.
		switch (state) {
			case CONNECT_SUCCESS:{
				titleText=getString(R.string.main_xinxi_title);
				break;
			}
			case CONNECTING:{
				titleText="正在连接...";
				break;
			}
			case CONNECT_FAILED:{
				titleText="消息(离线)";
				break;
			}
		}
		// The message list is refreshed whichever tab is visible, but the title is set only on the
		// message tab; otherwise showTab applies it later.
		MQMainMessageFragment.getInstance().refreshData();
		if(currentTab==TAB_MESSAGE){
		    titleView.setText(titleText);
		}
		
	}
	
	//重写启动方法,在后台情况下点击Notification通知栏时触发
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Extras carried by the notification that reopened this activity.
		String userName=intent.getStringExtra("Main_FromUserName");
		String recipients=intent.getStringExtra("Main_Session");
		ECContacts contacts=ContactStore.getContact(userName);
		if(contacts!=null){
			LogUtil.debug(TAG, "[onNewIntent] userName = "+ userName+" , contact_id "+contacts.getContactId());
			// This one contact id opens the group notice screen instead of a chat.
			if("10089".equals(contacts.getContactId())){
				startActivity(new Intent(this,GroupNoticeActivity.class));
			}else{
				Intent intentChatting=new Intent(this,ChattingActivity.class);
				// A session missing or not starting with "G" opens a one-to-one chat with the
				// contact's id and nickname; one starting with "G" is looked up as a group, and if
				// it is not stored nothing opens.
				if(TextUtils.isEmpty(recipients)||!recipients.startsWith("G")){
					intentChatting.putExtra("recipients", contacts.getContactId());
					intentChatting.putExtra("contact_user", contacts.getNickname());
				}else{
					ECGroup group=GroupStore.getGroup(recipients);
					if(group==null){
						return ;
					}
					intentChatting.putExtra("recipients", recipients);
					intentChatting.putExtra("contact_user", group.getName());
				}
				startActivity(intentChatting);
			}
		}
	}
	
	@OnClick({R.id.tabbar_xinxi_btn,R.id.tabbar_quanzi_btn,R.id.tabbar_zhiwei_btn,R.id.tabbar_wo_btn})
	private void onTabClick(View view){
		// Unknown view ids fall back to the message tab.
		switch (view.getId()) {
			case R.id.tabbar_xinxi_btn:{
				currentTab=TAB_MESSAGE;
				break;
			}
			case R.id.tabbar_quanzi_btn:{
				currentTab=TAB_CIRCLE;
				break;
			}
			case R.id.tabbar_zhiwei_btn:{
				currentTab=TAB_POSITION;
				break;
			}
			case R.id.tabbar_wo_btn:{
				currentTab=TAB_ME;
				break;
			}
			default:{
				currentTab=TAB_MESSAGE;
				break;
			}
		}
		//显示标签对应的视图
		runOnUiThread(new DeferredMainTask(this));
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// External storage is checked on every resume, not only at creation.
		checkExternalStorage();
	}
 
	/**
	 * Each call first hides the left group and the right button, so only TAB_CIRCLE shows the
	 * button again; exactly one tab button is then selected and that tab's fragment singleton
	 * replaces the middle container. An unknown tab changes nothing but still sends an empty page
	 * name to trackEvent.
	 */
	void showTab(int tab){
		//隐藏处理项
		leftGroupLayout.setVisibility(View.INVISIBLE);
		rightOtherButton.setVisibility(View.INVISIBLE);
		String pageName="";
		switch (tab) {
			case TAB_MESSAGE:{
				titleView.setText(titleText);
				messageTabButton.setSelected(true);
				circleTabButton.setSelected(false);
				positionTabButton.setSelected(false);
				meTabButton.setSelected(false);
				replaceFragment(R.id.mq_middle_container, MQMainMessageFragment.getInstance());
				pageName="messagePage";
				break;
			}
			case TAB_CIRCLE:{
				titleView.setText(R.string.main_quanzi_title);
				rightOtherButton.setVisibility(View.VISIBLE);
				rightOtherButton.setClickable(true);
				rightOtherButton.setImageResource(R.drawable.circle_add_top_selector);
				messageTabButton.setSelected(false);
				circleTabButton.setSelected(true);
				positionTabButton.setSelected(false);
				meTabButton.setSelected(false);
				replaceFragment(R.id.mq_middle_container, MQMainCircleFragment.getInstance());
				pageName="circlePage";
				break;
				
			}
			case TAB_POSITION:{
				titleView.setText(R.string.main_zhiwei_title);
				messageTabButton.setSelected(false);
				circleTabButton.setSelected(false);
				positionTabButton.setSelected(true);
				meTabButton.setSelected(false);
				replaceFragment(R.id.mq_middle_container, MQMainPositionFragment.getInstance());
				pageName="positionPage";
				break;
				
			}
			case TAB_ME:{
				titleView.setText(R.string.main_wo_title);
				messageTabButton.setSelected(false);
				circleTabButton.setSelected(false);
				positionTabButton.setSelected(false);
				meTabButton.setSelected(true);
				replaceFragment(R.id.mq_middle_container, MQMainMeFragment.getInstance());
				pageName="mePage";
				break;
				
			}
			default:
				break;
		}
		trackEvent(pageName, null);
	}
	
	//功能添加--添加按钮方法
	@OnClick({R.id.right_other_btn})
	private void onCircleAddClick(View view){
		// Items come from resources; a click goes to MainMenuItemClickListener and the popup is
		// anchored below the pressed button.
		dropDownItems=this.getResources().getStringArray(R.array.circle_add_action_array);
		dropDownMenu=new PopupSheet(this, dropDownItems);
		dropDownMenu.setOnItemClickListener(new MainMenuItemClickListener(this));
		dropDownMenu.showAsDropDown(view);
	}
	
	@Override
	protected void onDestroy() {
		// serviceConnection stays null when onCreate redirected to login before binding, so
		// unbinding is skipped then.
		if(serviceConnection!=null){
			unbindService(serviceConnection);
		}
		if(instance==this){
			instance=null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActionReceived(Context context,Intent intent) {
		// Progress is dismissed for every broadcast, even ones with no action.
		dismissProgress();
		if(intent == null||TextUtils.isEmpty(intent.getAction())) {
			return ;
		}
		LogUtil.debug(TAG," 接受到通知[handleReceiver] action:"+intent.getAction());
		if(intent.getAction().equalsIgnoreCase("com.yuntongxun.ecdemo_sync_message")) {
			// 同步网络消息
			dismissProgress();
		}else if(intent.getAction().equalsIgnoreCase("com.yuntongxun.Intent_Action_SDK_CONNECT")) {
			// After connecting: one-time init, then the message list refresh and circle data load.
			this.doInitAction();
			MQMainMessageFragment.getInstance().refreshData();
			MQMainCircleFragment.getInstance().loadData();
		}else if(intent.getAction().equalsIgnoreCase("com.yuntongxun.Intent_ACTION_KICK_OFF")) {
			//异地登录
			String kickoffText = intent.getStringExtra("kickoffText");
			showKickOffDialog(kickoffText);
		}else if(intent.getAction().equalsIgnoreCase(localReloadAction)){
			LogUtils.d("接收到分组数据变化的通知");
			MQMainCircleFragment.getInstance().loadGroupsFromDb();
		}else if(intent.getAction().equalsIgnoreCase(netReloadAction)||intent.getAction().equalsIgnoreCase("friendsDataChangeNotify")){
			LogUtils.d("接收到分组数据变化的通知");
			MQMainCircleFragment.getInstance().loadGroupsFromServer();
		}
	}
	
	
	
	public void showKickOffDialog(String kickoffText) {
		// Shown only while not finishing; back and outside touches cannot close it, so the user
		// must confirm, which goes to LogoutDialogListener.
		if(!isFinishing()) {
			ConfirmDialog dialog=ConfirmDialog.create(this, kickoffText
					, getString(R.string.dialog_btn_confim)
					, new  LogoutDialogListener(this));
			dialog.setTitle("异地登陆");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			// Request code 18 returns a keyword string in "result", which opens the search screen
			// in keyword mode.
			if(requestCode==18){
				String keywords=data.getStringExtra("result");
				Intent searchContactIntent=new Intent(this,MQCircleAddBySearchActivity.class);
				searchContactIntent.putExtra("type", MQCircleAddBySearchActivity.SEARCH_BY_KEYWORDS);
				searchContactIntent.putExtra("keywords", keywords);
				startActivity(searchContactIntent);
			}else if(requestCode==MQMainMeFragment.REQUEST_EDIT_INFO){
				MQMainMeFragment.getInstance().refreshUserInfo();
				LogUtils.i("MQMainMeFragment refresh user info data!!");
			}else if(requestCode==MQMainCircleFragment.REQUEST_EDIT_GROUP||requestCode==MQMainCircleFragment.REQUEST_SELECT_GROUP){
				MQMainCircleFragment.getInstance().loadGroupsFromDb();
			}
		}
	}
	
	/**
	 * Binding callback: fills mainService and starts the login request once the service is
	 * available.
	 */
	private class MainServiceConnection implements ServiceConnection{
		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtil.info(TAG, "----服务断开连接...");
			mainService=null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.info(TAG, "----服务已连接..."+service);
			if(service!=null){
				// The binder is cast to LocalBinder to get the service object; the listener is set
				// before register so the login result reaches this activity.
				mainService=((MQMainService.LocalBinder)service).getService();
				//设置监听
				mainService.setListener(MQMainActivity.this);
				//发送登录请求
				mainService.register(currentUser.getWorkYears(), currentUser.getIndustry());
			}
		}
	}
	/**
	 * Registers push and inits AppManager, then builds a ClientUser from the stored profile
	 * (getWorkYears as id, getCity as user name) with the stored app key and token and makes it
	 * the session user. Its string form is saved as the auto value and the id as the account, the
	 * two values the next launch checks and parses. Last, the messaging connection starts in
	 * forced-login mode and the push alias is bound to the same id.
	 */
	@Override
	public void onLoginSucceed() {
		//开始注册推送消息
		registerPush();
		AppManager.getInstance().init();
		ProfileDetailInfo userInfo=LoginPrefs.loadLoginUser(getApplicationContext());
		String appKey=getPreference(SettingKey.SETTINGS_APPKEY);
		String userToken=getPreference(SettingKey.SETTINGS_TOKEN);
		ClientUser user=new ClientUser(userInfo.getWorkYears());
		user.setUserName(userInfo.getCity());
		user.setAppToken(userToken);
		user.setAppKey(appKey);
		UserSession.setClientUser(user);
		//保存注册的自动登录信息
		try {
			PreferenceUtil.savePreference(SettingKey.SETTINGS_REGIST_AUTO,
	                user.toString(), true);
			PreferenceUtil.savePreference(SettingKey.SETTINGS_YUNTONGXUN_ACCOUNT,
					userInfo.getWorkYears(), true);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
		
		// 连接云通信
		ConnectionManager.init(this, LoginMode.FORCE_LOGIN);
		//绑定推送别名
		PushManager.getInstance().bindAlias(this, userInfo.getWorkYears());
	}

	@Override
	public void onLoginFailed(String failedString) {
		dismissProgress();
		ToastUtil.showMessage(failedString);
		if("用户名或密码错误".equals(failedString)){
			openActivity(MQLoginActivity.class, true);
		}
	}
	
	@Override
	public void onLogoutResult(boolean isSuccess, String error) {
		
	}
	
	/**
	 * Tears down the session, messaging connection, SDK helper, session user, SDK, image cache,
	 * account service and app manager in that order. A stored profile has its push alias unbound,
	 * is reset, the cache directory is cleared and the profile saved back. Blank account and auto
	 * values plus a false auto-login flag make the next launch go to login; the login screen then
	 * opens in a new task before this process is killed.
	 */
	public void logout(){
		SessionCleaner.getInstance().clear();
		ConnectionManager.logout();
		ECServiceHelper.getInstance().release();
		UserSession.setClientUser(null);
		ECDevice.unInitial();
		BitmapLoader.getInstance().clearCache();
		MQAccountService.stop(this);
		AppManager.getInstance().release();
		ProfileDetailInfo currentUserInfo=LoginPrefs.loadLoginUser(MQMainActivity.this);
		if(currentUserInfo!=null){
			PushManager.getInstance().unBindAlias(getApplicationContext(), currentUserInfo.getWorkYears(), true);
			//修改用户基本信息,并清空数据
			currentUserInfo.reset();
			//清空相关的保存数据
			FileUtils.clearCacheDir(MQMainActivity.this);
			LoginPrefs.saveLoginUser(MQMainActivity.this, currentUserInfo);
		}
		//清空登录信息
		try {
			PreferenceUtil.savePreference(SettingKey.SETTINGS_YUNTONGXUN_ACCOUNT, "", true);
			PreferenceUtil.savePreference(SettingKey.SETTINGS_REGIST_AUTO, "", true);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
		LoginPrefs loginPreference=LoginPrefs.getInstance(MQMainActivity.this);
		loginPreference.writeBoolean("mq_user_auto_login_key", false);
		//跳转到登录页面
		Intent intent=new Intent(MQMainActivity.this,MQLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void refreshUnreadCount() {
		// A positive count shows the badge with the number; zero or less hides it with GONE and
		// clears its text.
		int unreadCount=MessageRepository.getUnreadCount();
		if(unreadCount>0){
			unreadCountView.setVisibility(View.VISIBLE);
			unreadCountView.setText(String.valueOf(unreadCount));
		}else{
			unreadCountView.setVisibility(View.GONE);
			unreadCountView.setText("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// Back sends the whole task to the background instead of finishing, so the activity and
		// its bound service stay alive.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			moveTaskToBack(true);
			result=true;
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
