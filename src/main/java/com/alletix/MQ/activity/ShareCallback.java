/*
 * Listens for the social share started from MQSharePositionChoiceGroupActivity. A status code of
 * 200 closes that activity with RESULT_OK; any other code leaves it open.
 */
package com.alletix.MQ.activity;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCallback implements SocializeListeners.SnsPostListener {
    final MQSharePositionChoiceGroupActivity groupActivity;

    ShareCallback(MQSharePositionChoiceGroupActivity groupActivity) {
        this.groupActivity = groupActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity eData) {
        if (stCode == 200) {

            groupActivity.setResult(Activity.RESULT_OK);
            groupActivity.finish();

        }
    }
}
