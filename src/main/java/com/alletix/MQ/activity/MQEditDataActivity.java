/*
 * Provides a generic single-field input screen on top of MQInputDataBaseActivity. The caller sets
 * the title, the hint and the starting text through the public extra keys. On submit, the entered
 * value is returned with RESULT_OK under EXTRA_CALLBACK_DATA and the screen closes.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;

import com.alletix.MQ.appFramework.transit.CacheKeys;
import com.alletix.MQ.core.activity.MQInputDataBaseActivity;

public class MQEditDataActivity extends MQInputDataBaseActivity{
    
    public static final String EXTRA_CALLBACK_DATA = "callBackData";
    public static final String EXTRA_ACTIVITY_TITLE = "activityTitle";
    public static final String EXTRA_INPUT_HINT = "inputBarHint";
    public static final String EXTRA_INPUT_DEFAULT_DATA = "inputBarDefaultData";
    
    @Override
    protected void onInitViews() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_ACTIVITY_TITLE)) {
                getTitleView().setText(intent.getStringExtra(EXTRA_ACTIVITY_TITLE));
            }
            
            // Falls back to a Chinese prompt asking for a keyword when the caller passes no hint.
            String hint = "请输入关键字";
            if (intent.hasExtra(EXTRA_INPUT_HINT)) {
                hint = intent.getStringExtra(EXTRA_INPUT_HINT);
            }
            getInputView().setHint(hint);
            if (intent.hasExtra(EXTRA_INPUT_DEFAULT_DATA)) {
                getInputView().setText(intent.getStringExtra(EXTRA_INPUT_DEFAULT_DATA));
                // Places the cursor after the prefilled text, so typing continues at its end.
                getInputView().setSelection(getInputView().getText().length());
            }
        }
        
    }

    @Override
    protected void onInputSubmit(View v, String value) {
        Intent intent = new Intent();
        // The value goes through CacheKeys.nullToEmpty before it is put into the result intent the
        // caller receives.
        intent.putExtra(EXTRA_CALLBACK_DATA, CacheKeys.nullToEmpty(value));
        setResult(RESULT_OK, intent);
        finish();
    }
}
