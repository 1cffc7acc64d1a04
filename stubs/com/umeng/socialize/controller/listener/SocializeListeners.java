package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for Umeng social's SocializeListeners (the share result listener only).
 */
public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** stCode 200 means the post succeeded. */
        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
