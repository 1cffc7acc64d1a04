/*
 * Shows and sends the messages of one conversation, named by the recipients extra; a session id
 * starting with G is treated as a group. onCreate builds the list and a ChattingMessageLoader
 * whose condition carries the session id. loadMessages() copies the loader's rows into
 * ChattingListAdapter, which draws them, and it runs again on each ACTION_SYNC_MESSAGE broadcast.
 * Sends and resends go through the SDK chat manager with this activity as listener, and the
 * message store is written before and after each send so the list shows the current status.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.yuntongxun.ecdemo.common.dialog.ECListDialog;
import com.yuntongxun.ecdemo.storage.ContactStore;
import com.yuntongxun.ecdemo.storage.MessageRepository;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页: 与 recipients(对方账号或 "G" 开头的群组)的消息, 发送文字, 长按删除一条.
 * 名字 contact_user 显示在标题上, 并记为该联系人的昵称.
 */
public class ChattingActivity extends MQActivitySupport implements View.OnClickListener,
        ECChatManager.OnSendMessageListener, AdapterView.OnItemLongClickListener {

    /**
     * Session id of this conversation, also used as the target of every message sent from here.
     */
    private String recipients;
    private ListView listView;
    private EditText contentInput;
    private ChattingListAdapter adapter;
    private ChattingMessageLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_activity);
        recipients = getIntent().getStringExtra("recipients");
        // Without a session there is nothing to show, so the activity closes at once. onDestroy
        // checks adapter for null because of this early return.
        if (TextUtils.isEmpty(recipients)) {
            finish();
            return;
        }
        String contactUser = getIntent().getStringExtra("contact_user");
        ((TextView) findViewById(R.id.activity_main_title)).setText(contactUser);
        findViewById(R.id.left_back_btn).setOnClickListener(this);
        findViewById(R.id.chatting_send_btn).setOnClickListener(this);
        contentInput = (EditText) findViewById(R.id.chatting_content_et);
        listView = (ListView) findViewById(R.id.chatting_history_lv);
        adapter = new ChattingListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);

        // For a one-to-one peer, the title name is saved as its nickname. Groups and empty names
        // are skipped.
        if (!recipients.startsWith("G") && !TextUtils.isEmpty(contactUser)) {
            ECContacts contacts = new ECContacts(recipients);
            contacts.setNickname(contactUser);
            ContactStore.saveContact(contacts, recipients);
        }
        // This message is not sent; it carries the session id to the loader as its query
        // condition.
        ECMessage condition = ECMessage.createECMessage(ECMessage.Type.TXT);
        condition.setSessionId(recipients);
        loader = new ChattingMessageLoader(this, condition);
        // The sync broadcast registered here is handled by onActionReceived, which reloads the
        // list.
        registerActions(new String[] {ChattingHelper.ACTION_SYNC_MESSAGE});
        loadMessages();
    }

    /**
     * 从消息库读出本会话的消息并记为已读
     */
    private void loadMessages() {
        // The session is marked read first, so the reload that follows reads it as read.
        MessageRepository.markRead(recipients);
        loader.loadData();
        // Each row is parsed once into a message object, so the adapter holds a plain list that
        // does not depend on the cursor staying open.
        List<ECMessage> messages = new ArrayList<ECMessage>();
        for (int i = 0; i < loader.getCount(); i++) {
            messages.add(loader.getItem(i));
        }
        adapter.setMessages(messages);
        // Selects the last row so the newest message is in view.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void onActionReceived(Context context, Intent intent) {
        // 收到了新消息
        loadMessages();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_back_btn) {
            finish();
        } else if (view.getId() == R.id.chatting_send_btn) {
            sendText(contentInput.getText().toString());
        }
    }

    private void sendText(String text) {
        // Whitespace-only input is ignored and left in the box.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        ECChatManager chatManager = ECDevice.getECChatManager();
        // The chat manager is null until the SDK is initialized, so a send before connecting only
        // shows a toast.
        if (chatManager == null) {
            showToastById(R.string.chatting_not_connected);
            return;
        }
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo(recipients);
        message.setSessionId(recipients);
        message.setBody(new ECTextMessageBody(text));
        // The message is stored and shown as soon as sendMessage is called, without waiting for
        // the result. onSendMessageComplete later writes the final status and redraws the list.
        chatManager.sendMessage(message, this);
        MessageRepository.insertMessage(message);
        adapter.addMessage(message);
        contentInput.setText("");
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onSendMessageComplete(ECError error, ECMessage message) {
        // Called for each send started here, including resends. The status held in the message is
        // written to the store and the rows are redrawn; error is not read.
        MessageRepository.updateMessageStatus(message);
        adapter.refresh();
    }

    /**
     * 长按一条消息: 删除它, 从列表和消息库
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured when the dialog opens; the deletion acts on this object, not on the position.
        final ECMessage message = adapter.getMessage(position);
        ECListDialog dialog = new ECListDialog(this, new String[] {getString(R.string.main_delete)});
        dialog.setOnDialogItemClickListener(new ECListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(Dialog dialog, int which) {
                MessageRepository.deleteMessage(message);
                adapter.removeMessage(message);
                // 同加载和发送后一样选到最后一条, 列表变短后选中的位置不越界
                listView.setSelection(adapter.getCount() - 1);
            }
        });
        dialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * 点击发送失败的消息的状态图标: 重发
     */
    public void onMessageClick(ECMessage message, int position) {
        // Only failed messages are resent. A tap on the icon of a message still sending does
        // nothing.
        if (message.getMsgStatus() != ECMessage.MessageStatus.FAILED) {
            return;
        }
        ECChatManager chatManager = ECDevice.getECChatManager();
        if (chatManager == null) {
            showToastById(R.string.chatting_not_connected);
            return;
        }
        // The same message object is sent again, so its stored row is updated rather than a new
        // one being added.
        chatManager.sendMessage(message, this);
        MessageRepository.updateMessageStatus(message);
        adapter.refresh();
    }

    public ChattingListAdapter getChattingAdapter() {
        return adapter;
    }

    public String getSessionId() {
        return recipients;
    }

    @Override
    protected void onDestroy() {
        // adapter is null only after the early return in onCreate. loader is created after
        // adapter, so it is set whenever adapter is. setCursor(null) closes the loader's cursor.
        if (adapter != null) {
            adapter.stopVoice();
            adapter.release();
            loader.setCursor(null);
        }
        super.onDestroy();
    }
}
