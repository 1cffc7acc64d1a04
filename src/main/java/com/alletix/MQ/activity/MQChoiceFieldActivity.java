/*
 * Shows a two-level industry list from bundled JSON and reports the chosen second-level name.
 * fieldData is an array of objects, each with a "一级行业" name shown as a group and an optional
 * "二级行业" array whose strings are the children; FieldListAdapter reads it on demand. choiceType
 * decides the flow: in select mode the back button returns selectedField as "fieldName", while in
 * search mode a search button opens MQCircleSearchCompanyResultActivity with it. Child taps go to
 * ChoiceFieldClickListener, and getChildView marks the row that equals selectedField.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.util.JsonLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择行业类型
 */
public class MQChoiceFieldActivity extends MQActivitySupport {
    
    /**
     * Mode values read from the "choiceType" extra; select mode is the default when the extra is
     * missing.
     */
    public static int CHOICE_TYPE_SELECT = 100;
    public static int CHOICE_TYPE_SEARCH = 200;
    
    @ViewInject(R.id.activity_main_title)
    private TextView titleText;
    
    @ViewInject(R.id.right_other_btn)
    private ImageButton rightButton;
    
    @ViewInject(R.id.elv_main_content)
    private ExpandableListView fieldListView;
    
    private JSONArray fieldData;
    
    /**
     * The chosen second-level name, seeded from the "field" extra. Null means nothing is chosen,
     * which blocks the search button and makes the back button return RESULT_CANCELED in select
     * mode.
     */
    String selectedField;
    
    MQChoiceFieldActivity.FieldListAdapter adapter;
    
    private int choiceType = CHOICE_TYPE_SELECT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_expendable_list_layout);
        ViewUtils.inject(this);
        
        titleText.setText(R.string.regist_choice_field_title);
        
        initData();
        
    }
    
    /**
     * On a JSON error fieldData stays null; the adapter then reports zero groups, and getGroup and
     * getChildName return null.
     */
    private void initData() {
        try {
            fieldData = JsonLoader.loadZhFieldsJson(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        Intent intent = getIntent();
        if(intent != null){
            choiceType = intent.getIntExtra("choiceType", CHOICE_TYPE_SELECT);
            selectedField = intent.getStringExtra("field");
        }
        
        // Only search mode sets up the right button; in select mode it stays as the layout defines
        // it.
        if(choiceType == CHOICE_TYPE_SEARCH){
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.top_search_selector);
        }
        
        adapter = new FieldListAdapter();
        fieldListView.setAdapter(adapter);
        
        fieldListView.setOnChildClickListener(new ChoiceFieldClickListener(this));
        
    }
    
    @OnClick({R.id.left_back_btn, R.id.right_other_btn})
    private void onButtonClick(View v){
        switch (v.getId()) {
        case R.id.right_other_btn:
            // 搜索模式下的搜索按钮
            if(selectedField != null){
                // The name goes out under "fieldName"; without a selection a toast asks for one
                // and nothing opens.
                Intent intent = new Intent(this,MQCircleSearchCompanyResultActivity.class);
                intent.putExtra("fieldName", selectedField);
                startActivity(intent);
            }else{
                showToastById(R.string.notice_choice_field_message);
            }
            break;
        case R.id.left_back_btn:
            // Search mode just closes, while select mode sets a result first. Any other choiceType
            // value leaves the screen open.
            if(choiceType == CHOICE_TYPE_SEARCH){
                finish();
            }else if(choiceType == CHOICE_TYPE_SELECT){
                if(selectedField != null){
                    Intent intent = new Intent();
                    intent.putExtra("fieldName", selectedField);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
            break;

        default:
            break;
        }
    }
    
    /**
     * Groups are fieldData's objects by index, and children are the strings of each object's
     * "二级行业" array.
     */
    class FieldListAdapter extends BaseExpandableListAdapter{

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildName(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The child id is (group + 1) × child, so group 2, child 3 gives 9. hasStableIds
            // returns false, so the list does not rely on these ids staying fixed.
            return (groupPosition + 1) * childPosition;
        }

        /**
         * A group without "二级行业", or one that raises a JSON error, reports zero children and
         * expands to nothing.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            try {
                JSONObject firsFieldJson = fieldData.getJSONObject(groupPosition);
                if(firsFieldJson != null){
                    if(firsFieldJson.has("二级行业")){
                        return firsFieldJson.getJSONArray("二级行业").length();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            if( fieldData != null ){
                try {
                    return fieldData.getJSONObject(groupPosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        
        public String getChildName(int groupPosition, int childPosition) {
            if(fieldData != null){
                try {
                    JSONObject firsFieldJson = fieldData.getJSONObject(groupPosition);
                    if(firsFieldJson != null){
                        if(firsFieldJson.has("二级行业")){
                            return firsFieldJson.getJSONArray("二级行业").getString(childPosition);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            return null;
        }

        @Override
        public int getGroupCount() {
            return fieldData != null ? fieldData.length() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }
        
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            
            if(convertView == null){
                convertView = LayoutInflater.from(MQChoiceFieldActivity.this).inflate(R.layout.mq_expendable_item_group, parent, false);
            }
            
            TextView title = (TextView) convertView.findViewById(R.id.tv_group_title);
            // If getGroup returns null or "一级行业" is missing, the title keeps whatever text a
            // recycled convertView already had.
            JSONObject firstField = (JSONObject) getGroup(groupPosition);
            if(firstField != null){
                try {
                    title.setText(firstField.getString("一级行业"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(MQChoiceFieldActivity.this).inflate(R.layout.mq_expendable_item_child, parent, false);
            }
            
            TextView fieldName = (TextView) convertView.findViewById(R.id.tv_child_title);
            ImageView choiceTag = (ImageView) convertView.findViewById(R.id.iv_choiced_tag);
            String name = getChildName(groupPosition, childPosition);
            fieldName.setText( name );
            
            // Both branches set visibility because convertView may be a recycled row still showing
            // an earlier mark; the match is exact string equality with selectedField.
            if(name.equals(selectedField)){
                choiceTag.setVisibility(View.VISIBLE);
            }else{
                choiceTag.setVisibility(View.INVISIBLE);
            }
            
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        
    }

}
