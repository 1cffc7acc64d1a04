/*
 * Handles the final step of a password reset for the phone number passed as "telNumber". On
 * confirm, it checks that the new password and its confirmation are filled in, longer than five
 * characters and equal. It then posts the MD5 hex of the password with the number to the server
 * and hands the reply to ResetPasswordCallback. A ClearTextWatcher is attached to the new-password
 * field.
 */
package com.alletix.MQ.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.http.Md5Digest;

public class MQForgetPswdFinishActivity extends MQActivitySupport {
    
    @ViewInject(R.id.activity_main_title)
    private TextView titleView;
    
    @ViewInject(R.id.edt_input_new_pswd)
    private EditText newPswdInput;
    
    @ViewInject(R.id.edt_input_confirm_pswd)
    EditText confirmPswdInput;
    
    private String telNumber;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_forget_pswd_finish_layout);
        ViewUtils.inject(this);
        
        telNumber = getIntent().getStringExtra("telNumber");
        
        titleView.setText(R.string.regist_forget_pswd_title);
        newPswdInput.addTextChangedListener(new ClearTextWatcher(this));
    }
    
    @OnClick({R.id.btn_confirm_pswd_finish, R.id.left_back_btn})
    private void onFinishClick(View v) {
        if (v.getId() == R.id.btn_confirm_pswd_finish) {
            String newPswd = newPswdInput.getText().toString();
            String confirmpswd = confirmPswdInput.getText().toString();
            // Passwords need at least six characters: "abc12" fails and "abc123" passes. When a
            // check fails, the branches report one problem in this order: empty new password,
            // short new password, empty confirmation, otherwise the mismatch message. A short but
            // non-empty confirmation also gets the mismatch message.
            if (TextUtils.isEmpty(newPswd) || newPswd.length()<=5 || TextUtils.isEmpty(confirmpswd)|| confirmpswd.length()<=5 
                    || !TextUtils.equals(newPswd, confirmpswd)) {
                
                if (TextUtils.isEmpty(newPswd)) {
                    showToastById(R.string.notice_input_new_pswd);
                } else if (newPswd.length()<=5){
                    showToastById(R.string.notice_short_pswd);
                } else if (TextUtils.isEmpty(confirmpswd)) {
                    showToastById(R.string.notice_input_confirm_pswd);
                } else {
                    showToastById(R.string.notice_pswd_not_match);
                }
                
            } else {
                // The confirmation is sent, and it equals the new password once the checks above
                // have passed.
                resetPassword(telNumber, confirmpswd);
            }
        } else if (v.getId() == R.id.left_back_btn) {
            finish();
        }
    }
    
    private void resetPassword(String telNumber, String newPswd) {
        showLoading("正在发送...");
        
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("mobile", telNumber);
        // Only the hexadecimal MD5 digest goes into the request, never the typed text itself.
        params.addQueryStringParameter("newpwd", new Md5Digest().md5Hex(newPswd));
        
        HttpHelper.post("http://203.0.113.10/mUserServlet?action=mforgetPwd", params, new ResetPasswordCallback(this));
    }
}
