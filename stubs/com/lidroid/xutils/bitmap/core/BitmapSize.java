package com.lidroid.xutils.bitmap.core;

/**
 * Stand-in for xUtils 2: the largest size BitmapUtils decodes a bitmap to (0 or less: the screen size).
 */
public class BitmapSize {
    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
