package com.widget.bottom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the BottomView library's bottom sheet: a dialog holding one layout, shown at the
 * bottom of the screen, full width.
 */
public class BottomViewDialog extends Dialog {

    private final View view;

    public BottomViewDialog(Context context, int themeStyle, int layoutRes) {
        super(context, themeStyle);
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
    }

    public void setAnimation(int animationStyle) {
        getWindow().setWindowAnimations(animationStyle);
    }

    public void show(boolean cancelable) {
        setCancelable(cancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        show();
    }

    public View getView() {
        return view;
    }

    public void close() {
        dismiss();
    }
}
