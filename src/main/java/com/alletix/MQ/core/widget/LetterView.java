/*
 * Draws a vertical column of index letters, A to Z then #, each in an equal slice of the view's
 * height, and turns touches into a selected index. Drawing and hit-testing share cellHeight, which
 * is set on the first draw with a nonzero size. They also share selectedIndex, which both touch
 * handling and setSelectedIndex change. A press tints the background; each down or move maps the
 * finger's Y to a clamped letter index, notifies the listener and redraws. Lifting restores the
 * normal background.
 */
package com.alletix.MQ.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alletix.MQ.R;

public class LetterView extends View {
    
    public static final int NORMAL_BACKGROUND_COLOR = 0xffffffff;
    public static final int PRESSED_BACKGROUND_COLOR = 0x22000000;
    public static final int TEXT_COLOR = 0xAA2D2D2D;
    public static final int SELECTED_TEXT_COLOR = 0xAA009FEE;
    public static final int TEXT_SIZE = 25;

    private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#" };
    private Paint paint; // 画笔
    private int width, height; // 控件宽度和高度
    /**
     * Starts at 1 so the touch division has a nonzero divisor before the first draw sets it.
     */
    private int cellHeight = 1; // 单个字母的高度
    private int selectedIndex = 0; // 选中的字母索引
    private OnLetterChangedListener listener; // 监听器
    private boolean touching = false; // 点击状态

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setTextSize(TEXT_SIZE); // 设置大小
        paint.setFakeBoldText(true); // 加粗
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are read only while one of them is still 0, so later size or letter changes keep
        // the first cellHeight. Example: height 540 with 27 letters gives cellHeight 20.
        if (width == 0 || height == 0) {
            width = getWidth();
            height = getHeight();
            if (letters != null) {
                cellHeight = height / letters.length;
            } else {
                cellHeight = 1;
            }
        }

        if (letters != null) {
            for (int i = 0; i < letters.length; i++) {
                if (selectedIndex == i) {
                    paint.setColor(SELECTED_TEXT_COLOR); // 点中字母颜色
                } else {
                    paint.setColor(TEXT_COLOR); // 默认字母颜色
                }
                // The dimension resource replaces the TEXT_SIZE set in initPaint on every draw.
                paint.setTextSize(
                        getResources().getDimensionPixelSize(
                                R.dimen.bladeview_fontsize));
                float x = (width - paint.measureText(letters[i])) / 2; // 水平居中
                // The baseline sits at the bottom of the letter's slice: with cellHeight 20,
                // letter 0 is drawn at y 20 and '#' (index 26) at y 540.
                float y = (i * cellHeight) + cellHeight;
                // 绘制字母
                canvas.drawText(letters[i], x, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            // 按下、抬起或移动
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackgroundColor(PRESSED_BACKGROUND_COLOR);

                touching = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackgroundColor(NORMAL_BACKGROUND_COLOR);

                touching = false;
                // Lifting returns false and leaves selectedIndex and the listener alone; other
                // actions such as cancel also return false.
                return handled;
            }

            // 获取索引
            selectedIndex = (int) (event.getY() / cellHeight);

            // 修正
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }

            if (letters != null && selectedIndex > letters.length - 1) {
                selectedIndex = letters.length - 1;
            }

            if (listener != null && (letters == null || selectedIndex < letters.length)) {
                String letter = null;
                if (letters != null) {
                    letter = letters[selectedIndex];
                }
                listener.onLetterChanged(selectedIndex, letter);
            }
            invalidate();
            handled = true;
        }
        return handled;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * No range check is made; an index outside the letters highlights none of them.
     */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
        invalidate();
    }

    public boolean isTouching() {
        return touching;
    }

    public String[] getLetters() {
        return letters;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public static interface OnLetterChangedListener {

        void onLetterChanged(int index, String letter);
    }

}
