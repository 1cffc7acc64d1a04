/*
 * Shows the app's about screen. After the layout is set and views are injected, it fills in the
 * title and a version line built from AppNavigator.getVersion(), and routes clicks either to
 * closing the screen or to opening MQUserRuleActivity.
 */
package com.alletix.MQ.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;

/**
 * 关于页面
 */
public class MQAboutActivity extends MQActivitySupport {
    
    @ViewInject(R.id.tv_app_version)
    private TextView versionText;
    
    @ViewInject(R.id.activity_main_title)
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_about);
        // Injection must run after setContentView, because the annotated views are looked up in
        // the inflated layout; setting text before this would hit null fields.
        ViewUtils.inject(this);
        
        titleText.setText("关于星语");
        versionText.setText("星语" + com.yuntongxun.ecdemo.common.AppNavigator.getVersion() );
    }
    
    @OnClick({R.id.left_back_btn, R.id.layout_user_rule})
    private void onButtonClick(View v){
        if(v.getId() == R.id.left_back_btn){
            finish();
        } else if(v.getId() == R.id.layout_user_rule){
            openActivity(MQUserRuleActivity.class,false);
        }
    }
}
