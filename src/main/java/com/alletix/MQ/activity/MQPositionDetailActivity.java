/*
 * Shows one job position and its company from a parcelable "position" extra. It lets the user send
 * a resume, add or remove a favorite, share the position, and open the company or its map.
 * loadPosition fills every view once, sets the apply and favorite button states from the
 * position's status fields, and reports the share view to the server. The network actions go
 * through HttpHelper with callback classes that receive this activity plus a map of position id,
 * name and city. applyPosition is not called in this class; it is package-visible for code that
 * holds this activity.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.core.widget.BigImageToast;
import com.alletix.MQ.core.widget.UnderLineTextview;
import com.alletix.MQ.entity.MQCompanyInfo;
import com.alletix.MQ.entity.MQSimplePositionInfo;

import java.util.HashMap;

/**
 * 职位详情页面
 */
public class MQPositionDetailActivity extends MQActivitySupport {

    /**
     * Event names for trackEvent; SHARE_POSITION_EVENT is reported here after a successful share.
     */
    private static final String APPLY_POSITION_EVENT = "apply_position";
    private static final String COLLECT_POSITION_EVENT = "collect_position";
    private static final String SHARE_POSITION_EVENT = "share_position";
    private static final String CANCEL_COLLECT_POSITION_EVENT = "cancel_collect_position";
    /* 打开分享页面的请求码 */
    private static final int REQUEST_SHARE = 100;


    @ViewInject(R.id.activity_main_title)
    private TextView titleView;


    @ViewInject(R.id.iv_company_ad)
    private ImageView companyAdView;
    @ViewInject(R.id.imageview_company_logo)
    private ImageView companyLogoView;
    @ViewInject(R.id.tv_company_name)
    private TextView companyNameView;
    @ViewInject(R.id.tv_field_name)
    private TextView fieldNameView;
    @ViewInject(R.id.tv_company_detail)
    private TextView companyDetailView;

    @ViewInject(R.id.tv_position_name)
    private TextView positionNameView;
    @ViewInject(R.id.tv_position_salary)
    private TextView salaryView;

    @ViewInject(R.id.gridview_company_tags)
    private GridView tagsGridView;
    @ViewInject(R.id.tv_position_detail)
    private UnderLineTextview detailTextView;

    @ViewInject(R.id.tv_company_address)
    private TextView companyAddressView;

    @ViewInject(R.id.tab_send_assume)
    ImageButton sendAssumeButton;

    @ViewInject(R.id.tab_collect_position)
    ImageButton collectButton;

    @ViewInject(R.id.tab_share_position)
    private ImageButton shareButton;

