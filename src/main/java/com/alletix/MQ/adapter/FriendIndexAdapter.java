package com.alletix.MQ.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.R;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.MQFriendInfo;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Friends sorted by the initial letter of their name, with a letter header on the first row of each letter.
 * The given list itself is sorted, so the caller's list and the rows keep the same positions.
 */
public class FriendIndexAdapter extends SectionAdapter {

	/** The index letters, in the order of LetterView. */
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	/** GB2312 codes where the first-level Chinese characters of each initial begin (they are in pinyin order). */
	private static final int[] GB_CODES = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324,
			49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	private static final Comparator<MQFriendInfo> LETTER_ORDER = new Comparator<MQFriendInfo>() {
		@Override
		public int compare(MQFriendInfo lhs, MQFriendInfo rhs) {
			return LETTERS.indexOf(sortLetter(lhs)) - LETTERS.indexOf(sortLetter(rhs));
		}
	};

	private List<MQFriendInfo> friends;
	private Context context;

	public FriendIndexAdapter(List<MQFriendInfo> friends, Context context) {
		this.friends = friends;
		this.context = context;
		sort();
	}

	/**
	 * 好友列表有变化后调用: 重新排序并刷新。
	 */
	public void refresh() {
		sort();
		notifyDataSetChanged();
	}

	private void sort() {
		if (friends != null) {
			Collections.sort(friends, LETTER_ORDER);
		}
	}

	/**
	 * "A".."Z" by the first letter of the name (the pinyin initial of a Chinese character), else "#".
	 */
	static String sortLetter(MQFriendInfo friend) {
		String name = friend.getName();
		if (TextUtils.isEmpty(name)) {
			return "#";
		}
		char first = Character.toUpperCase(name.charAt(0));
		if (first >= 'A' && first <= 'Z') {
			return String.valueOf(first);
		}
		try {
			byte[] gb = String.valueOf(first).getBytes("GB2312");
			if (gb.length == 2) {
				int code = (gb[0] & 0xff) << 8 | (gb[1] & 0xff);
				for (int i = 0; i < GB_LETTERS.length(); i++) {
					if (code >= GB_CODES[i] && code < GB_CODES[i + 1]) {
						return GB_LETTERS.substring(i, i + 1);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "#";
	}

	@Override
	public int getPositionForSection(int section) {
		if (section >= 0 && section < LETTERS.length()) {
			String letter = LETTERS.substring(section, section + 1);
			for (int i = 0; i < getCount(); i++) {
				if (letter.equals(sortLetter(friends.get(i)))) {
					return i;
				}
			}
		}
		return -1;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.mq_friend_index_item_layout, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MQFriendInfo friend = friends.get(position);
		String letter = sortLetter(friend);
		// The header shows on the first friend of each letter.
		if (position == 0 || !letter.equals(sortLetter(friends.get(position - 1)))) {
			holder.sectionView.setVisibility(View.VISIBLE);
			holder.sectionView.setText(letter);
		} else {
			holder.sectionView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(friend.getHeadImagePath())) {
			BitmapLoader.getInstance().displayImageWithDefault(holder.avatarView,
					"http://203.0.113.10/" + friend.getHeadImagePath(),
					context.getResources().getDrawable(R.drawable.image_default_head));
		} else {
			holder.avatarView.setImageResource(R.drawable.image_default_head);
		}
		holder.nameView.setText(friend.getName());
		holder.countView.setText(String.format("已帮助%s人", friend.getHelpCount()));
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.section)
		TextView sectionView;
		@ViewInject(R.id.imgview_logo)
		ImageView avatarView;
		@ViewInject(R.id.tv_top_title)
		TextView nameView;
		@ViewInject(R.id.tv_bottom_title)
		TextView countView;
	}
}
