/*
 * Shows the friend-circle group list on the main screen and opens a screen for the group the user
 * picks. Groups come from the server when the network is up, otherwise from the local database,
 * and sit in the shared groups list that the adapter and both click listeners read.
 * loadGroupsFromDb sorts the stored groups and then appends an "add group" entry. The adapter, the
 * item click and the long click all treat the last position as that add row. Long presses on
 * groups of property type 2 or 3 open a bottom action sheet.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.widget.bottom.view.BottomViewDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.MQApplication;
import com.alletix.MQ.R;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.fragment.MQListFragment;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.util.Utils;
import com.alletix.MQ.entity.CircleGroupInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 主界面朋友圈模块
 * 
 */
public class MQMainCircleFragment extends MQListFragment {

	/** 数据库 */
	DbUtils dbUtils;
	/** 适配器 */
	GroupListAdapter groupAdapter = new GroupListAdapter();

	/**
	 * Request code passed when the add-group editor is started from the last row.
	 */
	public static final int REQUEST_EDIT_GROUP = 0x101;
	public static final int REQUEST_SELECT_GROUP = 0x102;

	ArrayList<CircleGroupInfo> groups = new ArrayList<CircleGroupInfo>();
	private static MQMainCircleFragment instance = null;

	BottomViewDialog bottomDialog;

	/**
	 * 单例模式
	 */
	public static synchronized MQMainCircleFragment getInstance() {
		// One shared instance is created on the first call and returned from then on; the method
		// is synchronized, so concurrent first calls still get the same object.
		if (instance == null) {
			instance = new MQMainCircleFragment();
		}
		return instance;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics agent
		// can pair the two calls.
		MobclickAgent.onPageStart("maincircle");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("maincircle");
	}

	/**
	 * 删除分组
	 */
	void deleteGroup(CircleGroupInfo group) {
		// The loading notice is shown before the request, so CircleDeleteGroupCallback gets the group
		// that was asked to be deleted.
		getActivitySupport().showLoading(
				getString(R.string.notice_group_is_deleting));
		RequestParams params = new RequestParams();
		// The server identifies the group only by its numeric id, sent as a string query
		// parameter.
		params.addQueryStringParameter("groupId",
				String.valueOf(group.getGroupId()));
		// The callback is handed this fragment and the group object, not just its id.
		HttpHelper.getWithParams("http://203.0.113.12/mGroupServlet?action=mdelGroup",
				params, new CircleDeleteGroupCallback(this, group));
	}

	/**
	 * Used only to sort the groups read from the database.
	 */
	Comparator<CircleGroupInfo> groupComparator = new GroupComparator(this);

	/**
	 * 从本地数据库加载分组
	 */
	public synchronized void loadGroupsFromDb() {
		// initViews normally sets dbUtils; this lazily fills it with the application context if
		// loading runs first.
		if (dbUtils == null) {
			dbUtils = DbClient.getDbUtils(MQApplication.getInstance());
		}
		try {
			List<CircleGroupInfo> items = dbUtils
					.findAll(CircleGroupInfo.class);
			// A null or empty result leaves groups exactly as it was, and no add row is appended,
			// though the adapter is still refreshed below.
			if (items != null && items.size() > 0) {
				groups.clear();
				groups.addAll(items);
				// Sorting happens before the add row is appended, so the comparator never sees it
				// and it stays last.
				Collections.sort(groups, groupComparator);// 对分组进行排序
				// 添加新建分组
				CircleGroupInfo newItem = new CircleGroupInfo();
				newItem.setOpen(false);
				newItem.setGroupId(0);
				newItem.setGroupName(MQApplication.getInstance().getString(
						R.string.circle_add_section_item_title));
				// With 3 stored groups the list has 4 rows, and position 3 is this add row with
				// group id 0 and isOpen false.
				groups.add(newItem);
			}
		} catch (DbException ex) {
			// A database failure is only printed; groups keeps its earlier contents.
			ex.printStackTrace();
		} finally {
			LogUtils.i("从本地数据库中加载分组数据");
			// 缓存完成后，动态刷出数据
			if (groupAdapter != null) {
				// Runs in finally, so the list is redrawn after success, after an empty result and
				// after an exception.
				groupAdapter.notifyDataSetChanged();// 刷新列表
			}
		}
	}

