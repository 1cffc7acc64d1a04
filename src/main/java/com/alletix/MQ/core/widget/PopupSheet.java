/*
 * A popup window listing string items, one row per array element, over a transparent background.
 * The constructor builds the list and its adapter once. showAsDropDown sets wrap-content sizing,
 * outside touch and focus before showing the popup under the anchor. setOnItemClickListener hands
 * the listener straight to the list.
 */
package com.alletix.MQ.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alletix.MQ.R;

@SuppressLint("ViewConstructor")
/**
 * popup菜单
 * 
 */
public class PopupSheet extends PopupWindow {
    private String[] items;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;

    //构造函数
    public PopupSheet(Context context, String[] items) {
        super(context);

        //设置透明
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_bg));
        //菜单项的数据
        this.items = items;
        //初始化布局
        View layoutView = LayoutInflater.from(context).inflate(R.layout.mq_pop_sheet_layout, null, false);
        this.listView = (ListView) layoutView.findViewById(R.id.mq_pop_list);
        // The adapter is built over the same array, so a click position is an index into items.
        this.listView.setAdapter(new ArrayAdapter<String>(context,R.layout.mq_pop_action_item, this.items));
        this.setContentView(layoutView);
    }
    @Override
    public void showAsDropDown(View anchor) {
        this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Sizes come from the list as it is currently laid out; before its first layout both are
        // 0.
        this.update(this.listView, listView.getWidth(), this.listView.getHeight());
        super.showAsDropDown(anchor);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Item clicks do not close the popup here; the listener must call dismiss if the popup
        // should close.
        this.listView.setOnItemClickListener(this.itemClickListener);
    }
}
