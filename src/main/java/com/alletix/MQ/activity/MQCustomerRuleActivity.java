/*
 * Displays the terms-of-service screen from its layout and closes when the back button is tapped.
 * onCreate sets the layout before injecting views, because the annotated fields are looked up in
 * the content view and would not be found before it is set.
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
 * 服务条款Activity
 */
public class MQCustomerRuleActivity extends MQActivitySupport {

    @ViewInject(value = R.id.tv_customer_rule_content)
    private TextView ruleContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_customer_rule_layout);
        ViewUtils.inject(this);
    }

    @OnClick(R.id.left_back_btn)
    private void onBackClick(View view) {
        finish();
    }

}
