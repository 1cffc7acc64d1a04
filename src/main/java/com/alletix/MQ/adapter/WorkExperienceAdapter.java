/*
 * Shows a list of résumé work-experience entries, one row per entry, using the same layout and
 * field mapping as the work group in ResumeExpandableAdapter. getView inflates a row only when
 * none is recycled, injects a view holder into it and keeps the holder in the tag. Each call then
 * hands the entry at that position to the holder's bind, which writes all ten fields.
 */
package com.alletix.MQ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.R;
import com.alletix.MQ.entity.MQResumeWorkExperienceInfo;

import java.util.List;

public class WorkExperienceAdapter extends BaseAdapter {
	
	/**
	 * A null list gives zero rows.
	 */
	private List<MQResumeWorkExperienceInfo> items;
	private Context context;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public WorkExperienceAdapter(List<MQResumeWorkExperienceInfo> items,Context context) {
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	
	/**
	 * Returns null when no list is set. An out-of-range index makes List.get throw.
	 */
	public MQResumeWorkExperienceInfo getItemAt(int position){
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkExperienceViewHolder itemViewHolder = null;
		
		// Injection and the tag are set up only for a freshly inflated row. A recycled row already
		// carries its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mq_resume_work_experience_item, parent, false);
			itemViewHolder = new WorkExperienceViewHolder();
			ViewUtils.inject(itemViewHolder, convertView);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = ((WorkExperienceViewHolder)convertView.getTag());
		}
		
		// bind sets every field, so a recycled row shows nothing from the entry it held before.
		MQResumeWorkExperienceInfo itemInfo = getItemAt(position);
		itemViewHolder.bind(itemInfo);
		return convertView;
	}

	class WorkExperienceViewHolder {
        @ViewInject(R.id.tv_work_peroid)
        TextView period;
        @ViewInject(R.id.tv_company)
        TextView company;
        @ViewInject(R.id.tv_position)
        TextView position;
        
        @ViewInject(R.id.tv_field)
        TextView field;
        @ViewInject(R.id.tv_nature)
        TextView nature;
        @ViewInject(R.id.tv_company_size)
        TextView companySize;
        
        @ViewInject(R.id.tv_upToPosition)
        TextView upToPosition;
        @ViewInject(R.id.tv_down_team)
        TextView downTeam;
        @ViewInject(R.id.tv_work_content)
        TextView workContent;
        @ViewInject(R.id.tv_work_distribution)
        TextView workDistribution;
        
        /**
         * Maps each entry getter to its view: duration, company, position, field, nature, scale,
         * superior, subordinate, duty and performance. The entry must be non-null because each
         * getter is called on it directly.
         */
        void bind(MQResumeWorkExperienceInfo info){
        	 period.setText(info.getDuring());
        	 company.setText(info.getCompany());
        	 position.setText(info.getPosition());
        	 field.setText(info.getField());
        	 nature.setText(info.getNature());
        	 companySize.setText(info.getScale());
        	 upToPosition.setText(info.getSuperior());
        	 downTeam.setText(info.getSubordinate());
        	 workContent.setText(info.getDuty());
        	 workDistribution.setText(info.getPerformance());
        }
    }
}
