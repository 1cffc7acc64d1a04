/*
 * Shows a one-field input screen. The caller sets the title and the hint through the edit_title
 * and edit_hint extras, and the OK button returns the trimmed text as "result" with RESULT_OK.
 */
package com.yuntongxun.ecdemo.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;

/**
 * 输入一项文字: 标题 edit_title, 提示 edit_hint; 确定后以 "result" 返回输入的文字
 */
public class EditConfigureActivity extends MQActivitySupport implements View.OnClickListener {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_configure_activity);
        ((TextView) findViewById(R.id.activity_main_title)).setText(getIntent().getStringExtra("edit_title"));
        editText = (EditText) findViewById(R.id.edittext);
        editText.setHint(getIntent().getStringExtra("edit_hint"));
        findViewById(R.id.left_back_btn).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back button also lands here but skips setResult. The caller then sees
        // RESULT_CANCELED with no data, which MobileContactFragment's RESULT_OK check passes over.
        if (view.getId() == R.id.btn_ok) {
            setResult(RESULT_OK, new Intent().putExtra("result", editText.getText().toString().trim()));
        }
        finish();
    }
}
