/*
 * A LetterView that reports only the chosen letter: setOnLetterSelectedListener wraps the given
 * listener in an OnLetterChangedListener that drops the index.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.content.Context;
import android.util.AttributeSet;

import com.alletix.MQ.core.widget.LetterView;

/**
 * 通讯录右侧的字母条(A-Z, #), 按下的字母交给 OnLetterSelectedListener
 */
public class BladeView extends LetterView {

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLetterSelectedListener(final OnLetterSelectedListener listener) {
        setOnLetterChangedListener(new OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int index, String letter) {
                listener.onLetterSelected(letter);
            }
        });
    }
}
