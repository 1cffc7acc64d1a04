/*
 * Abstract base for list screens. onCreateView inflates a shared layout with a ListView, an
 * empty-data view and a network-error view. It lets the list show the empty view when there are no
 * items and pauses image loading from the shared BitmapLoader while flinging. The error view
 * starts hidden and works as a retry button that reloads the data. Last it calls the subclass
 * hooks initViews and then loadData. The host activity is also stored here, and getActivitySupport
 * returns this copy.
 */
package com.alletix.MQ.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.image.BitmapLoader;

public abstract class MQListFragment extends MQFragment {
	protected ListView listView;
	private View emptyView;
	protected View networkErrorView;

	private MQActivitySupport activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MQActivitySupport) activity;
		LogUtils.d("MQListFragment onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mq_list_middle_layout,
				container, false);
		ViewUtils.inject(view);
		listView = (ListView) view.findViewById(R.id.mq_main_list);
		emptyView = view.findViewById(R.id.empty_data_layout);
		listView.setEmptyView(emptyView);
		// The flags false and true pause bitmap loading during a fling but not during a normal
		// scroll.
		listView.setOnScrollListener(new PauseOnScrollListener(BitmapLoader.getInstance().getBitmapUtils(), false, true));
		networkErrorView = view.findViewById(R.id.lost_network_layout);
		// The error view starts hidden; subclasses show it when loading fails, and
		// RetryClickListener hides it again.
		networkErrorView.setVisibility(View.GONE);
		// 重新加载数据
		networkErrorView.setOnClickListener(new RetryClickListener(this));

		// initViews runs before loadData, so views a subclass sets up are ready when data arrives.
		initViews();
		loadData();

		return view;
	}

	protected abstract void loadData();

	protected abstract void initViews();

	@Override
	public MQActivitySupport getActivitySupport() {
		return activity;
	}

}
