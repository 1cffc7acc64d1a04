/*
 * First registration step: the user types a phone number, asks for a verification code, and may
 * only go on once the typed code and number match what was last requested. sendKeyNumberRequest
 * makes the code on the device with Utils.randomCode, records it and the target number in
 * randomKeyNumber and keyNumberTelephone, and hands both to RegistSendCodeTask. submitRegister
 * later checks the input against those two fields. So a code must be requested before Next can
 * succeed, and the rules box must also be ticked. onDestroy stops the countdown and cancels the
 * request task.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.task.PriorityAsyncTask;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.util.CountdownTimer;
import com.alletix.MQ.core.util.PhoneNumberValidator;
import com.alletix.MQ.core.util.Utils;

import java.util.HashMap;

/**
 * 注册第一步：输入手机号
 *
 */
public class MQRegistActivity extends MQActivitySupport {

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;

    @ViewInject(R.id.edt_regist_input_telephone)
    private EditText telephoneInput;

    @ViewInject(R.id.edt_regist_input_keynumber)
    private EditText keyNumberInput;

    @ViewInject(R.id.btn_regist_get_keynumber)
    Button getKeyNumberButton;

    @ViewInject(R.id.checkText_agree_rule)
    private CheckedTextView agreeRuleCheckBox;

    /** 发送验证码请求到服务器的异步任务 */
    private PriorityAsyncTask<HashMap<String, String>, String, HashMap<String, Object>> registerTask = null;

    /**
     * Code generated locally for the last request. It stays null until sendKeyNumberRequest runs,
     * and submitRegister reads null as "no code requested yet".
     */
    String randomKeyNumber;
    /** 收到验证码的手机号码, 下一步只接受这个号码 */
    String keyNumberTelephone;
    CountdownTimer countDownHelper;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private android.os.Handler handler=new android.os.Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_regist_view_layout);
        ViewUtils.inject(this);
        titleView.setText(R.string.regist_new_account_title);
        // The timer is only built here; this class never starts it, and onDestroy stops it.
        countDownHelper = new CountdownTimer(60, 1, new VerifyCodeCountdownListener(this));
    }

    @OnClick ({ R.id.btn_regist_next_step,
            R.id.btn_regist_get_keynumber, R.id.btn_customer_rule,
            R.id.checkText_agree_rule,R.id.left_back_btn })
    private void onViewClicked(View view) {
        if (view.getId() == R.id.btn_regist_next_step) {
            // Next is refused until the rules box is ticked; that box's checked state is flipped
            // by hand in the branch below.
            if (agreeRuleCheckBox.isChecked()) {
                submitRegister();
            } else {
                showToastById(R.string.notice_choice_agree_rule);
            }
        } else if (view.getId() == R.id.btn_regist_get_keynumber) {
            requestKeyNumber();
        } else if (view.getId() == R.id.checkText_agree_rule) {
            // The drawable is chosen from the state before the flip two statements down: a box
            // that is checked now gets the unselected image because it is about to become
            // unchecked.
            if (agreeRuleCheckBox.isChecked()) {
                agreeRuleCheckBox.setCompoundDrawablesWithIntrinsicBounds(this
                        .getResources().getDrawable(
                                R.drawable.image_regist_unselected_bg), null,
                        null, null);
            } else {
                agreeRuleCheckBox.setCompoundDrawablesWithIntrinsicBounds(this
                        .getResources().getDrawable(

                                R.drawable.image_regist_selected_bg), null, null,
                        null);

            }
            // Must stay after the drawable change, since both branches above read the old state.
            agreeRuleCheckBox.setChecked(agreeRuleCheckBox.isChecked() ? false: true);
        } else if (view.getId() == R.id.btn_customer_rule) {
            openActivity(MQUserRuleActivity.class, false);
        }else if (view.getId() == R.id.left_back_btn) {
            finish();
        }
    }

    /**
     * 点击下一步，准备进入注册设置密码界面
     */
    private void submitRegister() {
        String telNumber = telephoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(telNumber)) {
            showToastById(R.string.notice_input_telnumber);
        } else if (randomKeyNumber != null && telNumber.equals(keyNumberTelephone)) {
            String keyNumber = keyNumberInput.getText().toString().trim();
            if (TextUtils.isEmpty(keyNumber)) {
                showToastById(R.string.notice_input_keynumber);
            } else {
                // Exact string match against the locally generated code.
                if (randomKeyNumber.equals(keyNumber)) {
                    // 跳转到注册第二步：输入密码
                    Intent data = new Intent(this, MQRegistInputPswdActivity.class);
                    // Only the phone number goes forward; the next screen finishes itself if this
                    // extra is missing.
                    data.putExtra("telephone", telNumber);
                    openIntent(data, false);
                } else {
                    showToastById(R.string.notice_repeat_input_keynuber);
                }
            }
        } else {
            showToastById(R.string.notice_get_keynumber);
        }
    }

    /**
     * 点击发送验证码按钮，向服务器请求验证码
     */
    private void requestKeyNumber() {
        String telNumber = telephoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(telNumber)) {
            showToastById(R.string.notice_input_telnumber);
        } else if (PhoneNumberValidator.isValidPhoneNumber(telNumber)) {
            if (Utils.isNetworkAvailable(this)) {
                // The request is not sent directly here; ResendCodeRunnable receives the activity
                // and the number.
                handler.post(new ResendCodeRunnable(this,telNumber));
            } else {
                showToastById(R.string.check_connection);
            }
        } else {
            showToastById(R.string.notice_input_correct_telnumber);
        }
    }

    /**
     * 发送验证码请求到服务器，请求获得注册验证码
     *
     * @param telNumber - 用户输入的手机号码
     */
    void sendKeyNumberRequest(String telNumber, String url) {
        // Disabled before the request so repeated taps do not start several tasks; nothing in this
        // class enables it again.
        getKeyNumberButton.setEnabled(false);
        // Code and number are recorded before the task starts, so a later Next compares against
        // this latest request and any earlier code no longer matches.
        randomKeyNumber = Utils.randomCode();
        keyNumberTelephone = telNumber;
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phoneNumber", telNumber);
        paramsMap.put("radomKeyNumber", randomKeyNumber);
        // The url argument travels under the "prioty" key.
        paramsMap.put("prioty", url);
        registerTask = new RegistSendCodeTask(this);
        registerTask.execute(paramsMap);
    }

    @Override
    protected void onDestroy() {
        if (countDownHelper != null) {
            countDownHelper.stop();
            countDownHelper = null;
        }

        // Asks a request that may still be running to cancel before the activity goes away.
        if (registerTask != null) {
            registerTask.cancel();
        }

        super.onDestroy();
    }



}
