/*
 * Drives the scroll bar's fade animation on the main thread. Each message reads the bar's state,
 * changes alpha or the state, invalidates the list so the bar is redrawn, and schedules the next
 * frame. Messages that arrive while the bar is idle do nothing.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.os.Handler;
import android.os.Message;

class  ScrollBarFadeHandler extends Handler {
    final IndexScrollBar scrollBar;

    ScrollBarFadeHandler(IndexScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    /**
     * Each frame moves alpha 20% toward its target, and 0.8^11 ≈ 0.086, so either fade snaps
     * after 11 frames, about 110 ms.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (scrollBar.state) {
            case IndexScrollBar.STATE_FADE_IN: // 淡入
                scrollBar.alpha += (1 - scrollBar.alpha) * 0.2;
                if (scrollBar.alpha > 0.9) {
                    scrollBar.alpha = 1;
                    scrollBar.setState(IndexScrollBar.STATE_SHOWN);
                }
                scrollBar.listView.invalidate();
                // A frame is queued even after the switch to STATE_SHOWN. The next message then
                // hits the shown case, which begins the delayed fade-out.
                scrollBar.scheduleFrame(10);
                break;
            case IndexScrollBar.STATE_SHOWN: // 显示
                // Reaching this case from a fade-in hands over to setState(STATE_FADE_OUT), whose
                // first frame is delayed by 3000 ms.
                scrollBar.setState(IndexScrollBar.STATE_FADE_OUT);
                break;
            case IndexScrollBar.STATE_FADE_OUT: // 淡出
                scrollBar.alpha -= scrollBar.alpha * 0.2;
                if (scrollBar.alpha < 0.1) {
                    scrollBar.alpha = 0;
                    scrollBar.setState(IndexScrollBar.STATE_IDLE);
                }
                scrollBar.listView.invalidate();
                scrollBar.scheduleFrame(10);
                break;
        }
    }
}