    /**
     * Filled only by loadPosition from the intent; companyInfo is the company embedded in the
     * position, not a separate extra.
     */
    MQSimplePositionInfo positionInfo = null;
    private MQCompanyInfo companyInfo = null;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mq_position_detail_layout);
        ViewUtils.inject(this);

        // Runs right after injection because loadPosition writes straight into the injected views.
        loadPosition();
    }


    private void loadPosition() {
        Intent intent = getIntent();
        // Without a "position" extra, no view is filled and no share-view request is sent.
        if (intent != null && intent.hasExtra("position")) {
            positionInfo = intent.getParcelableExtra("position");

            companyInfo = positionInfo.getCompany();

            titleView.setText(companyInfo.getName());

            companyNameView.setText(companyInfo.getName());
            fieldNameView.setText(companyInfo.getField());
            // Nature and scale are joined by a tab; for example, "Private" and "100-500" show as
            // "Private\t100-500".
            companyDetailView.setText(String.format("%s\t%s", companyInfo.getNature(), companyInfo.getScale()));

            if (positionInfo != null) {
                positionNameView.setText(positionInfo.getPositionName());
                salaryView.setText(positionInfo.getSalary());
                detailTextView.setText(positionInfo.getDescription());
            }

            companyAddressView.setText(companyInfo.getAddress());

            // Tags are split on '-'; for example, "a-b-c" gives three grid cells. An empty label
            // splits into one empty string, so one empty cell is shown.
            String[] labels = companyInfo.getLabel().split("-");
            ArrayAdapter<String> tagsAdapter = new ArrayAdapter<String>(this, R.layout.mq_company_tag_item_layout, R.id.tv_company_tag, labels);
            tagsGridView.setAdapter(tagsAdapter);

            // 按标签数量设置网格高度, 每行 4 个
            ViewGroup.LayoutParams layoutParams = tagsGridView.getLayoutParams();
            // Row count is the tag count divided by four, rounded up, and capped at three rows.
            // For example, 6 tags give 2 rows, or dip2px(35) × 2; 13 or more tags still get 3
            // rows, so the extra tags are not given room.
            if (labels.length > 8) {
                layoutParams.height = com.yuntongxun.ecdemo.common.utils.DensityUtil.dip2px(35.0F) * 3;
            } else if (labels.length > 4) {
                layoutParams.height = com.yuntongxun.ecdemo.common.utils.DensityUtil.dip2px(35.0F) * 2;
            } else if (labels.length > 0) {
                layoutParams.height = com.yuntongxun.ecdemo.common.utils.DensityUtil.dip2px(35.0F);
            }

            tagsGridView.setLayoutParams(layoutParams);
            
            // Applying status 1 marks the apply button selected and makes it unclickable, so a
            // resume cannot be sent twice; any other status re-enables it.
            if(1==positionInfo.getApplyingStatus()){
            	sendAssumeButton.setSelected(true);
            	sendAssumeButton.setClickable(false);
            }else{
            	sendAssumeButton.setSelected(false);
            	sendAssumeButton.setClickable(true);
            }
            // Only favorite status 1 selects the button, while both 0 and -1 show it unselected;
            // handleClick uses the same values to choose between cancelling and adding.
            if (1 == positionInfo.getFavoriteStatus()) {
                collectButton.setSelected(true);
            } else {
                collectButton.setSelected(false);
            }
            
            // Sent only after the views are filled, and only when the network is connected (see
            // loadShareJob).
            loadShareJob(positionInfo.getId());
        }

        if (companyInfo != null) {
            if (!TextUtils.isEmpty(companyInfo.getAdvertisePic())) {
                // The ad image is decoded as RGB_565, which uses 2 bytes per pixel instead of
                // ARGB_8888's 4, and is bounded by the logo view's measured size; temp_image is
                // shown if loading fails.
                String ad_url = "http://203.0.113.10/" + companyInfo.getAdvertisePic();
                BitmapDisplayConfig config = new BitmapDisplayConfig();
                config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.temp_image));
                config.setBitmapConfig(Bitmap.Config.RGB_565);
                config.setBitmapMaxSize(new BitmapSize(companyLogoView.getMeasuredWidth(), companyLogoView.getMeasuredHeight()));
                BitmapLoader.getInstance().displayImageWithConfig(companyAdView, ad_url, config);
            }
            // The logo is requested only when its path is non-empty, and the path is appended to
            // the server base.
            if (!TextUtils.isEmpty(companyInfo.getIconUrl())) {
                String companyLogoUrl = "http://203.0.113.10/" + companyInfo.getIconUrl();
                BitmapLoader.getInstance().displayImage(companyLogoView, companyLogoUrl);
            }
        }


    }

    @OnClick({R.id.tv_company_address,R.id.company_info_layout,
    	R.id.left_back_btn, R.id.tab_send_assume, R.id.tab_collect_position, R.id.tab_share_position})
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.left_back_btn:
                finish();
                break;
            case R.id.company_info_layout:
            	  // A company whose attention status is -2 does not open its detail page; every
            	  // other status does.
            	  if(companyInfo.getAttentionStatus()!=-2){
                  Intent intent = new Intent(this, MQCompanyDetailActivity.class);
                  intent.putExtra("company", companyInfo);
                  openIntent(intent, false);
            	  }
                break;
            case R.id.tab_send_assume:
            	sendResume();
                break;
            case R.id.tab_collect_position:
                // Status 1 cancels the favorite and status 0 or -1 adds it; any other value makes
                // the tap do nothing.
                if (positionInfo.getFavoriteStatus() == 1) {
                    cancelFavorite();
                } else if (positionInfo.getFavoriteStatus() == 0 || positionInfo.getFavoriteStatus() == -1) {
                    addFavorite();
                }
                break;
            case R.id.tab_share_position:
            	// The detail text is city, position and salary in the form
            	// "city-position-(salary)"; for example, "Shanghai-Engineer-(10k)". The result
            	// comes back under REQUEST_SHARE.
            	if (positionInfo != null) {
                    Intent intent = new Intent(this, MQSharePositionChoiceGroupActivity.class);
                    intent.putExtra("positionId",positionInfo.getId());
                    intent.putExtra("jobShareUrl",positionInfo.getShareJobUrl());
                    intent.putExtra("detail", String.format("%s-%s-(%s)",
                    		positionInfo.getCity(), positionInfo.getPositionName(), positionInfo.getSalary()));
                    intent.putExtra("title", companyInfo.getName());
                    intent.putExtra("iconUrl", "http://203.0.113.10/"+companyInfo.getIconUrl());
                    openIntentForResult(intent, REQUEST_SHARE);
				}else {
					showToastOnUiThread("缺少数据无法分享职位信息");
				}
                break;
            case R.id.tv_company_address:
            	// An empty or null address shows a notice instead of opening the map screen.
            	if(TextUtils.isEmpty(companyInfo.getAddress())){
            		showToastById(R.string.notice_lose_company_address);
            	}else{
            	 Intent intent = new Intent(this,MQMapActivity.class);
                 intent.putExtra("companyInfo", companyInfo);
                 openIntent(intent, false);
            	}
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A share is tracked and the share button selected only when the share screen returns
    	// RESULT_OK.
    	if(resultCode==RESULT_OK){
    		if(requestCode==REQUEST_SHARE){
    			HashMap<String, String> map = new HashMap<String, String>();
                map.put("positionId", positionInfo.getId());
                map.put("positionName", positionInfo.getPositionName());
                map.put("workCity", positionInfo.getCity());
                map.put("result", "分享成功");
                trackEvent(SHARE_POSITION_EVENT, map);
                BigImageToast.show(this,R.drawable.image_share_succeed);
                
                // The selected state stays only for this screen instance; loadPosition never sets
                // it.
                shareButton.setSelected(true);
    		}
    	}
    }

    /**
     * Without a connection the call is skipped silently; otherwise ReadStatusCallback handles the
     * response.
     */
    private void loadShareJob(String jobId){
    	if (isNetworkConnected()) {
    		/*
    		 * jobId 职位id
    		 */
        	RequestParams params=new RequestParams();
    		params.addQueryStringParameter("jobId", jobId);
        	HttpHelper.getWithParams("http://203.0.113.10/mShareServlet?action=mviewShareJob", params, new ReadStatusCallback(this));
		}
    }
    
    /**
     * Requests the user's resume with no parameters; ResumeSubmitCallback receives the tracking
     * map and this activity, which exposes applyPosition.
     */
    private void sendResume(){
    	HashMap<String, String> map = new HashMap<String, String>();
        map.put("positionId", positionInfo.getId());
        map.put("positionName", positionInfo.getPositionName());
        map.put("workCity", positionInfo.getCity());
        showDataLoading();
        HttpHelper.get("http://203.0.113.10/mResumeServlet?action=mresume",
       		 new ResumeSubmitCallback(this,map));
    }
   
    /**
     * 申请职位
     */
	final void applyPosition() {
		// Sends both the job id and the company id as query parameters, and passes the tracking
		// map to ApplyPositionCallback for its event report.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("positionId", positionInfo.getId());
		map.put("positionName", positionInfo.getPositionName());
		map.put("workCity", positionInfo.getCity());
		 showDataLoading();
		 RequestParams params=new RequestParams();
		 params.addQueryStringParameter("jobId", positionInfo.getId());
		 params.addQueryStringParameter("companyId",String.valueOf(companyInfo.getId()));
		 HttpHelper.getWithParams("http://203.0.113.10/mApplyingServlet?action=mapplyingJob", params,
        		 new ApplyPositionCallback(this,map));
	}
	
	/**
	 * The endpoint depends on status: -1 uses add and 0 uses add-again. handleClick only calls
	 * this method for those two values, so a URL is always chosen.
	 */
	private void addFavorite(){
		showDataLoading();
		String url=null;
		if(positionInfo.getFavoriteStatus() == -1){
			url="http://203.0.113.10/mFavoriteServlet?action=maddFavorite";
		}else if(positionInfo.getFavoriteStatus() == 0){
			url="http://203.0.113.10/mFavoriteServlet?action=magainFavorite";
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("positionId", positionInfo.getId());
        map.put("positionName", positionInfo.getPositionName());
        map.put("workCity", positionInfo.getCity());
        
        RequestParams params=new RequestParams();
		params.addQueryStringParameter("jobId", positionInfo.getId());
		HttpHelper.getWithParams(url, params, new CollectPositionCallback(this,map));
		
	}
    
    /**
     * Removes the favorite through the cancel endpoint, using the same job id parameter and
     * tracking map as addFavorite.
     */
    private void cancelFavorite(){
    	HashMap<String, String> map = new HashMap<String, String>();
        map.put("positionId", positionInfo.getId());
        map.put("positionName", positionInfo.getPositionName());
        map.put("workCity", positionInfo.getCity());
        
    	showDataLoading();
    	RequestParams params=new RequestParams();
		params.addQueryStringParameter("jobId", positionInfo.getId());
    	HttpHelper.getWithParams("http://203.0.113.10/mFavoriteServlet?action=mcancelFavorite", params, new CancelCollectPositionCallback(this,map));
    }


}
