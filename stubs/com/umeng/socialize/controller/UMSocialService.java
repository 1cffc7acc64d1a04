package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for Umeng social's UMSocialService. Nothing leaves the machine: postShare keeps the
 * content it was given ({@link #postedMedia}, {@link #postedPlatform}) and reports success (200)
 * to the listener.
 */
public class UMSocialService {

    private final SocializeEntity entity;
    private UMediaObject shareMedia;

    public UMediaObject postedMedia;
    public SHARE_MEDIA postedPlatform;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        postedMedia = shareMedia;
        postedPlatform = platform;
        listener.onComplete(platform, 200, entity);
    }
}
