/*
 * A checked text row whose check mark is the theme's multiple-choice indicator.
 */
package com.yuntongxun.ecdemo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * 设置开关行: 文字和勾选框. 点击不会自己切换, 由页面调用 toggle().
 */
public class SettingItem extends CheckedTextView {

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawable is read from the current theme, so it matches the system checkboxes.
        TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.listChoiceIndicatorMultiple});
        setCheckMarkDrawable(array.getDrawable(0));
        // A TypedArray must be recycled after use.
        array.recycle();
    }
}
