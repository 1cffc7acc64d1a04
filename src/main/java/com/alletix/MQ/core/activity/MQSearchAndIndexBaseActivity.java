/*
 * Base activity for a searchable list with a letter index: onCreate binds the title, empty text,
 * list, search box, clear button, letter view and right button, wires their listeners, then calls
 * onInitViews. Each edit to the search box reaches onSearch through SearchTextWatcher, and the
 * clear button empties the box through SearchClearListener. Touching a letter scrolls the list to
 * that letter's section through the SectionAdapter given to setAdapter.
 */
package com.alletix.MQ.core.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.SectionAdapter;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.core.widget.LetterView;

public abstract class MQSearchAndIndexBaseActivity extends MQActivitySupport implements LetterView.OnLetterChangedListener {

    public static final int PAGE_SIZE = 20;

    public static final int SECTION_COUNT = 11;

    //title
    private TextView titleView;

    //空布局
    private TextView emptyView;

    //list view
    private ListView listView;

    //右边功能按钮
    private ImageButton rightButton;

    // 搜索框
    EditText searchInput;

    // 搜索清楚按钮
    TextView clearButton;

    // 字母索引
    private LetterView letterView;

    // 索引关联适配器
    private SectionAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_search_and_index_list_layout);

        ViewUtils.inject(this);

        //Title
        titleView = (TextView) findViewById(R.id.activity_main_title);
        // 空布局
        emptyView = (TextView) findViewById(R.id.tv_empty);
        //ListView
        listView = (ListView) findViewById(R.id.lv_content);
        // 搜索框
        searchInput = (EditText) findViewById(R.id.et_search);
        // 清除按钮
        clearButton = (TextView) findViewById(R.id.imgbtn_search_clear);
        // 字母索引
        letterView = (LetterView) findViewById(R.id.indexer_view);
        //右边功能按钮
        rightButton = (ImageButton) findViewById(R.id.right_other_btn);

        listView.setOnScrollListener(new PauseOnScrollListener(BitmapLoader.getInstance().getBitmapUtils(), false, true));

        // This activity handles letter touches itself through onLetterChanged.
        letterView.setOnLetterChangedListener(this);

        // 空布局
        listView.setEmptyView(emptyView);
        clearButton.setOnClickListener(new SearchClearListener(this));

        // Added after the views are bound; because it fires on every change, even the setText from
        // SearchClearListener calls onSearch.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        onInitViews();
    }

    public ImageButton getRightButton() {
        return rightButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ListView getListView() {
        return listView;
    }

    public EditText getSearchInput() {
        return searchInput;
    }

    public SectionAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SectionAdapter adapter) {
        this.adapter = adapter;
        // Stored so onLetterChanged can map letters to rows; before setAdapter, letter touches are
        // ignored.
        listView.setAdapter(this.adapter);
    }

    @Override
    public void onLetterChanged(int index, String text) {
        if (adapter != null) {
            // Asks the adapter for the first row of section index; for example, if section 3
            // starts at row 12, the list jumps to row 12. A result of -1 leaves the list where it
            // is.
            int position = adapter.getPositionForSection(index);
            if (position != -1) {
                listView.setSelection(position);
            }
        }
    }

    public abstract void onInitViews();

    /**
     * Receives the trimmed search text after every edit, including the empty string when the box
     * is cleared.
     */
    public abstract void onSearch(String search);
}
