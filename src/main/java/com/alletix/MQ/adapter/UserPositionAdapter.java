/*
 * Binds a list of positions shared by users to rows that show the sharer's name, the position's
 * unread dot, its date, the company name, a hyphen-joined detail line and the company icon. Each
 * item wraps a position, which in turn wraps a company, and getView reads both levels. Rows are
 * recycled through a view holder kept in the view's tag and filled by xUtils injection on first
 * inflate. Every displayed field is set again on each bind, so no earlier row's state shows
 * through.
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
import com.alletix.MQ.entity.MQCompanyInfo;
import com.alletix.MQ.entity.MQSimplePositionInfo;
import com.alletix.MQ.entity.MQUserPositionInfo;

import java.util.List;

public class UserPositionAdapter extends BaseAdapter {

	/**
	 * May be null, in which case the list reports zero rows.
	 */
	private List<MQUserPositionInfo> items;
	private Context context;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Both values are stored as passed. The context inflates rows and supplies the default icon
	 * drawable.
	 */
	public UserPositionAdapter(List<MQUserPositionInfo> items,Context context) {
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	
	/**
	 * Returns null when no list is set. An index past the end makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	public MQUserPositionInfo getItemAt(int position){
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserPositionViewHolder itemViewHolder = null;
		
		// Injection binds the holder's annotated fields to the row's views by id, once per
		// inflated row. Later calls take the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mq_user_position_item_layout, parent, false);
			itemViewHolder = new UserPositionViewHolder();
			ViewUtils.inject(itemViewHolder, convertView);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = ((UserPositionViewHolder)convertView.getTag());
		}
		
		MQUserPositionInfo itemInfo = getItemAt(position);
		
		// The sharer's alias is shown when set, else the nickname.
		String userName = !TextUtils.isEmpty(itemInfo.getAlias()) ? itemInfo.getAlias() : itemInfo.getNickname();
		itemViewHolder.name.setText(userName);
		
		//user related position info
		MQSimplePositionInfo simplePositionInfo = itemInfo.getPosition();
		// The date, unread state, company and detail all come from this nested position, not from
		// the outer item.
		MQCompanyInfo companyInfo = simplePositionInfo.getCompany();
		
		// The red dot shows only while the position is unread. Both branches set visibility
		// because a recycled row keeps its earlier state.
		if(simplePositionInfo.getViewStatus() == 0) {
			itemViewHolder.redDot.setVisibility(View.VISIBLE);
		}else{
			itemViewHolder.redDot.setVisibility(View.GONE);
		}
		itemViewHolder.date.setText(simplePositionInfo.getDate());
		itemViewHolder.companyName.setText(companyInfo.getName());
		
		//positionName-city-description
		String detail = String.format("%s-%s-%s",simplePositionInfo.getPositionName(),simplePositionInfo.getCity(),simplePositionInfo.getDescription());
		itemViewHolder.detail.setText(detail);
		
		// The icon is requested only when the icon url is non-empty. The image_default_head
		// drawable is passed along with the path, and shown alone without one.
		if (!TextUtils.isEmpty(companyInfo.getIconUrl())) {
			// The icon path is the fixed server base with the icon url appended, e.g. an icon url
			// "a.png" lands directly after the base's trailing slash.
			String imagePath = "http://203.0.113.10/"+companyInfo.getIconUrl();
			BitmapLoader.getInstance().displayImageWithDefault(itemViewHolder.icon, imagePath, context.getResources().getDrawable(R.drawable.image_default_head));
		} else {
			// Setting the default here also clears the icon that a recycled row showed before.
			itemViewHolder.icon.setImageResource(R.drawable.image_default_head);
		}
		return convertView;
	}

	class UserPositionViewHolder {
        @ViewInject(R.id.iv_icon)
        ImageView icon;
        @ViewInject(R.id.iv_red_dot)
        ImageView redDot;
        @ViewInject(R.id.tv_name)
        TextView name;
        @ViewInject(R.id.tv_help_detail)
        TextView helpDetail;
        @ViewInject(R.id.tv_company_name)
        TextView companyName;
        @ViewInject(R.id.tv_detail)
        TextView detail;
        @ViewInject(R.id.tv_date)
        TextView date;
    }
}
