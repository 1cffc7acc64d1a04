/*
 * Measures each gesture's vertical travel from finger down to finger up. A long enough pull
 * downward with the first row showing starts a refresh; a long enough pull upward with the last
 * row showing loads more. Every event still goes on to the list, so scrolling is untouched.
 */
package com.alletix.MQ.core.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pulling down at the top and letting go refreshes; pulling up at the bottom loads more.
 */
public class PullToRefreshListView extends RefreshableListView {

    private final float pullDistance;
    private float downY;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, for example 120 px at density 2.
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float distance = ev.getY() - downY;
            // Position 0 is the header row, so the list must be scrolled fully to the top.
            if (distance > pullDistance && getFirstVisiblePosition() == 0) {
                startRefresh();
            } else if (-distance > pullDistance && getLastVisiblePosition() == getCount() - 1) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
