/*
 * Handles the server reply to an avatar upload for MQRegistFinishActivity. On errCode 0 it copies
 * the reply's "effigy" value into the activity's userInfo and saves that user through LoginPrefs.
 * It then decodes the local avatarFile and shows it in avatarView. Every outcome ends by
 * dismissing the progress indicator, and any message text is shown as a toast.
 */
package com.alletix.MQ.activity;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.core.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends RequestCallBack<Object> {
    final MQRegistFinishActivity finishActivity;

    AvatarUploadCallback(MQRegistFinishActivity finishActivity) {
        this.finishActivity = finishActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        String errorMsg = "";

        try {
            JSONObject rspJson = HttpHelper.toJsonObject(response.result);
            // The message is read before errCode is checked, so a success reply that carries a
            // "message" still shows it as a toast.
            errorMsg = rspJson.optString("message");
            int errCode = rspJson.optInt("errCode");

            if (errCode == 0) {
                // When the reply has no "effigy" key, optString falls back to the current value,
                // leaving that field unchanged.
                finishActivity.userInfo.setIntro(rspJson.optString("effigy", finishActivity.userInfo.getIntro()));
                LoginPrefs.saveLoginUser(finishActivity.getApplicationContext(), finishActivity.userInfo);
                finishActivity.avatarBitmap = BitmapFactory.decodeFile(finishActivity.avatarFile.getAbsolutePath());
                finishActivity.avatarView.setImageBitmap(finishActivity.avatarBitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = "个人头像上传失败";
        } finally {
            // Runs in finally so the progress indicator closes after both a parsed reply and a
            // JSON failure.
            finishActivity.dismissProgress();

            if (!TextUtils.isEmpty(errorMsg)) {
                finishActivity.showToastOnUiThread(errorMsg);
            }
        }

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        LogUtils.i("current = " + current + ", total =" + total);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        finishActivity.dismissProgress();
        finishActivity.showToastOnUiThread("个人头像上传失败");
    }
}
