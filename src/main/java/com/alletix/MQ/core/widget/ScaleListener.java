/*
 * Forwards each pinch step from ScaleGestureDetector to the detector's listener, with the step's
 * scale factor and focus point.
 */
package com.alletix.MQ.core.widget;

import android.view.ScaleGestureDetector;

/**
 * Passes pinch scaling on to the detector's OnGestureListener.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final VersionedGestureDetector detector;

    ScaleListener(VersionedGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        detector.listener.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
        // Returning true makes the next factor relative to this event, so each factor is one
        // step's change.
        return true;
    }
}
