/*
 * Builds a flat, sectioned city list from a JSON object mapping letters to arrays of names, with a
 * placeholder located-city row first. The constructor fills items and sectionTitles together, so
 * every item's sortLetter is one of the titles. Section lookups scan these two lists, and getView
 * uses them to show a header only on the first row of a section. The row whose name equals the
 * selected city gets a check mark.
 */
package com.alletix.MQ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.R;
import com.alletix.MQ.entity.LabelInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Cities by initial letter ({"A": ["鞍山", ...], ...}); row 0 is the located city, in a section of its own.
 */
public class CityListAdapter extends SectionAdapter {

	/** The section title of the located city. */
	private static final String LOCATED_SECTION = "定位";

	/**
	 * 城市列表中的一项
	 */
	public static class CityItem {
		final String sortLetter;
		final LabelInfo city;

		CityItem(String sortLetter, String name) {
			this.sortLetter = sortLetter;
			this.city = new LabelInfo();
			this.city.setLabel(name);
		}

		public String getSortLetter() {
			return sortLetter;
		}
	}

	/** Set while the located city can't be chosen (location failed). */
	public boolean disableFirst;

	private Context context;
	private List<CityItem> items = new ArrayList<CityItem>();
	private List<String> sectionTitles = new ArrayList<String>();
	private String selectedCity;

	public CityListAdapter(JSONObject cities, Context context) {
		this.context = context;
		disableFirst = true;
		sectionTitles.add(LOCATED_SECTION);
		// Row 0 starts with the waiting-for-location text as its label and sits under the 定位
		// title, which is always section 0.
		items.add(new CityItem(LOCATED_SECTION, context.getString(R.string.waiting_location)));

		List<String> letters = new ArrayList<String>();
		for (Iterator<String> keys = cities.keys(); keys.hasNext(); ) {
			letters.add(keys.next());
		}
		// JSONObject keys come in no set order, so the letters are sorted to give a stable section
		// order; for example, keys B, A give sections 定位, A, B.
		Collections.sort(letters);
		for (String letter : letters) {
			JSONArray names = cities.optJSONArray(letter);
			// Letters with a missing or empty array get no section, so no title exists without
			// rows.
			if (names != null && names.length() > 0) {
				sectionTitles.add(letter);
				for (int i = 0; i < names.length(); i++) {
					items.add(new CityItem(letter, names.optString(i)));
				}
			}
		}
	}

	public void setSelectedCity(String cityName) {
		this.selectedCity = cityName;
	}

	public String[] getSectionTitles() {
		return sectionTitles.toArray(new String[sectionTitles.size()]);
	}

	public CityItem getCityItem(int position) {
		return items.get(position);
	}

	public LabelInfo getCity(int position) {
		return items.get(position).city;
	}

	@Override
	public int getPositionForSection(int section) {
		// Finds the first row of the section by a linear scan, or returns -1 for an out-of-range
		// section. For example, with 定位 plus three A cities, section 2 (B) maps to row 4.
		if (section >= 0 && section < sectionTitles.size()) {
			String letter = sectionTitles.get(section);
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).sortLetter.equals(letter)) {
					return i;
				}
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		// Out-of-range positions give -1; otherwise the result is the index of the row's letter in
		// sectionTitles.
		if (position < 0 || position >= items.size()) {
			return -1;
		}
		return sectionTitles.indexOf(items.get(position).sortLetter);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mq_city_item_layout, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CityItem item = items.get(position);
		// The header shows on the first city of each section.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.sectionView.setVisibility(View.VISIBLE);
			holder.sectionView.setText(item.sortLetter);
		} else {
			holder.sectionView.setVisibility(View.GONE);
		}
		String name = item.city.getLabel();
		holder.nameView.setText(name);
		// Matching is by label text, so a null selectedCity checks no row, and INVISIBLE keeps the
		// mark's space reserved in unchecked rows.
		holder.checkedView.setVisibility(name != null && name.equals(selectedCity) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.section)
		TextView sectionView;
		@ViewInject(R.id.tv_city_name)
		TextView nameView;
		@ViewInject(R.id.iv_checked_tag)
		ImageView checkedView;
	}
}
