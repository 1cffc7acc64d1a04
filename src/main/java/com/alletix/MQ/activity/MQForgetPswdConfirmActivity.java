/*
 * Handles the first step of a password reset. requestKeyNumber checks the typed phone number and
 * posts a runnable that ends in sendKeyNumberWithType. That method generates a code, remembers it
 * together with the number, sends it through HttpHelper and starts the countdown on success.
 * goToNextStep opens the finish screen only when a code is held, the typed number equals the one
 * it was sent to, and the typed code matches.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.util.CountdownTimer;
import com.alletix.MQ.core.util.PhoneNumberValidator;
import com.alletix.MQ.core.util.Utils;

import java.util.HashMap;

public class MQForgetPswdConfirmActivity extends MQActivitySupport{
    
    @ViewInject(R.id.activity_main_title)
    private TextView titleView;
    
    @ViewInject(R.id.edt_input_telephone)
    private EditText phoneInput;
    
    @ViewInject(R.id.edt_input_keynumber)
    private EditText keyNumberInput;
    
    @ViewInject(R.id.btn_get_keynumber)
    Button getKeyNumberButton;
    
    /**
     * Created once in onCreate and reused for every send. It is started on success, and stopped on
     * a failed send and in onDestroy.
     */
    private CountdownTimer countdownTimer;
    
    /**
     * Both start null and are set only by a send attempt. A failed send clears the code again,
     * which sends goToNextStep back to asking for a code.
     */
    String sentKeyNumber;
    /** 收到验证码的手机号码, 只为这个号码重设密码 */
    String sentTelNumber;
    
    private Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_forget_pswd_confirm_layout);
        ViewUtils.inject(this);
        countdownTimer = new CountdownTimer(60, 1, new ForgetPswdCountdownListener(this));
        
        titleView.setText(R.string.regist_forget_pswd_title);
    }
    
    @OnClick({R.id.btn_next_step, R.id.btn_get_keynumber, R.id.left_back_btn})
    private void onViewClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            goToNextStep();
        } else if (v.getId() == R.id.btn_get_keynumber) {
            requestKeyNumber();
        } else if (v.getId() == R.id.left_back_btn) {
            finish();
        }
    }
    
    private void goToNextStep() {
        String telNumber = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(telNumber)) {
            showToastById(R.string.notice_input_telnumber);
        }  else if (!TextUtils.isEmpty(sentKeyNumber) && telNumber.equals(sentTelNumber)) {
            String inputKeyNumber = keyNumberInput.getText().toString().trim();
            if (TextUtils.isEmpty(inputKeyNumber)) {
                
                showToastById(R.string.notice_input_keynumber);
                
            } else if (sentKeyNumber.equals(inputKeyNumber)){
                Intent intent = new Intent(this, MQForgetPswdFinishActivity.class);
                intent.putExtra("telNumber", telNumber);
                openIntent(intent, false);
                
            } else {
                showToastById(R.string.notice_repeat_input_keynuber);
            }
        } else {
            showToastById(R.string.notice_get_keynumber);
        }
    }
    
    private void requestKeyNumber() {
        String telNumber = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(telNumber)) {
            showToastById(R.string.notice_input_telnumber);
        } else if (!PhoneNumberValidator.isValidPhoneNumber(telNumber)) {
            showToastById(R.string.notice_input_correct_telnumber);
        }  else {
            if (Utils.isNetworkAvailable(this)) {
                // The handler was created with the activity, so the send runs later on that same
                // thread rather than inside the click.
                handler.post(new SendKeyNumberRunnable(this, telNumber));
            } else {
                showToastById(R.string.check_connection);
            }
        }
    }
    
    /**
     * Package-private so that the posted runnable can call it.
     */
    void sendKeyNumberWithType(String telNumber, String keyNumberPrefix) {
        // the generated code is kept to check the user's input in goToNextStep
        sentKeyNumber = Utils.randomCode();
        sentTelNumber = telNumber;
        // The returned map is read only through its "statusCode" and "statusMsg" entries.
        HashMap map = HttpHelper.sendTemplateSms(telNumber, sentKeyNumber, keyNumberPrefix);
        
        // Only this exact status string counts as success. Any other value, or a missing one,
        // takes the failure branch.
        if ("000000".equals(map.get("statusCode"))) {
            showToastById(R.string.regist_notice_send_keynuber);
            countdownTimer.start();
        } else {
            if (countdownTimer != null) {
                countdownTimer.stop();
            }
            sentKeyNumber = null;
            // Shows the server message when there is one; otherwise the local send-failed text is
            // used.
            Object statusMsg = map.get("statusMsg");
            String error = statusMsg == null ? null : statusMsg.toString();
            if (error == null) {
                error = getString(R.string.regist_notice_send_keynumber_failed);
            }
            showToastOnUiThread(error);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it does not keep running once the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        super.onDestroy();
    }
}
