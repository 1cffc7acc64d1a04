/*
 * Binds a list of company records to two-line rows: a logo loaded from the server by relative
 * path, the name, and the field and city joined by a space. A null list shows as empty, and rows
 * are reused through a ViewHolder stored as the view tag.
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

import java.util.ArrayList;

/**
 * Companies: logo, name, field and city.
 */
public class CompanyListAdapter extends BaseAdapter {

	private ArrayList<MQCompanyInfo> companies;
	private Context context;

	public CompanyListAdapter(ArrayList<MQCompanyInfo> companies, Context context) {
		this.companies = companies;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem and getView still index the list directly.
		return companies != null ? companies.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views injected into a holder kept as the tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mq_item_2line_title_layout, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MQCompanyInfo company = companies.get(position);
		// An empty icon path sets the default image directly with no request. With a path, the
		// loader gets the server URL together with the same default drawable.
		if (!TextUtils.isEmpty(company.getIconUrl())) {
			BitmapLoader.getInstance().displayImageWithDefault(holder.logoView,
					"http://203.0.113.12/" + company.getIconUrl(),
					context.getResources().getDrawable(R.drawable.image_default_load));
		} else {
			holder.logoView.setImageResource(R.drawable.image_default_load);
		}
		holder.nameView.setText(company.getName());
		// A null field or city appears as the text "null".
		holder.detailView.setText(company.getField() + " " + company.getCity());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.imgview_logo)
		ImageView logoView;
		@ViewInject(R.id.tv_top_title)
		TextView nameView;
		@ViewInject(R.id.tv_bottom_title)
		TextView detailView;
	}
}
