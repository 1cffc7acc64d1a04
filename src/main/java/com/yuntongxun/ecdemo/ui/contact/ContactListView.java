/*
 * A ListView that owns an IndexScrollBar and forwards size changes, drawing and touches to it. The
 * bar is created in setAdapter, so every forward is skipped until an adapter is set. The bar is
 * drawn after the list so it stays on top. A touch the bar accepts is consumed before the list or
 * its rows see it.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 手机通讯录列表: 右侧画出 IndexScrollBar, 按下列表时浮现, 在其上按下或拖动跳到该字母的联系人
 */
public class ContactListView extends ListView {

    private IndexScrollBar scrollBar;

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A new bar is made for each adapter and given the current size at once, since
        // onSizeChanged may already have run before this call.
        scrollBar = new IndexScrollBar(getContext(), this);
        scrollBar.onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrollBar != null) {
            scrollBar.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (scrollBar != null) {
            scrollBar.draw(canvas);
        }
    }

    /**
     * 在索引栏上按下时由它接管, 不交给行中的按钮
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting takes the gesture away from child rows, so a press on the bar never reaches
        // a button in a row.
        if (scrollBar != null && scrollBar.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollBar != null && scrollBar.onTouchEvent(ev)) {
            return true;
        }
        // A press elsewhere on the list shows the bar, and the list then scrolls as usual.
        if (scrollBar != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            scrollBar.show();
        }
        return super.onTouchEvent(ev);
    }
}
