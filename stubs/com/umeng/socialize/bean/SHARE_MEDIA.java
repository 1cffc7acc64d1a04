package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social's SHARE_MEDIA: the share platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN_CIRCLE
}
