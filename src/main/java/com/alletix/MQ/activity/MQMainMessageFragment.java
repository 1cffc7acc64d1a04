/*
 * Shows the conversation list and keeps it in step with the host's unread badge: each refresh
 * reloads the adapter and then asks the attached host to recount unread messages. Refreshes come
 * from onResume, from the three registered broadcasts and from refreshData. A connect broadcast is
 * instead passed to the host as a state change. Long-press deletion runs on a background task
 * built from the tapped row.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.R;
import com.alletix.MQ.core.fragment.MQFragment;
import com.yuntongxun.ecdemo.ui.ConnectionManager;
import com.yuntongxun.ecdemo.ui.chatting.ChattingHelper;
import com.yuntongxun.ecdemo.ui.chatting.ConversationAdapter;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;
import com.yuntongxun.ecsdk.ECDevice.ECConnectState;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

/**
 * 底部导航栏[消息]模块: 会话列表(最后一条消息, 未读数), 点击进入聊天, 长按删除
 */
public class MQMainMessageFragment extends MQFragment {

	/**
	 * 消息数变化和连接状态变化的监听, 由主页实现
	 */
	public interface MessageListener {
		void refreshUnreadCount();

		void onConnectStateChanged(ECConnectState state);
	}

	/**
	 * A single fragment, created on the first getInstance call and reused afterwards.
	 */
	private static MQMainMessageFragment instance = null;

	@ViewInject(R.id.main_chatting_lv)
	ListView listView;
	@ViewInject(R.id.empty_conversation_tv)
	private View emptyView;

	ConversationAdapter messageAdapter;
	/**
	 * Set only when the attaching activity implements MessageListener; otherwise it stays null and
	 * host callbacks are skipped.
	 */
	private MessageListener messageListener;

	/**
	 * 单例模式
	 */
	public static MQMainMessageFragment getInstance() {
		if (instance == null) {
			instance = new MQMainMessageFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MessageListener) {
			messageListener = (MessageListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mq_main_message_layout, container, false);
		ViewUtils.inject(this, view);
		messageAdapter = new ConversationAdapter(getActivity());
		listView.setAdapter(messageAdapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
		// 删除好友时 SessionDeleteTask 发出的广播
		registerActions(new String[] {"com.yuntonxun.ecdemo.ACTION_SESSION_DEL",
				ChattingHelper.ACTION_SYNC_MESSAGE, ConnectionManager.ACTION_SDK_CONNECT});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshList();
	}

	@Override
	protected void onBroadcastReceived(Context context, Intent intent) {
		ECConnectState state = ConnectionManager.getConnectState();
		// A connect broadcast goes to the host only when a host exists and the state is known.
		// Every other case, including a connect broadcast with a null state, reloads the list
		// instead.
		if (ConnectionManager.ACTION_SDK_CONNECT.equals(intent.getAction())
				&& messageListener != null && state != null) {
			messageListener.onConnectStateChanged(state);
		} else {
			refreshList();
		}
	}

	/**
	 * 重新读取会话列表
	 */
	public void refreshData() {
		// Skips the reload while the fragment is not added to an activity.
		if (isAdded()) {
			refreshList();
		}
	}

	/**
	 * 重新读取会话列表和未读数
	 */
	public void refreshList() {
		// Both null checks allow calls before onCreateView has built the adapter or when no
		// listener host is attached.
		if (messageAdapter != null) {
			messageAdapter.loadData();
		}
		if (messageListener != null) {
			messageListener.refreshUnreadCount();
		}
	}

	/**
	 * 长按对话框的选择: 0 删除该会话和它的消息(在后台线程)
	 * @param position 列表中的位置, 含列表头
	 */
	static void handleDialogItemClick(MQMainMessageFragment fragment, int position, int which) {
		if (which != 0) {
			return;
		}
		// The adapter index excludes list headers, so the header count is subtracted from the row
		// position.
		Conversation conversation = fragment.messageAdapter.getItem(position - fragment.listView.getHeaderViewsCount());
		if (conversation != null) {
			new ECHandlerHelper().postRunnOnThead(new ClearMessagesTask(fragment, conversation));
		}
	}
}
