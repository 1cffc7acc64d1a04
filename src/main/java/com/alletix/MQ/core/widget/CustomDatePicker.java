/*
 * DatePicker subclass whose only member is the plain Context constructor.
 */
package com.alletix.MQ.core.widget;

import android.content.Context;
import android.widget.DatePicker;

public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }
}
