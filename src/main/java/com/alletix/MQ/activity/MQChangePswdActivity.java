/*
 * Lets the signed-in user change their password. onCreate loads the stored login user into
 * currentUser, and the confirm button runs submitPswdChange. That method calls validateInputs and,
 * only on success, shows a loading indicator and posts the MD5 hex digests of the old and new
 * passwords. The outcome is left to ChangePswdCallback, which receives this activity and the
 * unhashed new password.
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
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.entity.ProfileDetailInfo;

public class MQChangePswdActivity extends MQActivitySupport{
    
    @ViewInject(R.id.activity_main_title)
    private TextView titleText;
    
    @ViewInject(R.id.edt_input_old_pswd)
    private EditText oldPswdInput;
    
    @ViewInject(R.id.edt_input_new_pswd)
    private EditText newPswdInput;
    
    @ViewInject(R.id.edt_input_confirm_pswd)
    private EditText confirmPswdInput;
    
    ProfileDetailInfo currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_change_pswd_layout);
        ViewUtils.inject(this);
        
        titleText.setText(R.string.change_pswd);
        // currentUser feeds the old-password check inside validateInputs, so it must be loaded
        // before the confirm button can be handled.
        currentUser = LoginPrefs.loadLoginUser(this);
    }
    
    @OnClick({R.id.left_back_btn, R.id.btn_confirm_pswd_finish})
    private void onButtonClick(View v){
        switch (v.getId()) {
        case R.id.left_back_btn:
            finish();
            break;
        case R.id.btn_confirm_pswd_finish:
            submitPswdChange();
            break;
        default:
            break;
        }
    }
    
    /**
     * Checks run in a fixed order, stop at the first failure and show one toast for it: empty old
     * password, failed old-password check, empty new password, new password of five characters or
     * fewer, empty confirmation, then confirmation differing. Returns true only when every check
     * passes.
     */
    private boolean validateInputs(){
        String oldPswd = oldPswdInput.getText().toString();
        String newPswd = newPswdInput.getText().toString();
        String confirmPswd = confirmPswdInput.getText().toString();
        
        
        if(TextUtils.isEmpty(oldPswd)){
            com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage(R.string.notice_input_old_pswd_message);
        }else if(!checkOldPswd(oldPswd)){
            com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage(R.string.notice_incorrect_old_pswd_message);
        }else if (TextUtils.isEmpty(newPswd) || newPswd.length() <= 5 || TextUtils.isEmpty(confirmPswd)
                || confirmPswd.length() <= 5 || !TextUtils.equals(newPswd, confirmPswd)) {
            if (TextUtils.isEmpty(newPswd)) {
                com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage(R.string.notice_input_new_pswd);
            } else if(newPswd.length() <= 5){
                showToastById(R.string.notice_short_pswd);
            } else if (TextUtils.isEmpty(confirmPswd)) {
                com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage(R.string.notice_input_confirm_pswd);
            } else {
                com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage(R.string.notice_pswd_not_match);
            }
        } else {
            return true;
        }

        return false;
    }
    
    private boolean checkOldPswd(String oldPswd){
        return currentUser.getIndustry().equals(oldPswd);
    }
    
    private void submitPswdChange(){
        if(validateInputs()){
            showLoading(getString(R.string.notice_submiting_message));
            String oldPswd = oldPswdInput.getText().toString();
            String newPswd = newPswdInput.getText().toString();
            Md5Digest md5 = new Md5Digest();
            
            RequestParams params = new RequestParams();
            // Both passwords go out as MD5 hex digests in the query string, while the callback
            // still gets the plain new password.
            params.addQueryStringParameter("oldPwd", md5.md5Hex(oldPswd));
            params.addQueryStringParameter("newPwd", md5.md5Hex(newPswd));
            
            HttpHelper.post("http://203.0.113.10/mUserServlet?action=mupdatePwd", params, new ChangePswdCallback(this, newPswd));
        }
    }
}
