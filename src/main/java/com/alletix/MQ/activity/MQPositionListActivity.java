/*
 * Lists the positions of companies the user follows. The response holds one entry per company,
 * each with a "company" object and a "jobs" array. Every job becomes an MQSimplePositionInfo that
 * shares one MQCompanyInfo built for its entry. The adapter and the loader share the positions
 * list, which is cleared and refilled in place on each loadData, and errors are shown through
 * showToastOnUiThread.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;
import android.view.View;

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
 * 职位关注页面,关注的公司会把公司下面的职位更新到自己的这边
 */
public class MQPositionListActivity extends MQRefreshableListBaseActivity {

	 ArrayList<MQSimplePositionInfo> positions=new ArrayList<MQSimplePositionInfo>();
    SimplePositionAdapter positionAdapter;

    private void loadPositions(){
      String path=String.format("%s/%s", "http://203.0.113.10","/mJobServlet?action=mdirAttentionJobs");
      String error="";
      try {
		JSONObject obj=JsonHttpClient.requestJson(HttpRequest.HttpMethod.GET, path, null);
		LogUtils.i("position obj = "+obj);
			if(obj.optInt("errCode")==0){
				// A missing data array takes the message path; an empty array clears the list
				// without any toast.
				JSONArray array= obj.optJSONArray("data");
        	    if(array!=null){
        	        positions.clear();
        	    if(array!=null&&array.length()>0){
        	        // 每一项是一个公司及其下的职位列表
        	    	for(int i=0;i<array.length();i++){
            			JSONObject legObject=array.optJSONObject(i);
            			// Both getJSON calls throw JSONException when their key is absent, which
            			// aborts the remaining entries with the generic error and keeps the
            			// positions already added.
            			JSONArray subArray=legObject.getJSONArray("jobs");
            			JSONObject corpObject=legObject.getJSONObject("company");
            			// A company with no jobs adds nothing, so it does not appear in the list.
            			if(subArray!=null&&subArray.length()>0){
       				         MQCompanyInfo companyInfo=new MQCompanyInfo();
       						 companyInfo.setAdvertisePic(corpObject.optString("advertisePic", ""));
       						 companyInfo.setId(corpObject.optInt("id"));
       						 companyInfo.setAddress(corpObject.optString("address", ""));
	       					 companyInfo.setName(corpObject.optString("name", ""));
	    	                 companyInfo.setField(corpObject.optString("field", ""));
	    	                 companyInfo.setNature(corpObject.optString("nature", ""));
	    	                 companyInfo.setCity(corpObject.optString("city", ""));
	    	                 companyInfo.setScale(corpObject.optString("scale", ""));
	    	                 companyInfo.setProfile(corpObject.optString("profile", ""));
	    	                 // Dots become dashes so the detail page's split("-") yields the tags;
	    	                 // for example, "a.b" becomes "a-b" and then ["a","b"].
	    	                 companyInfo.setLabel(corpObject.optString("label", "").replace('.', '-'));
	    	                 companyInfo.setIconUrl(corpObject.optString("iconUrl", ""));
	    	                 // Attention status is fixed at 1 for every company in this list,
	    	                 // regardless of the response.
	    	                 companyInfo.setAttentionStatus(1);
	    	                 
			                 for(int j=0;j<subArray.length();j++){
			        			 MQSimplePositionInfo positionInfo=new MQSimplePositionInfo();
			        			 JSONObject jsonObject=subArray.getJSONObject(j);
			        			 positionInfo.setCompany(companyInfo);
			        			 positionInfo.setShareJobUrl(jsonObject.optString("shareJob", "").replace("\\", ""));
			        			 positionInfo.setDescription(jsonObject.optString("description"));
			        			 
			        			 // Missing status fields default to 0; for example, an absent
			        			 // favoriteStatus lets the detail page offer add-again.
			        			 positionInfo.setApplyingStatus(jsonObject.optInt("applyingStatus",0));
			        			 positionInfo.setFavoriteStatus(jsonObject.optInt("favoriteStatus", 0));
			        			 positionInfo.setViewStatus(jsonObject.optInt("viewStatus", 0));
			        			 
			        			 positionInfo.setId(jsonObject.optString("id"));
			                     positionInfo.setPositionName(jsonObject.optString("position"));
			                     positionInfo.setSalary(jsonObject.optString("salary"));
			                     positionInfo.setCity(jsonObject.optString("city"));
			                     positionInfo.setDate(jsonObject.optString("date"));
			                     positions.add(positionInfo);
			        		 }
    		           }
    	                  
         			  }
        	 
        	    }
        	      
        	    }else{
        	    	error=obj.optString("message");
				}
		    
		}else{
			error=obj.optString("message");
		}
        	  
			} catch (JSONException e) {
				e.printStackTrace();
				error="获取数据失败";
			}finally {
				 if(!TextUtils.isEmpty(error)){
					  showToastOnUiThread(error);
				  }
			}
      }
    
    
    
    @Override
    public void onInitViews() {
    	   // The adapter wraps the same list that loadPositions refills, so the adapter is created
    	   // only once, here.
    	   positionAdapter = new SimplePositionAdapter(positions,this);
    	   setAdapter(positionAdapter);
    	   getTitleView().setText(getString(R.string.circle_company_title));
    	   getListView().setOnItemClickListener(new PositionListItemClickListener(this));
    }
    
    @OnClick(R.id.left_back_btn)
    private void onBackClick(View view) {
    	finish();
    }
    
    @Override
    protected void loadData() {
	    // Called by the base class whenever the list has to load or refresh.
	    loadPositions();
    }
	
}
