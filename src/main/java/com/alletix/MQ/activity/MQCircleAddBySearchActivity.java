/*
 * Shows friend search results in the base list. initList binds FriendListAdapter to friendList,
 * then picks a search from the "type" extra. SEARCH_BY_KEYWORDS looks up the "keywords" text as a
 * mobile number, and SEARCH_BY_CONDITION sends city, field and position; any other value,
 * including the default 0, starts no request. Each search shows the loading state and hands the
 * response to its own callback, which receives this activity.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.FriendListAdapter;
import com.alletix.MQ.core.activity.MQListBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;

/**
 * 按条件查找界面
 */
public class MQCircleAddBySearchActivity extends MQListBaseActivity {
    
    public static final int SEARCH_BY_KEYWORDS = 100;
    
    public static final int SEARCH_BY_CONDITION = 101;
    
    private int searchType;
    
    FriendListAdapter friendAdapter = null;
    
    /**
     * The list shown by the adapter; this same object is handed to FriendListAdapter.
     */
    ArrayList<MQFriendInfo> friendList = new ArrayList<>();
    
    @Override
    public void onInitViews() {
        initList();
    }
    
    private void initList(){
        getTitleView().setText("添加好友");
        
        friendAdapter = new FriendListAdapter(friendList, this);
        getListView().setAdapter(friendAdapter);
        
        // Item clicks go to SearchResultItemClickListener, which receives this activity.
        getListView().setOnItemClickListener( new SearchResultItemClickListener(this));
        
        Intent intent = getIntent();
        if(intent != null){
            searchType = intent.getIntExtra("type", 0);
        }
        
        if(searchType == SEARCH_BY_KEYWORDS){
            String mobile = intent.getStringExtra("keywords");
            searchByMobile(mobile);
        }else if(searchType == SEARCH_BY_CONDITION){
            String city = intent.getStringExtra("city");
            String field = intent.getStringExtra("field");
            String position = intent.getStringExtra("position");
            searchByCombination(city, field, position);
        }
    }
    
    private void searchByMobile(String mobile){
        showDataLoading();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("mobile", mobile);
        HttpHelper.getWithParams("http://203.0.113.10/mUserServlet?action=mfindByMobile", params, new SearchFriendsCallback(this));
    }
    
    private void searchByCombination(String city,String field,String position){
        showDataLoading();
        RequestParams params = new RequestParams();
        // Each condition value is run through HttpHelper.urlEncode before it is added, while the
        // mobile lookup adds its value unchanged.
        params.addQueryStringParameter("city", HttpHelper.urlEncode(city));
        params.addQueryStringParameter("field", HttpHelper.urlEncode(field));
        params.addQueryStringParameter("position", HttpHelper.urlEncode(position));
        HttpHelper.getWithParams("http://203.0.113.10/mUserServlet?action=mfindByCombination", params, new SearchFriendsLoadCallback(this));
    }
    
    @OnClick(R.id.left_back_btn)
    private void onButtonClick(View v){
        if(v.getId() == R.id.left_back_btn){
            finish();
        }
    }
    
}
