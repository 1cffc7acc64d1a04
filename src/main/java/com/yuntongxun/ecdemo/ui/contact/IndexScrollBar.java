/*
 * Draws a fading letter index along the right edge of a list and turns touches on it into list
 * jumps. The host view must pass on onSizeChanged, draw and onTouchEvent calls. Section labels and
 * positions come from the list adapter when it implements SectionIndexer. Visibility moves through
 * four states, and ScrollBarFadeHandler advances alpha frame by frame on a Handler. Touching the
 * bar holds it shown, and releasing it starts the fade-out countdown. onSizeChanged must run
 * before the first non-idle draw or touch, because indexBounds is only created there.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 手机通讯录侧边栏索引控件
 */
public class IndexScrollBar {

    ListView listView = null;
    private SectionIndexer indexer = null;
    private String[] sections = null;
    private RectF indexBounds;  //索引列表的范围
    private int viewWidth, viewHeight;  //该控件布局的宽和高
    //当前的状态
    int state = STATE_IDLE;
    private float density, scaledDensity;
    private float barWidth, barMargin, bubblePadding;
    /**
     * -1 means no section is selected, so no bubble is drawn; any value from 0 upward indexes
     * sections.
     */
    private int selectedIndex = -1; //选中的Section
    private boolean touching = false;   //是否正在触摸
    /**
     * State cycle is IDLE, FADE_IN, SHOWN, FADE_OUT, then IDLE again. ScrollBarFadeHandler
     * switches on these states.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_FADE_IN = 1;
    static final int STATE_SHOWN = 2;
    static final int STATE_FADE_OUT = 3;
    //渐变比例
    float alpha;
    /**
     * Every fade frame is sent to this handler as message 0, which scheduleFrame and setState use
     * to cancel or replace it.
     */
    private Handler handler = new ScrollBarFadeHandler(this);

    public IndexScrollBar (Context context, final ListView listView) {
        Resources res = context.getResources();
        density = res.getDisplayMetrics().density;
        scaledDensity = res.getDisplayMetrics().scaledDensity;
        this.listView = listView;
        setAdapter(listView.getAdapter());
        // Sizes are in dp scaled by screen density. At density 2 the bar is 40 px wide with a 20
        // px margin.
        barWidth = 20 * density;
        barMargin = 10 * density;
        bubblePadding = 5 * density;
    }

    public void setAdapter(Adapter adapter) {
        //将adapter转换为SectionIndexer接口对象
        if(adapter instanceof SectionIndexer) {
            // indexer and sections are set only when the adapter implements SectionIndexer;
            // otherwise they keep their previous values. Touch handling calls indexer directly.
            indexer = (SectionIndexer) (adapter);
            //根据indexer得到列表索引节点的数组
            sections = (String[]) indexer.getSections();
        }
    }

    /**
     * 在画布中绘制索引列表
     * @param canvas
     */
    public void draw(Canvas canvas) {
        // Nothing is drawn while idle, and at alpha 0 the bar would be invisible anyway.
        if(state == STATE_IDLE) {
            return;
        }
        //绘制背景(已经渐变透明)
        Paint indexbarPaint = new Paint();
        indexbarPaint.setColor(Color.BLACK);
        // The background peaks at alpha 64 of 255 when fully shown, so it stays translucent.
        indexbarPaint.setAlpha((int)(0x40 * alpha));
        indexbarPaint.setAntiAlias(true);
        canvas.drawRoundRect(indexBounds, 5 * density, 5 * density, indexbarPaint);
        if (sections != null && sections.length > 0) {
            //绘制当前选中节点的气泡
            if(selectedIndex >= 0) {
                Paint indexbarBubblePaint = new Paint();
                indexbarBubblePaint.setColor(Color.BLACK);
                indexbarBubblePaint.setAlpha(0x60);
                indexbarBubblePaint.setAntiAlias(true);
                indexbarBubblePaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
                Paint bubbleTextPaint = new Paint();
                bubbleTextPaint.setColor(Color.WHITE);
                bubbleTextPaint.setAntiAlias(true);
                bubbleTextPaint.setTextSize(50 * scaledDensity);
                float textWidth = bubbleTextPaint.measureText(sections[selectedIndex]);
                // The bubble is a square whose side is the text height plus padding on both sides,
                // centred in the whole view rather than next to the bar.
                float cellWidth = 2 * bubblePadding + bubbleTextPaint.descent() - bubbleTextPaint.ascent();
                RectF bubbleRect = new RectF((viewWidth - cellWidth) / 2,  (viewHeight - cellWidth) / 2,
                        (viewWidth - cellWidth) / 2 + cellWidth, (viewHeight - cellWidth) / 2 + cellWidth);
                canvas.drawRoundRect(bubbleRect, 5 * density, 5 * density, indexbarBubblePaint);
                canvas.drawText(sections[selectedIndex], bubbleRect.left + (cellWidth - textWidth) / 2 - 1, bubbleRect.top + bubblePadding - bubbleTextPaint.ascent() + 1, bubbleTextPaint);
            }
            //绘制索引列表
            Paint sectionPaint = new Paint();
            sectionPaint.setColor(Color.WHITE);
            sectionPaint.setAlpha((int) (0xFF * alpha));
            sectionPaint.setAntiAlias(true);
            sectionPaint.setTextSize(12 * scaledDensity);
            // The bar height minus the top and bottom margins is split evenly among the sections.
            // A 980 px bar with 10 px margins and 27 sections gives about 35.6 px per section.
            float sectionHeight = (indexBounds.height() - 2 * barMargin)/sections.length;
            // sectionPaint.descent(), ascent() 改变一个字体大小就发生了变化 所以在这里，将baseline提前算好
            float baseline = (sectionHeight - (sectionPaint.descent() - sectionPaint.ascent()))/2;
            for (int i = 0; i < sections.length; i++) {
                float textWidth = sectionPaint.measureText(sections[i]);
                // Each label is centred in barWidth and placed in its own cell. Subtracting ascent
                // turns the top of the text box into a baseline.
                canvas.drawText(sections[i], indexBounds.left + (barWidth - textWidth)/2, indexBounds.top  + barMargin + sectionHeight * i + baseline - sectionPaint.ascent(), sectionPaint);
            }
        }
    }

