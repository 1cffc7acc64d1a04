/*
 * Shows a single-entry delete dialog, titled with the conversation's display name, when a message
 * row is long-pressed. It returns false for header rows or when the adapter or item is missing, so
 * the list treats the press as unhandled. Returning true consumes the long press.
 */
package com.alletix.MQ.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.R;
import com.yuntongxun.ecdemo.common.dialog.ECListDialog;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;

/**
 * 消息器子项目长按监听器
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	/**
	 * 所有者
	 */
	final MQMainMessageFragment owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化消息器子项目长按监听器
	 * @param mainMessageFragment 消息碎片
	 */
    MessageItemLongClickListener(MQMainMessageFragment mainMessageFragment) {
		this.owner = mainMessageFragment;
	}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.messageAdapter == null) {
            return false;
        }

        int headerViewsCount = owner.listView.getHeaderViewsCount();
        if (position < headerViewsCount) {
            return false;
        }

        // index counts adapter items. For example, with two header rows, position 5 gives index 3.
        int index = position - headerViewsCount;
        if (owner.messageAdapter == null || owner.messageAdapter.getItem(index) == null) {
            return false;
        }

        Conversation conversationItem = owner.messageAdapter.getItem(index);
        final ECListDialog dialog = new ECListDialog(owner.getActivity(), new String[]{owner.getString(R.string.main_delete)});
        // The dialog listener receives position, which still counts header rows, unlike index. Any
        // adapter lookup it makes has to subtract the header count.
        dialog.setOnDialogItemClickListener(new DialogItemClickListener(this, position));

        dialog.setTitle(conversationItem.getDisplayName());
        dialog.show();
        return true;
    }

}
