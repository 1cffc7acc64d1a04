package com.alletix.MQ.core.f;

/**
 * A drawable that RecyclingImageView tells whether it is shown (true) or no longer shown (false).
 */
public interface RecyclableDrawable {

    public void setIsDisplayed(boolean displayed);
}