	/**
	 * 从服务器加载分组数据
	 */
	public synchronized void loadGroupsFromServer() {
		HttpHelper.get("http://203.0.113.12/mGroupServlet?action=mdirGroup",
				new LoadGroupsCallback(this));
	}

	@Override
	protected void loadData() {
		// No network means the cached groups are shown after the toast; with a network, only the
		// server request is made here.
		if (!Utils.isNetworkAvailable(MQApplication.getInstance())) {
			// 提示网络状态异常!
			showToast("请检查网络连接哦");
			loadGroupsFromDb();
		} else {
			// 请求服务器
			loadGroupsFromServer();
		}
	}

	/** 分组列表初始化 */
	@Override
	protected void initViews() {
		// Listeners are created here, before the list is wired, so that setOnItemClickListener and
		// setOnItemLongClickListener below never receive null.
		clickListener = new GroupItemClickListener();
		longClickListener = new GroupItemLongClickListener();
		dbUtils = DbClient.getDbUtils(getActivitySupport());
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(clickListener);
		listView.setOnItemLongClickListener(longClickListener);
	}

	class GroupListAdapter extends BaseAdapter {
		class GroupViewHolder {
			@ViewInject(R.id.imgview_item_tag)
			public ImageView iconView;
			@ViewInject(R.id.tv_item_title)
			public TextView titleView;
			@ViewInject(R.id.imgview_item_indicator)
			public ImageView indicatorView;
			@ViewInject(R.id.saction_offset_layout)
			public TextView layoutOffset;
		}

		@Override
		public int getCount() {
			return groups != null ? groups.size() : 0;
		}

		public CircleGroupInfo getGroupAt(int position) {
			return groups != null ? groups.get(position) : null;
		}

		@Override
		public Object getItem(int position) {
			return getGroupAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupViewHolder holder = null;

			// New rows are inflated once and their holder stored as the tag; recycled rows reuse
			// the holder, so every view field must be set again below for each position.
			if (convertView == null) {
				holder = new GroupViewHolder();

				convertView = LayoutInflater.from(getActivitySupport())
						.inflate(R.layout.mq_circle_item_layout, parent, false);
				ViewUtils.inject(holder, convertView);

				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			CircleGroupInfo groupInfo = getGroupAt(position);
			// Both branches set the offset view, so a recycled row never keeps the visibility of
			// the group it showed before.
			if (groupInfo.isOpen()) {
				// 是否是分组内偏移视图
				holder.layoutOffset.setVisibility(View.VISIBLE);
			} else {
				holder.layoutOffset.setVisibility(View.GONE);
			}
			// The last row is the add entry: no indicator, no member count, and the add-section
			// icon.
			if (position == getCount() - 1) {
				holder.indicatorView.setVisibility(View.INVISIBLE);
				holder.titleView.setText(groupInfo.getGroupName());
				holder.iconView.setImageResource(sectionIcons[5]);
			} else {
				// The icon is picked by comparing the group name with fixed string resources; for
				// example a group named like circle_workmate_title gets sectionIcons[3], and any
				// unmatched name gets sectionIcons[4].
				if (groupInfo.getGroupName().equals(
						getResources().getString(
								R.string.circle_new_friend_title))) {
					holder.iconView.setImageResource(sectionIcons[0]);
				} else if (groupInfo.getGroupName().equals(
						getResources().getString(
								R.string.circle_company_title))) {
					holder.iconView.setImageResource(sectionIcons[1]);
				} else if (groupInfo.getGroupName().equals(
						getResources().getString(
								R.string.circle_all_friends_title))) {
					holder.iconView.setImageResource(sectionIcons[2]);
				} else if (groupInfo.getGroupName().equals(
						getResources().getString(
								R.string.circle_workmate_title))) {
					holder.iconView.setImageResource(sectionIcons[3]);
				} else {
					holder.iconView.setImageResource(sectionIcons[4]);
				}
				holder.indicatorView.setVisibility(View.VISIBLE);
				// A group named Team with 5 members shows as Team(5).
				holder.titleView.setText(String.format("%s(%d)",
						groupInfo.getGroupName(), groupInfo.getNumberOfGroup()));
			}
			return convertView;
		}
	}

