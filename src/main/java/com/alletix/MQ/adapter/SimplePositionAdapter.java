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
import com.alletix.MQ.entity.MQCompanyInfo;
import com.alletix.MQ.entity.MQSimplePositionInfo;

import java.util.List;

/**
 * Adapter showing one row per MQSimplePositionInfo, inflated from mq_position_company_layout.
 */
public class SimplePositionAdapter extends BaseAdapter {
	
	private List<MQSimplePositionInfo> items;
	private Context context;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public SimplePositionAdapter(List<MQSimplePositionInfo> items,Context context) {
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return items != null ? items.size() : 0;
	}
	
	
	public MQSimplePositionInfo getItemAt(int position){
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimplePositionViewHolder itemViewHolder = null;
		
		// A row is inflated only when no recycled view is supplied. Its holder is kept as the
		// view's tag so a recycled row reuses the injected views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mq_position_company_layout, parent, false);
			itemViewHolder = new SimplePositionViewHolder();
			ViewUtils.inject(itemViewHolder, convertView);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = ((SimplePositionViewHolder)convertView.getTag());
		}
		
		MQSimplePositionInfo itemInfo = getItemAt(position);
		MQCompanyInfo companyInfo = itemInfo.getCompany();
		
		// The red dot shows only while the position is unread. Both branches set visibility
		// because a recycled row keeps its earlier state.
		if(itemInfo.getViewStatus() == 0) {
			itemViewHolder.redDot.setVisibility(View.VISIBLE);
		}else{
			itemViewHolder.redDot.setVisibility(View.GONE);
		}
		itemViewHolder.date.setText(itemInfo.getDate());
		// Joins three fields with hyphens, e.g. position name "A", city "B" and description "C"
		// give "A-B-C".
		itemViewHolder.detail.setText(itemInfo.getPositionName()+"-"+itemInfo.getCity()+"-"+itemInfo.getDescription());
		// A recycled row drops the icon of the row it showed before.
		itemViewHolder.icon.setImageDrawable(null);
		if(companyInfo != null) {
			itemViewHolder.companyName.setText(companyInfo.getName());
			// The icon is requested only when the icon url is non-empty. That value is
			// appended to the base path.
			if (!TextUtils.isEmpty(companyInfo.getIconUrl())) {
				String imagePath = "http://203.0.113.10/"+companyInfo.getIconUrl();
				BitmapLoader.getInstance().displayImage(itemViewHolder.icon, imagePath);
			}
		}
		return convertView;
	}

	class SimplePositionViewHolder {
        @ViewInject(R.id.iv_icon)
        ImageView icon;
        @ViewInject(R.id.iv_red_dot)
        ImageView redDot;
        @ViewInject(R.id.tv_company_name)
        TextView companyName;
        @ViewInject(R.id.tv_detail)
        TextView detail;
        @ViewInject(R.id.tv_date)
        TextView date;
    }
}
