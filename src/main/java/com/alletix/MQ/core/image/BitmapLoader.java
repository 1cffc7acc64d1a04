/*
 * Wraps one shared xUtils BitmapUtils behind the ImageDisplayer calls, so every caller shares its
 * caches. Each display method ends in bitmapUtils.display. The variants that take a default
 * drawable first put that drawable into a display config.
 */
package com.alletix.MQ.core.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.alletix.MQ.MQApplication;
import com.alletix.MQ.core.callback.ImageDisplayer;

/**
 * 图片加载, 一个应用内共用的BitmapUtils。
 */
public class BitmapLoader implements ImageDisplayer {

    private static BitmapLoader instance;

    private final BitmapUtils bitmapUtils;

    private BitmapLoader() {
        // The application context keeps the long-lived utility from holding on to any activity.
        bitmapUtils = new BitmapUtils(MQApplication.getInstance());
    }

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public BitmapUtils getBitmapUtils() {
        return bitmapUtils;
    }

    @Override
    public void displayImage(ImageView imageView, String uri) {
        bitmapUtils.display(imageView, uri);
    }

    @Override
    public void displayImageWithDefault(ImageView imageView, String uri, Drawable defaultDrawable) {
        // A new config on each call, so setting the default drawable never touches a config that
        // other calls share.
        displayImageWithConfigAndDefault(imageView, uri, new BitmapDisplayConfig(), defaultDrawable);
    }

    @Override
    public void displayImageWithConfig(ImageView imageView, String uri, BitmapDisplayConfig config) {
        bitmapUtils.display(imageView, uri, config);
    }

    /**
     * The default drawable shows while loading and on failure; a null one keeps the config's own.
     */
    @Override
    public void displayImageWithConfigAndDefault(ImageView imageView, String uri, BitmapDisplayConfig config, Drawable defaultDrawable) {
        // The config is changed in place, so a caller's config keeps this drawable for its later
        // uses too.
        if (defaultDrawable != null) {
            config.setLoadingDrawable(defaultDrawable);
            config.setLoadFailedDrawable(defaultDrawable);
        }
        bitmapUtils.display(imageView, uri, config);
    }

    /**
     * 清空内存中的图片缓存。
     */
    public void clearCache() {
        // Clears the shared instance's cache, which every caller of this loader uses.
        bitmapUtils.clearCache();
    }
}
