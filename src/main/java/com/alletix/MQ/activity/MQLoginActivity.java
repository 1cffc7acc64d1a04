/*
 * Login screen. onCreate binds MQMainService, sets the remember-account toggle from the stored
 * auto-login flag, and fills in the last saved account. The login tap checks the inputs and
 * network, then registers this activity as the service's AccountListener and calls login. Results
 * come back through the listener: success saves the account and auto-login choice and opens the
 * main screen, while failure shows the error message. The service is unbound in onDestroy.
 */
package com.alletix.MQ.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.appFramework.service.MQMainService;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.core.util.PhoneNumberValidator;
import com.yuntongxun.ecdemo.core.ClientUser;

import java.io.InvalidClassException;
import java.util.HashMap;

/**
 * 登陆界面
 */
public class MQLoginActivity extends MQActivitySupport implements MQMainService.AccountListener {

	/**
	 * Tag for the service connection log lines.
	 */
	private static final String TAG = MQLoginActivity.class
			.getSimpleName();

	@ViewInject(R.id.edt_login_input_telephone)
	private EditText telephoneInput;
	
	@ViewInject(R.id.edt_login_input_pswd)
	private EditText passwordInput;

	@ViewInject(R.id.checkText_remember_account)
	private Button rememberCheck;

	/**
	 * Null until onServiceConnected, and reset to null on disconnect; a valid login tap before the
	 * service connects does nothing and shows no message.
	 */
	private MQMainService mainService = null;
	private LoginServiceConnection serviceConnection = new LoginServiceConnection();
	
