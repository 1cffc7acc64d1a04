/*
 * Lets the user pick a city from a letter-indexed list and returns it to the caller. initData
 * reads the earlier choice from the "city" extra, starts a location request, loads the city JSON
 * into CityListAdapter and wires up the letter index and scroll listeners. The location callbacks
 * then rewrite the adapter's first row with the located city or a failure label. Tapping a row
 * records selectedCity, and the title's back button returns its label as "cityName" with
 * RESULT_OK, or RESULT_CANCELED when no row was tapped.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.core.AMapLocException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.CityListAdapter;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.location.LocationCallback;
import com.alletix.MQ.core.location.LocationHelper;
import com.alletix.MQ.core.util.JsonLoader;
import com.alletix.MQ.core.widget.LetterView;
import com.alletix.MQ.entity.LabelInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择界面
 */
public class MQChoiceCityActivity extends MQActivitySupport implements LocationCallback {
    
	@ViewInject(R.id.mq_indexer_listView)
    ListView cityListView;
	
	@ViewInject(R.id.mq_indexer_letterView)
	LetterView letterView;
	
	@ViewInject(R.id.activity_main_title)
	private TextView titleText;
	
	/**
	 * These are built by initToast, which onCreate calls after initData, so they stay null until
	 * then.
	 */
	Toast toast;
    TextView toastText;
	
	@ViewInject(R.id.mq_indexer_viewOverlay)
    View overlayView;
	
	@ViewInject(R.id.mq_indexer_tvOverlay)
    TextView overlayText;
	
	private String selectedCityName;
	private LocationHelper cityLocator;
	CityListAdapter cityAdapter;
	private LabelInfo selectedCity;
	private JSONObject cityJson;
    
    /**
     * Both listeners are created along with the activity object and hold a reference to it;
     * initData attaches them only after the adapter exists.
     */
    private AbsListView.OnScrollListener scrollListener = new CityListScrollListener(this);
    
    private LetterView.OnLetterChangedListener letterListener = new CityLetterListener(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_indexer_list_layout);
		ViewUtils.inject(this);
		
		titleText.setText(R.string.regist_choice_city_title);
		initData();
        initToast();
	}
	
	@OnClick({R.id.left_back_btn})
    private void onButtonClick(View v){
	    if(cityLocator != null){
	        cityLocator.stopLocation();
	    }
	    
        // Only a row tap sets selectedCity. The preselected name from the intent does not, so
        // leaving without a tap returns RESULT_CANCELED.
        if(selectedCity != null){
            Intent intent = new Intent();
            intent.putExtra("cityName", selectedCity.getLabel());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        
        finish();
	}
	
	private void initData(){
	    Intent intent = getIntent();
	    if(intent != null){
	        selectedCityName = intent.getStringExtra("city");
	    }
	    
	    cityLocator = new LocationHelper(this);
	    cityLocator.requestLocation(this);
	    
	    try {
	        cityJson = JsonLoader.loadCitiesJson(this);
	        cityAdapter = new CityListAdapter(cityJson, this);
	        // Passes the incoming name so the adapter can mark it; when the extra is absent this
	        // is null.
	        cityAdapter.setSelectedCity(selectedCityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	    
	    // The letters come from the adapter's section titles, so the adapter has to be built
	    // first.
	    letterView.setLetters(cityAdapter.getSectionTitles());

        cityListView.setAdapter(cityAdapter);
		
		letterView.setOnLetterChangedListener(letterListener);
        cityListView.setOnScrollListener(scrollListener);
	}
	
	private void initToast() {
        toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(this).inflate(R.layout.mq_indexer_toast, null);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toastText = (TextView) toastView.findViewById(R.id.tvToast);
    }
    
    @OnItemClick(R.id.mq_indexer_listView)
    private void onCityItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 定位失败时第一项不可选
        if(cityAdapter.disableFirst && position == 0){
            return;
        }else{
            // The tapped row's LabelInfo becomes the result. Its label is pushed back to the
            // adapter so that notifyDataSetChanged redraws the mark on the new row.
            selectedCity = cityAdapter.getCity(position);
            cityAdapter.setSelectedCity(selectedCity.getLabel());
            cityAdapter.notifyDataSetChanged();
        }
    }
    
    
    @Override
    protected void onDestroy() {
        // The system back key and a destroy stop the locator too, not only the title's back button
        if (cityLocator != null) {
            cityLocator.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationSuccess(AMapLocation locationInfo) {
        // Row 0 holds the located city. Success re-enables it and strips every "市" from the
        // reported name, so "杭州市" shows as "杭州".
        LabelInfo currentCity = cityAdapter.getCity(0);
        cityAdapter.disableFirst = false;
        if(currentCity != null){
            currentCity.setLabel( locationInfo.getCity().replaceAll("市", "") );
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLocationFailed( AMapLocation locationInfo,  AMapLocException ex) {
        LabelInfo currentCity = cityAdapter.getCity(0);
        // Failure disables row 0 so that onCityItemClick ignores taps on it, relabels the row, and
        // posts the error text for the exception's code through showToastOnUiThread.
        cityAdapter.disableFirst = true;
        if(currentCity != null){
            currentCity.setLabel("定位失败!");
            cityAdapter.notifyDataSetChanged();
        }
        
        showToastOnUiThread(LocationHelper.getErrorMessage(ex.getErrorCode()));
    }

}
