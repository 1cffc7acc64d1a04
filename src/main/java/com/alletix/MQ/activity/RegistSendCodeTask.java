/*
 * Sends the registration verification SMS off the main thread and reports the result to
 * MQRegistActivity. The background step passes the phone number, random key and priority from the
 * first parameter map to HttpHelper.sendTemplateSms. The result step then either starts the
 * countdown, or re-enables the send button, clears the random key and shows an error.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.task.PriorityAsyncTask;
import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;

import java.util.HashMap;

/**
 * 发送注册验证码
 *
 */
class RegistSendCodeTask extends PriorityAsyncTask {

    final MQRegistActivity registActivity;

    RegistSendCodeTask(MQRegistActivity registActivity) {
        this.registActivity = registActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendRegistCode((HashMap<String, String>[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSendCodeResult((HashMap<String, Object>) result);
    }

    protected HashMap<String, Object> sendRegistCode(HashMap<String, String>... params) {
        // Only params[0] is read, so any further maps passed to execute are ignored.
        String phoneNumber = params[0].get("phoneNumber");
        String radomKeyNumber = params[0].get("radomKeyNumber");
        String prioty = params[0].get("prioty");
        return HttpHelper.sendTemplateSms(phoneNumber, radomKeyNumber, prioty);
    }

    protected void onSendCodeResult(HashMap<String, Object> result) {
        super.onPostExecute(result);
        // "000000" is the success status; any other value, including a missing code, takes the
        // failure branch.
        if ("000000".equals(result.get("statusCode"))) {
            registActivity.showToastById(R.string.regist_notice_send_keynuber);
            registActivity.countDownHelper.start();
        } else {
            registActivity.getKeyNumberButton.setEnabled(true);
            if (registActivity.countDownHelper != null) {
                registActivity.countDownHelper.stop();
            }
            // Clearing the random key leaves no key stored after a failed send.
            registActivity.randomKeyNumber = null;
            // An empty statusMsg is replaced by the localized send-failure string.
            String errorString = TextUtils.isEmpty(result.get("statusMsg").toString()) ? registActivity.getString(R.string.regist_notice_send_keynumber_failed) :
                    result.get("statusMsg").toString();

            registActivity.showToastOnUiThread(errorString);
        }
    }




}
