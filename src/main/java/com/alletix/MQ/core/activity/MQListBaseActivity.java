/*
 * Base activity for a plain list screen: onCreate inflates the list layout, runs view injection
 * for subclass fields, binds the title, list, empty view, right button and network tip, then calls
 * onInitViews last so subclasses see every view bound. The list shows the empty layout whenever
 * its adapter has no items, and image loading is tied to scrolling through the shared bitmap
 * loader. The network tip starts hidden, and a tap on it hides it again.
 */
package com.alletix.MQ.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.alletix.MQ.R;
import com.alletix.MQ.core.image.BitmapLoader;

public abstract class MQListBaseActivity extends MQActivitySupport {

    // title
    private TextView titleView;

    // 空布局
    private View emptyView;

    // list view
    private ListView listView;

    // right_btn
    private ImageButton rightButton;

    // 关闭网络错误提示
    View networkTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_main_list_layout);

        ViewUtils.inject(this);

        titleView = (TextView) findViewById(R.id.activity_main_title);
        emptyView = findViewById(R.id.empty_data_layout);
        networkTipView = findViewById(R.id.lost_network_layout);
        listView = (ListView) findViewById(R.id.mq_main_list);
        rightButton = (ImageButton) findViewById(R.id.right_other_btn);

        // 空布局
        listView.setEmptyView(emptyView);
        // The two flags pause image loading during flings but not during ordinary scrolling.
        listView.setOnScrollListener(new PauseOnScrollListener(BitmapLoader.getInstance().getBitmapUtils(), false, true));

        // network error tip view
        networkTipView.setVisibility(View.GONE);
        // networkTipView is package-private so NetworkTipCloseListener can reach it.
        networkTipView.setOnClickListener(new NetworkTipCloseListener(this));

        onInitViews();
    }

    public ListView getListView() {
        return listView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageButton getRightButton() {
        return rightButton;
    }

    public abstract void onInitViews();

}
