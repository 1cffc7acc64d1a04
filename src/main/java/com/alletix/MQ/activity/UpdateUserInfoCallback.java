/*
 * Handles the reply to saving the profile form in MQRegistFinishActivity. On errCode 0 the current
 * text of the form's views is copied into userInfo and saved through LoginPrefs. The finally block
 * then dismisses progress, logs an "update_userInfo" event carrying the error text, and either
 * shows the error or shows success and leaves the screen. A requestType of 101 returns RESULT_OK
 * to the caller, and any other value opens MQMainActivity with CLEAR_TOP.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.appFramework.transit.CacheKeys;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.core.http.HttpHelper;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

class UpdateUserInfoCallback extends RequestCallBack<Object> {

    final MQRegistFinishActivity registFinishActivity;

    UpdateUserInfoCallback(MQRegistFinishActivity registFinishActivity) {
        this.registFinishActivity = registFinishActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        String errorMsg = "";

        try {
            JSONObject jsonObject = HttpHelper.toJsonObject(response.result);
            int errCode = jsonObject.optInt("errCode");

            if (errCode == 0) {
                // With a null userInfo the reply still counts as success: nothing is saved, but
                // the success toast and navigation still follow.
                if (registFinishActivity.userInfo != null) {
                    // Each setter takes the text shown in one view at the moment the reply
                    // arrives, not when the request was sent.
                    registFinishActivity.userInfo.setAddress(registFinishActivity.cityView.getText().toString());
                    registFinishActivity.userInfo.setMobile(registFinishActivity.fieldView.getText().toString());
                    registFinishActivity.userInfo.setAvatarUrl(registFinishActivity.genderView.getText().toString());
                    registFinishActivity.userInfo.setHometown(registFinishActivity.positionView.getText().toString());
                    registFinishActivity.userInfo.setCity(registFinishActivity.nickNameView.getText().toString());
                    registFinishActivity.userInfo.setEmail(registFinishActivity.emailView.getText().toString());
                    // Only the signature text goes through nullToEmpty.
                    registFinishActivity.userInfo.setExtraInfo(CacheKeys.nullToEmpty(registFinishActivity.signatureView.getText().toString()));

                    LoginPrefs.saveLoginUser(registFinishActivity.getApplicationContext(), registFinishActivity.userInfo);
                }
            } else {
                errorMsg = jsonObject.optString("message");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = "提交数据失败";
        } finally {
            registFinishActivity.dismissProgress();

            HashMap<String, String> params = new HashMap<>();
            // The "result" value is empty on success, so the event tells the outcomes apart by
            // whether that value is empty.
            params.put("result", errorMsg);
            registFinishActivity.trackEvent("update_userInfo", params);

            // Navigation happens only when errorMsg is empty, so a server message or a JSON
            // failure keeps the user on this screen.
            if (!TextUtils.isEmpty(errorMsg)) {
                registFinishActivity.showToastOnUiThread(errorMsg);
            } else {
                registFinishActivity.showToastOnUiThread("个人信息更新成功");

                if (registFinishActivity.requestType == 101) {
                    registFinishActivity.setResult(Activity.RESULT_OK);
                    registFinishActivity.finish();
                } else {
                    Intent intent = new Intent(registFinishActivity, MQMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    registFinishActivity.openIntent(intent, true);
                }
            }
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {

        registFinishActivity.dismissProgress();
        // Unlike the success path, a failure shows the library's message, stays on the screen and
        // records that message in the event.
        ToastUtil.showMessage(msg);

        HashMap<String, String> params = new HashMap<>();
        params.put("result", msg);
        registFinishActivity.trackEvent("update_userInfo", params);
    }
}
