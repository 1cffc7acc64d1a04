/*
 * Shows a long, centred toast whose view is a newly inflated layout holding one image. The static
 * show call builds a new instance each time, so every call gets its own Toast and view.
 */
package com.alletix.MQ.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alletix.MQ.R;

public class BigImageToast {
    private Context context;
    private Toast toast;
    private ImageView imageView;
    public BigImageToast(Context context) {
        this.context = context;
        toast = new Toast(this.context);
    }
    private void showImage(int resId){
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Inflated with a null parent, so the root layout parameters are not applied against any
        // container.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.mq_big_image_toast_layout, null);
        imageView = (ImageView) layoutView.findViewById(R.id.iv_content_image);
        imageView.setImageResource(resId);
        toast.setView(layoutView);
        toast.show();
    }
    public static void show(Context context,int resId){
        new BigImageToast(context).showImage(resId);
    }
}
