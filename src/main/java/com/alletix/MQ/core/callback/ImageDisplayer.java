/*
 * Contract for loading an image from a URI into an ImageView, with variants that add a fallback
 * drawable, an xUtils display configuration, or both.
 */
package com.alletix.MQ.core.callback;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public interface ImageDisplayer {

    public void displayImage(ImageView imageView, String uri);

    public void displayImageWithDefault(ImageView imageView, String uri, Drawable defaultDrawable);

    public void displayImageWithConfig(ImageView imageView, String uri, BitmapDisplayConfig config);

    public void displayImageWithConfigAndDefault(ImageView imageView, String uri, BitmapDisplayConfig config, Drawable defaultDrawable);

}
