/*
 * Second registration step: takes the phone number passed from the first step and asks for a
 * password twice. When both entries match, it sends the number and an MD5 hex digest of the
 * password to the register endpoint. The number is stored in registerUser's workYears field and
 * read back from there on submit. Without the telephone extra the screen closes at once.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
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
import com.alletix.MQ.core.util.Utils;
import com.alletix.MQ.entity.ProfileDetailInfo;

public class MQRegistInputPswdActivity extends MQActivitySupport {

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;

    @ViewInject(R.id.edt_new_pswd)
    private EditText newPswdInput;

    @ViewInject(R.id.edt_confirm_pswd)
    private EditText confirmPswdInput;

    ProfileDetailInfo registerUser = new ProfileDetailInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_input_pswd_layout);
        ViewUtils.inject(this);
        titleView.setText(R.string.regist_new_account_title);

        Intent data = getIntent();
        // Without the extra there is no number to register, so the activity finishes.
        if (data != null && data.hasExtra("telephone")) {
            String telNumber = data.getStringExtra("telephone");
            registerUser.setWorkYears(telNumber);

        } else {
            finish();
        }
    }

    /**
     * 逻辑：先保证两个密码一致，才尝试发送密码到服务器注册
     */
    private void submitPassword() {
        // Network is checked before the inputs, so an offline user sees only the connection toast.
        if (!Utils.isNetworkAvailable(this)) {
            showToastById(R.string.check_connection);
            return;
        }
        // Passwords are not trimmed, so leading or trailing spaces are part of both the password
        // and the comparison.
        String newPswd = newPswdInput.getText().toString();
        String confirmPswd = confirmPswdInput.getText().toString();

        if (TextUtils.isEmpty(newPswd) || TextUtils.isEmpty(confirmPswd)) {
            if (TextUtils.isEmpty(newPswd)) {
                showToastById(R.string.notice_input_pswd);
            } else if (TextUtils.isEmpty(confirmPswd)) {
                showToastById(R.string.notice_input_confirm_pswd);
            }
        } else {
            // Only the confirmation value is used afterwards; this check makes it equal to the
            // first entry.
            if (newPswd.equals(confirmPswd)) {
                registerUser.setIndustry(confirmPswd);
                registerUser.setIntro("");
                registerAccount(registerUser.getWorkYears(), confirmPswd);
            } else {
                showToastById(R.string.notice_pswd_not_match);
            }
        }
    }



    /**
     * 发送账号信息到服务器开始注册
     *
     */
    private void registerAccount(String telNumber, String confirmPswd) {

        showProgress(getString(R.string.notice_do_regist),false);

        RequestParams params=new RequestParams();
        params.addQueryStringParameter("user", telNumber);
        Md5Digest mdgist=new Md5Digest();
        // The server receives the md5Hex result as "pwd" instead of the typed password.
        String md5=mdgist.md5Hex(confirmPswd);
        params.addQueryStringParameter("pwd", md5);

        // RegistAccountCallback is given the phone number along with the activity.
        HttpHelper.post("http://203.0.113.10/mUserServlet?action=mregister",params,new RegistAccountCallback(this,telNumber));

    }

    @OnClick ({R.id.left_back_btn, R.id.btn_next_confirm})
    private void onViewClicked(View view) {
        if (view.getId() == R.id.left_back_btn) {
            finish();
        } else if (view.getId() == R.id.btn_next_confirm) {
            submitPassword();
        }

    }


}
