/*
 * Lets the user pick a gender from a short list and returns it. onInitViews, the
 * MQListBaseActivity hook, reads the current choice from the "gender" extra, loads the names from
 * a string-array resource and sets SaxAdapter on the base list. The back button always returns
 * RESULT_OK with selectedSax under "choicedSax", which is null if nothing was set.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQListBaseActivity;

/**
 * 选择性别
 */
public class MQChoiceSaxActivity extends MQListBaseActivity {
    
    String[] saxNames;
    
    String selectedSax;
    
    MQChoiceSaxActivity.SaxAdapter adapter;
    
    /**
     * Icons are matched to names by position: index 0 is male and index 1 is female. The name
     * array must have no more than two entries, or getView indexes past the end of this one.
     */
    private int[] saxIconIds = {R.drawable.image_small_male_tag,
            R.drawable.image_small_female_tag};

    @Override
    public void onInitViews() {
        Intent intent = getIntent();
        if(intent != null){
            selectedSax = intent.getStringExtra("gender");
        }
        
        getTitleView().setText(R.string.regist_choice_sax_title);
        saxNames = getResources().getStringArray(R.array.regist_sax_name_array);
        adapter = new SaxAdapter();
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new ChoiceSaxItemClickListener(this));
    }
    
    @OnClick({R.id.left_back_btn})
    private void onSaveClick(View v){
        Intent intent = new Intent();
        intent.putExtra("choicedSax", selectedSax);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    class SaxAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return saxNames.length;
        }

        @Override
        public Object getItem(int position) {
            return saxNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is never reused.
            View sacItemView = LayoutInflater.from(MQChoiceSaxActivity.this).inflate(R.layout.mq_choice_sax_item_layout, parent, false);
            
            ImageView imgView = (ImageView)sacItemView.findViewById(R.id.imgview_sax_icon);
            TextView nameView = (TextView)sacItemView.findViewById(R.id.textview_sax_name);
            ImageView tagView = (ImageView)sacItemView.findViewById(R.id.imgview_tag_icon);
            
            imgView.setImageResource(saxIconIds[position]);
            nameView.setText(saxNames[position]);
            
            // The tag shows only on the row whose name equals selectedSax exactly.
            if(saxNames[position].equals(selectedSax)){
                tagView.setVisibility(View.VISIBLE);
            }else{
                tagView.setVisibility(View.INVISIBLE);
            }
            
            return sacItemView;
        }
        
    }

}