    /**
     * 响应触摸滚动列表事件的处理
     * @param ev
     * @return 该事件是否已处理
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    if (this.isTouchInBar(ev.getX(), ev.getY())) {
                        selectedIndex = getSectionIndex(ev.getY());
                        listView.setSelection(indexer.getPositionForSection(selectedIndex));
                    }
                    intercepted = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    selectedIndex = -1;
                }
                // Releasing anywhere while shown starts a fade-out, which waits 3000 ms before its
                // first frame.
                if(state == STATE_SHOWN) {
                    setState(STATE_FADE_OUT);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A press only counts when the bar is already visible and inside it.
                // setState(STATE_SHOWN) cancels any pending fade so the bar stays up while the
                // finger is down.
                if(state != STATE_IDLE && isTouchInBar(ev.getX(), ev.getY())) {
                    setState(STATE_SHOWN);
                    touching = true;
                    selectedIndex = getSectionIndex(ev.getY());
                    listView.setSelection(indexer.getPositionForSection(selectedIndex));
                    intercepted = true;
                }
                break;
        }

        return intercepted;
    }

    /**
     * 尺寸改变时重新调整绘制的位置和范围
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The bar hugs the right edge inside barMargin on three sides. With w = 480 and density 1
        // it spans x from 450 to 470.
        indexBounds = new RectF(w - barMargin - barWidth, barMargin, w - barMargin, h - barMargin);
    }

    /**
     * 显示当前的索引栏
     */
    public void show() {
        if(state == STATE_IDLE) {
            setState(STATE_FADE_IN);
        } else if(state == STATE_FADE_OUT) {
            // Calling show during a fade-out restarts it at full alpha with a fresh 3000 ms wait,
            // which keeps the bar visible while scrolling goes on.
            setState(STATE_FADE_OUT);
        }
    }

    /**
     * 隐藏当前的索引栏
     */
    public void hide() {
        if(state == STATE_SHOWN) {
            setState(STATE_FADE_OUT);
        }
    }

    void setState(int st) {
        // Values outside the four state constants are ignored.
        if(st<STATE_IDLE || st>STATE_FADE_OUT) {
            return;
        }
        state = st;
        switch (state) {
            case STATE_IDLE:
                handler.removeMessages(0);
                break;
            case STATE_FADE_IN:
                alpha = 0f;
                scheduleFrame(0);
                break;
            case STATE_SHOWN:
                handler.removeMessages(0);
                break;
            case STATE_FADE_OUT:
                alpha = 1f;
                // Fade-out starts at full alpha, and its first frame comes only after 3000 ms, so
                // the bar stays readable before it fades.
                scheduleFrame(3000);
                break;
        }
    }
    
    // (x,y)是否位于索引栏的范围内
    private boolean isTouchInBar (float x, float y) {
        // Only the left edge and the vertical range are tested, so a touch anywhere from the bar's
        // left edge to the view's right edge counts.
        return x >= indexBounds.left && y >= indexBounds.top && y <= indexBounds.top + indexBounds.height();
    }

    /**
     *  根据y坐标得到对应的位于第几个节点
     * @param posy
     * @return
     */
    private int getSectionIndex(float posy) {
        if (sections == null || sections.length == 0) {
            return 0;
        }
        if (posy < indexBounds.top + barMargin) {
            return 0;
        }
        if (posy >= indexBounds.top + indexBounds.height() - barMargin) {
            return sections.length - 1;
        }
        // Touches above or below the inner area are clamped to the first or last section.
        // Otherwise the offset is divided by the section height. With top 10, margin 10, inner
        // height 960 and 27 sections, y = 100 gives (100 - 20) / 35.56 ≈ 2.25, so section 2.
        return (int)((posy - indexBounds.top - barMargin) / ((indexBounds.height() - 2 * barMargin) / (float)sections.length));
    }

    /**
     * 将定时器的效果添加到队列中
     * @param delay
     */
    void scheduleFrame(long delay) {
        // Removing first keeps at most one frame message queued, so a new schedule replaces a
        // pending one.
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }
}
