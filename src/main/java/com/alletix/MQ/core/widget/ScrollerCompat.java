/*
 * Gives one scrolling API over two platform classes. create returns an OverScroller-backed
 * instance on Gingerbread and later, and a Scroller-backed one on older versions. Callers start a
 * motion with fling, then on each frame call computeScrollOffset and read getCurrX and getCurrY
 * while it returns true. forceFinished stops the motion. Only the OverScroller version honours the
 * over-scroll distances.
 */
package com.alletix.MQ.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerCompat {
    public static ScrollerCompat create(Context context) {
        // Gingerbread is API level 9, the level at which OverScroller was added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerImpl(context);
        } else {
            return new OverScrollerImpl(context);
        }
    }

    private static class ScrollerImpl extends ScrollerCompat {
        private Scroller scroller;

        public ScrollerImpl(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // Scroller's fling takes no over-scroll arguments, so overX and overY are dropped and
            // the motion stops at the min and max bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static class OverScrollerImpl extends ScrollerCompat {
        private OverScroller scroller;

        public OverScrollerImpl(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // overX and overY let the fling run up to that many pixels past the bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    /**
     * Bounds are in the same pixel coordinates as the start position; velocities are in pixels per
     * second.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean computeScrollOffset();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
