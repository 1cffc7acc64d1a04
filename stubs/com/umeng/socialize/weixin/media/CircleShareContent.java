package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for Umeng social's CircleShareContent: the content of a WeChat moments share.
 */
public class CircleShareContent implements UMediaObject {

    public String title;
    public String shareContent;
    public String targetUrl;
    public String appWebSite;
    public UMediaObject shareMedia;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setAppWebSite(String appWebSite) {
        this.appWebSite = appWebSite;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        this.shareMedia = shareMedia;
    }
}
