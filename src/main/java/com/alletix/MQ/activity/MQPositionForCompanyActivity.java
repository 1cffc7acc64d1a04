/*
 * Lists the job positions of one company, passed in as a parcelable "company" extra. onInitViews
 * sets the title, an adapter over the shared positions list and an item click listener. When the
 * base class calls loadData, loadPositions makes a blocking JSON request, rebuilds the list in
 * place and shows any server or parse error through showToastOnUiThread.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.SimplePositionAdapter;
import com.alletix.MQ.appFramework.http.JsonHttpClient;
import com.alletix.MQ.core.activity.MQRefreshableListBaseActivity;
import com.alletix.MQ.entity.MQCompanyInfo;
import com.alletix.MQ.entity.MQSimplePositionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 企业的职位列表页面
 *
 */
public class MQPositionForCompanyActivity extends MQRefreshableListBaseActivity {

	private MQCompanyInfo company;
	
	/**
	 * The adapter holds this same list object, so loadPositions clears and refills it in place
	 * rather than replacing it.
	 */
	ArrayList<MQSimplePositionInfo> positions=new ArrayList<MQSimplePositionInfo>();
	
	private void loadPositions(){
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("companyId", String.valueOf(company.getId()));
		// Stays empty on success, so the finally block shows a toast only when a server message or
		// parse failure set it.
		String error="";
		try {
			JSONObject object=JsonHttpClient.requestJson(HttpRequest.HttpMethod.GET, "http://203.0.113.10//mJobServlet?action=mdirJob", params);
			LogUtils.i("position obj = "+object);
			// optInt returns 0 when errCode is missing, so a response without that field counts as
			// success.
			if(object.optInt("errCode")==0){
				JSONArray array=object.optJSONArray("data");
					// The list is cleared as soon as the request succeeds, so a success without a
					// data array leaves an empty list and shows the server message.
					positions.clear();
					if(array!=null){
						for(int i=0;i<array.length();i++){
							JSONObject jsonObject=array.getJSONObject(i);
							 MQSimplePositionInfo positionInfo=new MQSimplePositionInfo();
							 positionInfo.setId(jsonObject.optString("id"));
							 // Removes every backslash from the share link; for example, "a\/b"
							 // becomes "a/b".
							 positionInfo.setShareJobUrl(jsonObject.optString("shareJob", "").replace("\\", ""));
							 positionInfo.setDescription(jsonObject.optString("description", ""));
	                         positionInfo.setPositionName(jsonObject.optString("position", ""));
	                         positionInfo.setSalary(jsonObject.optString("salary", ""));
	                         positionInfo.setDate(jsonObject.optString("date", ""));
	                         
	                         // A missing favoriteStatus becomes 0; applyingStatus is not read
	                         // here, so it keeps the entity's default value.
	                         positionInfo.setFavoriteStatus(jsonObject.optInt("favoriteStatus"));
	                         positionInfo.setCity(jsonObject.optString("city", ""));
								// Every position points at the same company object that came from
								// the intent.
								positionInfo.setCompany(company);
                         
							 positions.add(positionInfo);
						}
					}else{
						// 没有职位数据时才提示服务端消息
						error=object.optString("message");
					}
				}else{
					error=object.optString("message");
				}
		} catch (JSONException e) {
			// Raised by getJSONObject when an array item is not an object; items parsed before it
			// stay in the list.
			e.printStackTrace();
			error = "获取企业职位失败";
		}finally{
			if(!TextUtils.isEmpty(error)){
				showToastOnUiThread(error);
			}
		}
	}
	
	
	@OnClick(R.id.left_back_btn)
    private void onBackClick(View view) {
    	finish();
    }
	
	@Override
	public void onInitViews() {
		Intent intent=getIntent();
		// Without a "company" extra, no adapter or click listener is set and the title is left
		// unchanged.
		if(intent!=null&& intent.hasExtra("company")){
			company=intent.getParcelableExtra("company");
			getTitleView().setText(company.getName());
		    SimplePositionAdapter adapter=new SimplePositionAdapter(positions, this);
	    	setAdapter(adapter);
	    	getListView().setOnItemClickListener(new CompanyPositionItemClickListener(this));
		}
	}

	@Override
	protected void loadData() {
		loadPositions();
	}

}