	private static final String REGIST_CLICK_EVENT = "regist_click";
	private static final String AUTO_LOGIN_EVENT = "auto_login";
	private static final String FORGET_PWD_EVENT = "forget_pwd_click";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_login_view_layout);
		ViewUtils.inject(this);
		
        Intent service = new Intent(getApplicationContext(), MQMainService.class);
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        
		LoginPrefs loginPrefs = LoginPrefs.getInstance(this);

		// Defaults to true here, whereas MQLaunchActivity.goToNextScreen reads the same key with a
		// default of false.
		boolean auto = loginPrefs.readBoolean(
				"mq_user_auto_login_key", true);

		// The button's selected state serves as the checkbox value, and the left drawable is
		// swapped to match it.
		rememberCheck.setSelected(auto);
		if (auto) {
			rememberCheck.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.image_regist_selected_bg),
					null, null, null);
		} else {
			rememberCheck
					.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.image_regist_unselected_bg),
							null, null, null);
		}
		com.yuntongxun.ecdemo.common.utils.LogUtil.info(com.yuntongxun.ecdemo.common.utils.LogUtil.getLogTag(MQLoginActivity.class), "auto = " + auto);
		String account = getPreference(com.yuntongxun.ecdemo.common.utils.SettingKey.SETTINGS_YUNTONGXUN_ACCOUNT);
		// Fills in the last saved account and moves focus to the password field.
		if (!TextUtils.isEmpty(account)) {
			telephoneInput.setText(account);
			passwordInput.requestFocus();
		}
		
	}

	private void goToMain() {
		Intent intent = new Intent(this, MQMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", "MQLoginActivity");
		openIntent(intent, true);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the bindService call in onCreate.
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@OnClick({ R.id.imgbtn_login_regist, R.id.btn_login_forget_pswd,
			R.id.checkText_remember_account, R.id.imgbtn_login_dolog })
	private void onClick(View v) {
		if (v.getId() == R.id.imgbtn_login_regist) {
			openActivity(MQRegistActivity.class, false);
			trackEvent(REGIST_CLICK_EVENT, null);
		} else if (v.getId() == R.id.btn_login_forget_pswd) {
			openActivity(MQForgetPswdConfirmActivity.class, false);
			trackEvent(FORGET_PWD_EVENT, null);
		} else if (v.getId() == R.id.checkText_remember_account) {
			HashMap<String, String> param = new HashMap<String, String>();
			// Flips the selected state and its drawable; the new state is logged as "true" or
			// "false" in the event parameters.
			if (rememberCheck.isSelected()) {
				rememberCheck
						.setSelected(false);
				rememberCheck
						.setCompoundDrawablesWithIntrinsicBounds(getResources()
								.getDrawable(
										R.drawable.image_regist_unselected_bg),
								null, null, null);
			} else {
				rememberCheck
						.setSelected(true);
				rememberCheck
						.setCompoundDrawablesWithIntrinsicBounds(getResources()
								.getDrawable(
										R.drawable.image_regist_selected_bg),
								null, null, null);
			}
			param.put("remember", String.valueOf(rememberCheck.isSelected()));
			trackEvent(AUTO_LOGIN_EVENT, param);
		} else if (v.getId() == R.id.imgbtn_login_dolog) {

			// Checks run in order: empty account, then network, then phone format and password.
			// For a valid number with an empty password, the password toast shows; for an invalid
			// number with a password, the number toast shows; for an invalid number with no
			// password, the password toast shows.
			String account = telephoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				showToastById(R.string.notice_input_telnumber);
				return;
			} 
			
			if (!isNetworkConnected()) {
				showToastById(R.string.check_connection);
				return;
			}
			
			String password = passwordInput.getText().toString().trim();
			if (PhoneNumberValidator.isValidPhoneNumber(account)
					&& !TextUtils.isEmpty(password)) {
				if (mainService != null) {
                    showLoading(getString(R.string.do_login));
                    // The listener is set before login so that the result callbacks reach this
                    // activity.
                    mainService.setListener(this);
                    mainService.login(account, password);
                }
			} else if (TextUtils.isEmpty(password)) {
				showToastById(R.string.notice_input_pswd_message);
				return;
			} else {
				showToastById(R.string.notice_input_correct_telnumber);
				return;
			}
		}
	}

	/**
	 * Builds the session user from the stored app key and token and the account field, stores it
	 * in UserSession and preferences, saves the account for the next prefill, and then writes the
	 * auto-login flag from the toggle.
	 */
	private void saveAccount() throws InvalidClassException {
		String appKey = getPreference(com.yuntongxun.ecdemo.common.utils.SettingKey.SETTINGS_APPKEY);
		String token = getPreference(com.yuntongxun.ecdemo.common.utils.SettingKey.SETTINGS_TOKEN);
		
		final String account = telephoneInput.getText().toString().trim();
		final ClientUser user = new ClientUser(account);
		user.setUserName(account);
		user.setAppToken(token);
		user.setAppKey(appKey);
		com.yuntongxun.ecdemo.common.UserSession.setClientUser(user);
		com.yuntongxun.ecdemo.common.utils.PreferenceUtil.savePreference(
				com.yuntongxun.ecdemo.common.utils.SettingKey.SETTINGS_REGIST_AUTO,
					user.toString(), true);
		com.yuntongxun.ecdemo.common.utils.PreferenceUtil.savePreference(
				com.yuntongxun.ecdemo.common.utils.SettingKey.SETTINGS_YUNTONGXUN_ACCOUNT, account, true);
		
		LoginPrefs.getInstance(this).writeBoolean(
				"mq_user_auto_login_key",
				rememberCheck.isSelected());
	}
	
	@Override
	public void onLoginSucceed() {
		dismissProgress();
		try {
			// A failure to save is only logged; goToMain still runs.
			saveAccount();
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
		goToMain();
	}
	
	@Override
	public void onLoginFailed(String errorMsg) {
		dismissProgress();
		// Shows the error text supplied by the service.
		com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage(errorMsg);
	}

	@Override
	public void onLogoutResult(boolean suc, String result) {
		
	}
	
	private class LoginServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            com.yuntongxun.ecdemo.common.utils.LogUtil.info(TAG, "----服务断开连接...");
            mainService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            com.yuntongxun.ecdemo.common.utils.LogUtil.info(TAG, "----服务已连接..." + service);
            // Casts to the service's LocalBinder, so this only works when the service runs in the
            // same process.
            mainService = ((MQMainService.LocalBinder) service).getService();
        }
    }
}
