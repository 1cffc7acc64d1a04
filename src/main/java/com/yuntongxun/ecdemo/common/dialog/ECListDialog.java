/*
 * Shows a string array as a plain list inside a dialog. A tap closes the dialog and then reports
 * the tapped position to the listener, if one is set.
 */
package com.yuntongxun.ecdemo.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 列表对话框: 点击一项后关闭并通知监听
 */
public class ECListDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Receives the dialog and the index of the tapped entry in the items array.
     */
    public interface OnDialogItemClickListener {
        void onDialogItemClick(Dialog dialog, int position);
    }

    private OnDialogItemClickListener listener;

    public ECListDialog(Context context, String[] items) {
        super(context);
        ListView listView = new ListView(context);
        // Each item gets one line, in array order, so position equals the index in items.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the callback runs, so it closes even when no listener is
        // set or the listener throws.
        dismiss();
        if (listener != null) {
            listener.onDialogItemClick(this, position);
        }
    }
}
