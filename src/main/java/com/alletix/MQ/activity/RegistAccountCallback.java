/*
 * Completes account registration for MQRegistInputPswdActivity. Once the server accepts the
 * request with errCode 0, it creates a sub-account through HttpHelper.createSubAccount. A "000000"
 * status with a parseable "SubAccount" leads to building a ClientUser for the phone number,
 * storing it in the session and preferences, saving registerUser to LoginPrefs, recording a
 * "regist_newAccount" event and opening MQRegistFinishActivity. The failure branches dismiss the
 * progress indicator and show a toast with either the server's message or a fixed one.
 */
package com.alletix.MQ.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.R;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.core.http.HttpHelper;
import com.yuntongxun.ecdemo.common.UserSession;
import com.yuntongxun.ecdemo.common.utils.PreferenceUtil;
import com.yuntongxun.ecdemo.common.utils.SettingKey;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.core.ClientUser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InvalidClassException;
import java.util.HashMap;

class RegistAccountCallback extends RequestCallBack<Object> {

    final MQRegistInputPswdActivity inputPswdActivity;
    private final String phoneNumber;

    RegistAccountCallback(MQRegistInputPswdActivity inputPswdActivity, String phoneNumber) {
        this.inputPswdActivity = inputPswdActivity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        // Keeps the new account's session as LoginCallback does; the profile step that follows needs it.
        for (Header header : response.getAllHeaders()) {
            // Only the first header whose value contains "JSESSIONID" is used; the loop stops
            // there.
            if (header.getValue() != null && header.getValue().contains("JSESSIONID")) {
                HttpHelper.setSessionKey(header.getValue());
                break;
            }
        }
        JSONObject jsonObject;
        com.yuntongxun.ecdemo.common.utils.LogUtil.log("注册获取的结果" + response.result);
        try {
            jsonObject = HttpHelper.toJsonObject(response.result);

            int errCode = jsonObject.optInt("errCode");
            // A non-zero errCode stops before the sub-account call and shows the server's message.
            if (errCode != 0) {
                inputPswdActivity.dismissProgress();
                String msg = jsonObject.optString("message");
                ToastUtil.showMessage(msg);
            } else {
                HashMap<String, Object> resultmap = HttpHelper.createSubAccount(phoneNumber);
                // With the constant on the left, a missing statusCode does not throw; it falls to
                // the failure branch.
                if ("000000".equals(resultmap.get("statusCode"))) {
                    JSONObject subAccount;
                    try {
                        // The sub-account is reparsed from its string form, and a parse failure
                        // becomes null so that the single check below handles it.
                        subAccount = new JSONObject(resultmap.get("SubAccount").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        subAccount = null;
                    }
                    // This path returns early, so the status log line at the end is skipped.
                    if (subAccount == null) {
                        inputPswdActivity.dismissProgress();
                        inputPswdActivity.showToastById(R.string.notice_account_data_error);
                        return;
                    }


                    ClientUser clientUser = new ClientUser(phoneNumber);
                    clientUser.setUserName(phoneNumber);
                    // The app key and token come from the activity's stored preferences, not from
                    // the sub-account reply.
                    clientUser.setAppKey(inputPswdActivity.getPreference(SettingKey.SETTINGS_APPKEY));
                    clientUser.setAppToken(inputPswdActivity.getPreference(SettingKey.SETTINGS_TOKEN));
                    // 全局持有当前的用户信息
                    UserSession.setClientUser(clientUser);
                    String userString = clientUser.toString();

                    // Stores the serialized user for automatic registration and the phone number
                    // as the chat account.
                    PreferenceUtil.savePreference(SettingKey.SETTINGS_REGIST_AUTO, userString, true);
                    PreferenceUtil.savePreference(SettingKey.SETTINGS_YUNTONGXUN_ACCOUNT, phoneNumber, true);
                    inputPswdActivity.dismissProgress();
                    ToastUtil.showMessage(R.string.notice_reigist_account_succeed);

                    LoginPrefs.saveLoginUser(inputPswdActivity.getApplicationContext(), inputPswdActivity.registerUser);

                    inputPswdActivity.trackEvent("regist_newAccount", null);

                    Intent intent = new Intent(inputPswdActivity, MQRegistFinishActivity.class);
                    // CLEAR_TOP removes activities that sit above an existing
                    // MQRegistFinishActivity in the task; registerUser is handed over as the
                    // "loginUser" extra.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("loginUser", inputPswdActivity.registerUser);
                    inputPswdActivity.openIntent(intent, true);
                } else {
                    inputPswdActivity.dismissProgress();
                    ToastUtil.showMessage(resultmap.get("statusMsg").toString());

                }
                // Logs the sub-account status code and message after both the success branch and
                // the error branch.
                com.yuntongxun.ecdemo.common.utils.LogUtil.log("错误码=" + resultmap.get("statusCode")
                        + " 错误信息= " + resultmap.get("statusMsg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showMessage("注册失败");
            inputPswdActivity.dismissProgress();
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        inputPswdActivity.dismissProgress();
        // Network failures show the exception's localized message instead of a fixed text.
        ToastUtil.showMessage(error.getLocalizedMessage());
    }


}
