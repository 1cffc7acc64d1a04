package com.yuntongxun.ecdemo.ui.contact;

import android.os.Handler;
import android.os.Message;

class  ScrollBarFadeHandler extends Handler {
    final IndexScrollBar scrollBar;

    ScrollBarFadeHandler(IndexScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    /**
     * Cases 1, 2 and 3 are FADE_IN, SHOWN and FADE_OUT. Each frame moves alpha 20% toward its
     * target, and 0.8^11 ≈ 0.086, so either fade snaps after 11 frames, about 110 ms.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (scrollBar.state) {
            case 1: // 淡入
                scrollBar.alpha += (1 - scrollBar.alpha) * 0.2;
                if (scrollBar.alpha > 0.9) {
                    scrollBar.alpha = 1;
                    scrollBar.setState(2);
                }
                scrollBar.listView.invalidate();
                scrollBar.scheduleFrame(10);
                break;
            case 2: // 显示
                // A frame arriving in SHOWN means the fade-in just ended. Going to FADE_OUT holds
                // the bar 3000 ms before dimming.
                scrollBar.setState(3);
                break;
            case 3: // 淡出
                scrollBar.alpha -= scrollBar.alpha * 0.2;
                if (scrollBar.alpha < 0.1) {
                    scrollBar.alpha = 0;
                    scrollBar.setState(0);
                }
                scrollBar.listView.invalidate();
                // Frames that arrive after IDLE fall through the switch, which ends the loop.
                scrollBar.scheduleFrame(10);
                break;
        }
    }
}
