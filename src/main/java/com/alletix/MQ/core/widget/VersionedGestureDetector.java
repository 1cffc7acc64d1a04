/*
 * Turns a view's touch events into drag and fling reports for one listener, choosing a detector by
 * platform version. create picks a single-pointer detector below Eclair and one that follows the
 * active pointer from Eclair up to Froyo. From Froyo on, the detector also feeds every event to a
 * ScaleGestureDetector. Each subclass does its own step and then calls its parent, so the base
 * drag and fling logic runs on every version.
 */
package com.alletix.MQ.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class VersionedGestureDetector {
    static final String TAG = "VersionedGestureDetector";
    OnGestureListener listener;

    public static VersionedGestureDetector create(Context context, OnGestureListener listener) {

        final int sdkVersion = Build.VERSION.SDK_INT;
        VersionedGestureDetector detector;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new ScaleGestureDetectorImpl(context);
        }
        // Every subclass reports to this listener, which create sets before returning the
        // detector.
        detector.listener = listener;

        return detector;
    }

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean isInProgress();

    // 手势监听
    public interface OnGestureListener {
        public void onDrag(float dx, float dy);

        public void onScale(float scaleFactor, float focusX, float focusY);

        public void onFling(float startX, float startY, float velocityX, float velocityY);
    }

    private static class BaseGestureDetector extends VersionedGestureDetector {

        final float touchSlop;
        final float minFlingVelocity;

        float lastX;
        float lastY;
        private VelocityTracker velocityTracker;
        private boolean dragging;

        public BaseGestureDetector(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        // 取事件的x坐标,多点触控子类按活动指针取值
        float getX(MotionEvent e) {
            return e.getX();
        }

        // 取事件的y坐标,多点触控子类按活动指针取值
        float getY(MotionEvent e) {
            return e.getY();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.velocityTracker = VelocityTracker.obtain();
                    this.velocityTracker.addMovement(ev);
                    this.lastX = getX(ev);
                    this.lastY = getY(ev);
                    this.dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float x = getX(ev);
                    final float y = getY(ev);
                    final float dx = x - lastX;
                    final float dy = y - lastY;
                    if (!dragging) {
                        // A drag starts once the finger has moved at least touchSlop from the last
                        // point: with a slop of 8, a move of 6 by 6 (about 8.5) starts it. lastX
                        // and lastY stay at the down point until then, so the first onDrag
                        // includes that whole distance.
                        dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (dragging) {
                        listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;

                        if (this.velocityTracker != null) {
                            this.velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:

                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    if (this.dragging) {
                        if (this.velocityTracker != null) {
                            lastX = getX(ev);
                            lastY = getY(ev);
                            this.velocityTracker.addMovement(ev);
                            // Units of 1000 give velocities in pixels per second.
                            this.velocityTracker.computeCurrentVelocity(1000);
                            final float vX = velocityTracker.getXVelocity();
                            final float vY = velocityTracker.getYVelocity();
                            // A fling needs either axis to reach minFlingVelocity; the velocity is
                            // sent negated, so vX -1500 and vY 200 arrive as 1500 and -200.
                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                                listener.onFling(lastX, lastY, -vX, -vY);
                            }
                        }
                    }
                    // The tracker is released on every up, dragged or not, and on cancel, so each
                    // down obtains a new one.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;
            }
            // Returns true for every event, including pointer actions, which match none of the
            // cases because the action is not masked here.
            return true;
        }

        @Override
        public boolean isInProgress() {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static class MultiPointerGestureDetector extends BaseGestureDetector {

        /**
         * -1 marks no tracked pointer; the index is then looked up for pointer id 0.
         */
        private static final int INVALID_POINTER_ID = -1;
        private int activePointerId = INVALID_POINTER_ID;
        private int activePointerIndex = 0;

        public MultiPointerGestureDetector(Context context) {
            super(context);
        }

        @Override
        float getX(MotionEvent e) {
            try {
                return e.getX(activePointerIndex);
            } catch (Exception e1) {
                return e.getX();
            }
        }

        @Override
        float getY(MotionEvent e) {
            try {
                return e.getY(activePointerIndex);
            } catch (Exception e1) {
                return e.getY();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:

                    // The lifting pointer's index is packed in the action's high bits: an action
                    // of 0x0106 is a pointer-up for index 1.
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // With two fingers down, the remaining one becomes active, and lastX and
                        // lastY move to it so the next delta does not jump by the gap between the
                        // fingers.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = ev.getPointerId(newPointerIndex);
                        lastX = ev.getX(newPointerIndex);
                        lastY = ev.getY(newPointerIndex);
                    }
                    break;
            }
            // Recomputed on each event because pointer indexes can shift as fingers go down and
            // up; the base class reads coordinates through this index.
            activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
            return super.onTouchEvent(ev);
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private static class ScaleGestureDetectorImpl extends MultiPointerGestureDetector {

        private final ScaleGestureDetector scaleDetector;
        /**
         * Field initialisers run before the constructor body, so scaleListener already exists when
         * the scale detector is built with it.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

        public ScaleGestureDetectorImpl(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event before the drag handling.
            scaleDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }

        @Override
        public boolean isInProgress() {
            // The base class always reports false; this one is true while the scale detector has a
            // pinch under way.
            return scaleDetector.isInProgress();
        }
    }

}
