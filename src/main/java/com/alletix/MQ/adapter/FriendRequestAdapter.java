/*
 * Binds friend-relation records to rows with an avatar, the name, the request text and one action
 * button whose label follows relationStatus. Only the actionable states enable the button. Taps
 * are reported by row position to a listener set with setOnItemOperationListener, so the listener
 * looks the record up in its own list.
 */
package com.alletix.MQ.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.R;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;

/**
 * New friends: each row has a button for the relation status (accept a request, add, added, waiting).
 */
public class FriendRequestAdapter extends BaseAdapter {

	/**
	 * 点击行内操作按钮的监听
	 */
	public interface OnItemOperationListener {
		void onOperationClick(int position);
	}

	private ArrayList<MQFriendInfo> friends;
	private Context context;
	/**
	 * May stay null; taps are then ignored.
	 */
	private OnItemOperationListener operationListener;

	public FriendRequestAdapter(ArrayList<MQFriendInfo> friends, Context context) {
		this.friends = friends;
		this.context = context;
	}

	public void setOnItemOperationListener(OnItemOperationListener listener) {
		this.operationListener = listener;
	}

	@Override
	public int getCount() {
		return friends != null ? friends.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mq_friend_request_item_layout, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MQFriendInfo friend = friends.get(position);
		if (!TextUtils.isEmpty(friend.getHeadImagePath())) {
			BitmapLoader.getInstance().displayImageWithDefault(holder.avatarView,
					"http://203.0.113.10/" + friend.getHeadImagePath(),
					context.getResources().getDrawable(R.drawable.image_default_head));
		} else {
			holder.avatarView.setImageResource(R.drawable.image_default_head);
		}
		holder.nameView.setText(friend.getName());
		// The bottom line shows the record's identifyInfo, not a help count.
		holder.messageView.setText(friend.getIdentifyInfo());

		// 0 收到请求: 接受, -1 不是好友: 添加, 1 已添加, 2 等待对方验证
		int status = friend.getRelationStatus();
		// Any status other than 0, -1 or 1 falls through to the waiting label, for example 2 or an
		// unknown value such as 5.
		if (status == 0) {
			holder.operationButton.setText(R.string.circle_friend_accept);
		} else if (status == -1) {
			holder.operationButton.setText(R.string.circle_friend_add);
		} else if (status == 1) {
			holder.operationButton.setText(R.string.circle_friend_added);
		} else {
			holder.operationButton.setText(R.string.circle_friend_waiting);
		}
		// Only status 0 (accept) and -1 (add) enable the button; added and waiting rows show a
		// disabled label.
		holder.operationButton.setEnabled(status == 0 || status == -1);
		// A new click listener is attached on every bind, so a recycled button reports the
		// position it now shows, not the one it was created for.
		holder.operationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener set after the rows were
				// drawn still receives taps.
				if (operationListener != null) {
					operationListener.onOperationClick(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.imgview_logo)
		ImageView avatarView;
		@ViewInject(R.id.tv_top_title)
		TextView nameView;
		@ViewInject(R.id.tv_bottom_title)
		TextView messageView;
		@ViewInject(R.id.btn_item_operation)
		Button operationButton;
	}
}
