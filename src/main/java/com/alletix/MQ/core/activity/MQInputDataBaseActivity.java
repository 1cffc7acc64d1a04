/*
 * Base activity for a single text-input screen: onCreate inflates the shared input layout, binds
 * the title, input field and back button, then calls onInitViews so subclasses can fill in the
 * views. A tap on the back button goes through InputClickListener to onInputSubmit with the
 * field's current text.
 */
package com.alletix.MQ.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletix.MQ.R;

public abstract class MQInputDataBaseActivity extends MQActivitySupport {

    private ImageView backButton;

    private TextView titleView;

    /**
     * Package-private so InputClickListener can read its text.
     */
    EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_edit_input_layout);
        titleView = (TextView) findViewById(R.id.activity_main_title);
        inputView = (EditText) findViewById(R.id.et_input_view);
        backButton = (ImageView) findViewById(R.id.left_back_btn);
        backButton.setOnClickListener(new InputClickListener(this));
        onInitViews();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public EditText getInputView() {
        return inputView;
    }

    protected abstract void onInitViews();

    protected abstract void onInputSubmit(View view, String input);

}