	/** 可用【分组】图标 */
	private int[] sectionIcons = new int[] {
			R.drawable.circle_new_friend_item_image,
			R.drawable.circle_company_item_image,
			R.drawable.circle_all_friends_item_image,
			R.drawable.circle_workmate_item_image,
			R.drawable.circle_newgroup_item_image,
			R.drawable.circle_add_section_item_image };

	// 长按点击
	private GroupItemLongClickListener longClickListener;
	// 分组选择监听
	private GroupItemClickListener clickListener;

	/**
	 * 分组选择监听
	 * 
	 * 
	 */
	private class GroupItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The last row starts the add-group editor with TYPE_ADD instead of opening a group.
			if (position == groups.size() - 1) {
				// 添加分组
				Intent intent = new Intent(getActivitySupport(),
						MQCircleEditGroupActivity.class);
				intent.putExtra("editType", MQCircleEditGroupActivity.TYPE_ADD);
				getActivitySupport().startActivityForResult(intent,
						REQUEST_EDIT_GROUP);
			} else {
				// The target screen is chosen by name with the same string resources as the icons;
				// a name matching none of them opens the generic group friend list.
				CircleGroupInfo group = groups.get(position);
				if (group.getGroupName().equals(
						getResources().getString(
								R.string.circle_new_friend_title))) {
					Intent intent = new Intent(getActivitySupport(),
							MQCircleNewFriendsActivity.class);
					intent.putExtra("groupName", group.getGroupName());
					intent.putExtra("groupId", group.getGroupId());
					startActivity(intent);
				} else if (group.getGroupName().equals(
						getResources().getString(
								R.string.circle_company_title))) {
					Intent intent = new Intent(getActivitySupport(),
							MQCircleCompanyListActivity.class);
					intent.putExtra("groupName", group.getGroupName());
					intent.putExtra("groupId", group.getGroupId());
					startActivity(intent);
				} else if (group.getGroupName().equals(
						getResources().getString(
								R.string.circle_all_friends_title))) {
					Intent intent = new Intent(getActivitySupport(),
							MQCircleAllFriendsActivity.class);
					intent.putExtra("groupName", group.getGroupName());
					intent.putExtra("groupId", group.getGroupId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivitySupport(),
							MQGroupFriendListActivity.class);
					intent.putExtra("groupName", group.getGroupName());
					intent.putExtra("groupId", group.getGroupId());
					startActivity(intent);
				}
			}

		}
	}

	/**
	 * 分组长按监听
	 * 
	 */
	class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
		/**
		 * Holds the enclosing fragment as a field of the listener.
		 */
		final MQMainCircleFragment fragment = MQMainCircleFragment.this;

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			boolean flag = false;
			// Using >= keeps the add row, and any position past it, from opening the action sheet;
			// returning false leaves the long press unconsumed.
			if (position >= groups.size() - 1) {
				return flag;
			}
			CircleGroupInfo groupInfo = groups.get(position);
			// Only groups of property type 2 or 3 get the action sheet; other groups fall through
			// and return false.
			if (groupInfo.getPropertyType() == 2 || groupInfo.getPropertyType() == 3) {
				/** 显示窗口 */
				bottomDialog = new BottomViewDialog(getActivitySupport(),
						R.style.BottomViewTheme_Defalut,
						R.layout.bottom_view);
				bottomDialog
						.setAnimation(R.style.BottomToTopAnim);
				// The dialog is shown before its view is searched, and the action list is then
				// looked up inside that dialog view.
				bottomDialog.show(false);
				ListView acitonList = (ListView) bottomDialog.getView().findViewById(
						R.id.bottom_action_list);
				acitonList.setAdapter(new ArrayAdapter<String>(
						getActivitySupport(), R.layout.bottom_view_item,
						getResources().getStringArray(
								R.array.circle_item_action_array)));
				// The option listener receives this long-click listener and the pressed position.
				acitonList.setOnItemClickListener(new GroupOptionClickListener(
						GroupItemLongClickListener.this, position));
				// Returning true marks the long press as consumed.
				flag = true;
			}

			return flag;
		}
	}

}
