/*
 * GridView subclass that adds only the Context and Context-plus-attributes constructors, so it can
 * be inflated from XML.
 */
package com.alletix.MQ.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {

    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
