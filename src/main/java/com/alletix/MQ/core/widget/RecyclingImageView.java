package com.alletix.MQ.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alletix.MQ.core.f.RecyclableDrawable;

/**
 * An {@link ImageView} that notifies its drawables when they are set on or removed from the view,
 * and clears its drawable when it is detached from the window.
 */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	// Setting null routes through setImageDrawable, so the current drawable is told it is no
    	// longer displayed.
    	setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();

        // Call super to set new Drawable
        super.setImageDrawable(drawable);

        // Notify new Drawable that it is being displayed
        notifyDrawable(drawable, true);

        // Notify old Drawable that it is no longer displayed
        notifyDrawable(previousDrawable, false);
    }

    /**
     * Notifies the drawable, or each layer of a LayerDrawable, that its displayed state has changed.
     */
    private static void notifyDrawable(Drawable drawable, boolean isDisplayed) {
        // A null drawable matches neither branch and is ignored. LayerDrawable layers are visited
        // recursively, so nested layers are reached too.
        if (drawable instanceof RecyclableDrawable) {
        	((RecyclableDrawable) drawable).setIsDisplayed(isDisplayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
        }
    }
}
