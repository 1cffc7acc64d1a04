/*
 * Handles the reply to sharing a position with the chosen friends. The progress indicator is
 * dismissed first. An errCode of 0 sets RESULT_OK, finishes MQSharePositionChoicePersonActivity
 * and shows a success toast. A non-zero code, malformed JSON or a network failure shows the same
 * failure text.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ShareJobCallback extends RequestCallBack<Object> {

    final MQSharePositionChoicePersonActivity personActivity;

    ShareJobCallback(MQSharePositionChoicePersonActivity personActivity) {
        this.personActivity = personActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        personActivity.dismissProgress();

        String successMsg = "";
        String errorMsg = "";

        try {
            JSONObject rspJson = HttpHelper.toJsonObject(response.result);

            // The default of 0 makes a reply with no errCode count as success; for example,
            // {"message":"x"} finishes the activity.
            int errCode = rspJson.optInt("errCode", 0);
            if (errCode == 0) {
                successMsg = "职位分享成功";

                personActivity.setResult(Activity.RESULT_OK);
                personActivity.finish();
            } else {
                errorMsg = "职位分享失败";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = "职位分享失败";
        } finally {
            // Success is checked first, so at most one toast is shown.
            if (!TextUtils.isEmpty(successMsg)) {
                personActivity.showToastOnUiThread(successMsg);
            } else if (!TextUtils.isEmpty(errorMsg)) {
                personActivity.showToastOnUiThread(errorMsg);
            }
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        personActivity.dismissProgress();
        personActivity.showToastOnUiThread("职位分享失败");
    }
}
