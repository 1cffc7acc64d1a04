package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng social's UMImage: an image to share, given by its URL.
 */
public class UMImage implements UMediaObject {

    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
