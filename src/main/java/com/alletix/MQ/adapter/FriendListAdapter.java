/*
 * Binds friends to two-line rows with an avatar, the name and a helped-count line, plus a check
 * mark on rows whose friend is in checkedFriends. The caller replaces the checked list through
 * setCheckedFriends, which redraws all rows. Membership is decided by the friend objects' equals.
 */
package com.alletix.MQ.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.R;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;

/**
 * Friends (or found users), with a check mark on the checked ones.
 */
public class FriendListAdapter extends BaseAdapter {

	private ArrayList<MQFriendInfo> friends;
	/**
	 * Starts empty, so no row is checked before setCheckedFriends is first called.
	 */
	private ArrayList<MQFriendInfo> checkedFriends = new ArrayList<MQFriendInfo>();
	private Context context;

	public FriendListAdapter(ArrayList<MQFriendInfo> friends, Context context) {
		this.friends = friends;
		this.context = context;
	}

	/**
	 * 设置选中的好友并刷新。
	 */
	public void setCheckedFriends(ArrayList<MQFriendInfo> checkedFriends) {
		// The given list is kept by reference, so later changes to it show on the next redraw
		// without another call.
		this.checkedFriends = checkedFriends;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mq_item_2line_title_layout, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MQFriendInfo friend = friends.get(position);
		// Without a head image path the default head is set directly; otherwise the loader fetches
		// the image from the server with that default.
		if (!TextUtils.isEmpty(friend.getHeadImagePath())) {
			BitmapLoader.getInstance().displayImageWithDefault(holder.avatarView,
					"http://203.0.113.10/" + friend.getHeadImagePath(),
					context.getResources().getDrawable(R.drawable.image_default_head));
		} else {
			holder.avatarView.setImageResource(R.drawable.image_default_head);
		}
		holder.nameView.setText(friend.getName());
		// The count is formatted with %s; for example, 3 gives 已帮助3人.
		holder.countView.setText(String.format("已帮助%s人", friend.getHelpCount()));
		// INVISIBLE rather than GONE keeps the check mark's space in unchecked rows.
		holder.checkedView.setVisibility(checkedFriends.contains(friend) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.imgview_logo)
		ImageView avatarView;
		@ViewInject(R.id.tv_top_title)
		TextView nameView;
		@ViewInject(R.id.tv_bottom_title)
		TextView countView;
		@ViewInject(R.id.iv_checked_tag)
		ImageView checkedView;
	}
}
