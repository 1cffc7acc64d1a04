/*
 * An adapter whose rows come from a database cursor. A subclass's loadData() runs a query and
 * hands the result to setCursor(), which closes any previous cursor and tells the list to redraw.
 * getCount() and getItem() then read whatever cursor is current: getItem moves it to the row and
 * lets parseItem() turn that row into an item, passing along the fixed condition.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

/**
 * 由数据库游标提供数据的列表适配器. loadData() 查询并交给 setCursor(); 每项由 parseItem() 从游标当前行读出.
 * @param <T> 项的类型, 也是查询条件的类型
 */
public abstract class BaseCursorLoader<T> extends BaseAdapter {

    protected final Context context;
    /** 查询条件, 可为 null */
    protected final T condition;
    private Cursor cursor;

    public BaseCursorLoader(Context context, T condition) {
        this.context = context;
        this.condition = condition;
        // initialize() runs inside this constructor, before any field initializers of a subclass
        // have run, so it must not depend on them.
        initialize();
    }

    /** 构造时调用 */
    public abstract void initialize();

    public abstract void loadData();

    /**
     * @param entity 查询条件
     * @param cursor 已移到要读的行
     */
    protected abstract T parseItem(T entity, Cursor cursor);

    /**
     * 换上新的游标(关闭旧的)并刷新列表
     */
    public void setCursor(Cursor cursor) {
        // The same cursor passed a second time stays open, because the adapter goes on reading
        // from it.
        if (this.cursor != null && this.cursor != cursor) {
            this.cursor.close();
        }
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A closed cursor counts as empty instead of throwing.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public T getItem(int position) {
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        return parseItem(condition, cursor);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
