/*
 * Collects search conditions (city, industry and, for friend searches, a position) and launches
 * the matching result screen. The "searchResultType" extra picks company or friend mode, which
 * hides or shows the position row. Each condition row opens a picker for a result:
 * MQChoiceCityActivity returns "cityName", MQChoiceFieldActivity (opened without extras, so in
 * select mode) returns "fieldName", and MQEditDataActivity returns "callBackData".
 * onActivityResult writes these into the text views, which the search button reads back, checks
 * for emptiness, logs with trackEvent and forwards.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;

import java.util.HashMap;

/**
 * 按条件搜索
 */
public class MQCircleAddByConditionActivity extends MQActivitySupport {
    
    public static final int SEARCH_COMPANY_TYPE = 101;
    public static final int SEARCH_FRIEND_TYPE = 102;
    
    /**
     * Event keys passed to trackEvent, one for each search mode.
     */
    private static final String FRIEND_CONDITIONS_KEY = "search_friend_conditions";
    private static final String COMPANY_CONDITION_KEY = "search_company_condition";
    
    @ViewInject(R.id.activity_main_title)
    private TextView titleText;
    
    @ViewInject(R.id.right_other_btn)
    private ImageButton rightButton;
    
    @ViewInject(R.id.tv_field_name)
    private TextView fieldText;
    
    @ViewInject(R.id.tv_position_name)
    private TextView positionText;
    
    @ViewInject(R.id.tv_city_name)
    private TextView cityText;
    
    @ViewInject(R.id.layout_choice_position)
    private RelativeLayout positionLayout;
    
    /**
     * Each request code ties a returned result to the text view it fills in onActivityResult.
     */
    private final int FIELD_REQUEST_CODE = 1;
    private final int CITY_REQUEST_CODE = 3;
    private final int POSITION_REQUEST_CODE = 5;
    
    /**
     * Friend mode is the default and is kept when the extra is absent.
     */
    private int searchResultType = SEARCH_FRIEND_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_circle_add_by_condition_layout);
        ViewUtils.inject(this);
        
        titleText.setText(R.string.add_by_condition_title);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.top_search_selector);
        
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("searchResultType")){
            searchResultType = intent.getIntExtra("searchResultType", SEARCH_FRIEND_TYPE);
        }
        
        // The position row is shown only in friend mode, since only the friend search requires a
        // position.
        if(searchResultType == SEARCH_COMPANY_TYPE){
            positionLayout.setVisibility(View.GONE);
        }else if(searchResultType == SEARCH_FRIEND_TYPE){
            positionLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @OnClick({R.id.layout_choice_field,R.id.right_other_btn,R.id.left_back_btn,R.id.layout_choice_city,R.id.layout_choice_position})
    private void onButtonClick(View v){
        switch (v.getId()) {
        case R.id.left_back_btn:
            finish();
            break;
            
        case R.id.layout_choice_city:
            // No current city is passed, so the city picker opens with nothing preselected.
            openActivityForResult(MQChoiceCityActivity.class, CITY_REQUEST_CODE);
            break;
            
        case R.id.layout_choice_field:
            openActivityForResult(MQChoiceFieldActivity.class, FIELD_REQUEST_CODE);
            break;    
            
        case R.id.right_other_btn:
            if(searchResultType == SEARCH_COMPANY_TYPE){
                // Conditions live only in the text views, so an empty view means that picker never
                // returned a value, and the toast stops the search.
                if(TextUtils.isEmpty(cityText.getText().toString()) || TextUtils.isEmpty(fieldText.getText().toString())){
                    showToastOnUiThread("请设置所有查找条件");
                    return;
                }else {
                    
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("type", "searchCompany");
                    data.put("city", cityText.getText().toString());
                    data.put("field", fieldText.getText().toString());
                    
                    trackEvent(COMPANY_CONDITION_KEY, data);
                    
                    Intent intent = new Intent(MQCircleAddByConditionActivity.this,MQCircleSearchCompanyResultActivity.class);
                    intent.putExtra("city", cityText.getText().toString());
                    intent.putExtra("field", fieldText.getText().toString());
                    // A company search goes to MQCircleSearchCompanyResultActivity with "city" and
                    // "field".
                    openIntent(intent, false);
                }
            }else if(searchResultType == SEARCH_FRIEND_TYPE){
                if(TextUtils.isEmpty(cityText.getText().toString()) || TextUtils.isEmpty(fieldText.getText().toString())  || TextUtils.isEmpty(positionText.getText().toString())){
                    showToastOnUiThread("请设置所有查找条件");
                    return;
                }else {
                    
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("type", "searchFriend");
                    data.put("city", cityText.getText().toString());
                    data.put("field", fieldText.getText().toString());
                    data.put("position", positionText.getText().toString());
                    
                    trackEvent(FRIEND_CONDITIONS_KEY, data);
                    
                    Intent intent = new Intent(MQCircleAddByConditionActivity.this,MQCircleAddBySearchActivity.class);
                    intent.putExtra("city", cityText.getText().toString());
                    intent.putExtra("field", fieldText.getText().toString());
                    intent.putExtra("position", positionText.getText().toString());
                    // SEARCH_BY_CONDITION makes MQCircleAddBySearchActivity run its combination
                    // search with these three extras.
                    intent.putExtra("type", MQCircleAddBySearchActivity.SEARCH_BY_CONDITION);
                    openIntent(intent, false);
                }
            }
            break;
        case R.id.layout_choice_position:
            Intent intent = new Intent(MQCircleAddByConditionActivity.this,MQEditDataActivity.class);
            // The current position text is passed to the editor as its starting value.
            intent.putExtra("activityTitle", "职位");
            intent.putExtra("inputBarDefaultData", positionText.getText().toString());
            startActivityForResult(intent, POSITION_REQUEST_CODE);
            break;

        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Data is read only on RESULT_OK, and MQChoiceCityActivity and MQChoiceFieldActivity send
        // that only with their result extra attached. Any other result leaves the text unchanged.
        if(resultCode == RESULT_OK){
            if(requestCode == CITY_REQUEST_CODE ){
                cityText.setText( data.getStringExtra("cityName") );
            }else if(requestCode == FIELD_REQUEST_CODE){
                fieldText.setText( data.getStringExtra("fieldName") );
            }else if(requestCode == POSITION_REQUEST_CODE){
                positionText.setText( data.getStringExtra("callBackData") );
            }
        }
    };
}
