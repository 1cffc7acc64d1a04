/*
 * Edits the remark name (alias) of a contact passed in as the "person" parcelable extra, and
 * submits it when the user leaves through the back button. onCreate fills the input with the
 * existing alias, or with the nickname when no alias is set. onBackClick cancels when there is no
 * person, when the text is empty or when it equals the stored alias. Otherwise submitAlias sends
 * the alias and EditPersonCallback handles the reply.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

/**
 * 编辑联系人备注
 */
public class MQCircleEditPersonActivity extends MQActivitySupport {
    @ViewInject(value = R.id.et_input_view)
    private EditText inputView;
    @ViewInject(R.id.activity_main_title)
    protected TextView titleView;

    /**
     * Null when the intent has no "person" extra; onBackClick then always cancels.
     */
    private MQFriendInfo person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_edit_input_layout);
        ViewUtils.inject(this);
        titleView.setText(R.string.input_alisa_title);

        Intent intent = getIntent();
        if (intent != null) {
            person = intent.getParcelableExtra("person");
            if (person != null) {
                // An empty or null alias falls back to the nickname for display.
                String alias = TextUtils.isEmpty(person.getAlias()) ? person.getNickName() : person
                        .getAlias();
                inputView.setText(alias);
                // Cursor goes to the end of the preloaded text.
                inputView.setSelection(alias.length());
            }
        }
    }

    @OnClick(R.id.left_back_btn)
    private void onBackClick(View view) {
        if (view.getId() == R.id.left_back_btn) {
            if (person != null) {
                // The text is not trimmed here, so any change in whitespace counts as a new alias.
                String alias = inputView.getText().toString();
                if (TextUtils.isEmpty(alias) || alias.equals(person.getAlias())) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    submitAlias(alias);
                }
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void submitAlias(String alias) {
        showDataLoading();
        // A GET request carrying the contact's userId and the encoded alias.
        String url = "http://203.0.113.12/mFriendServlet?action=maddAlias";
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("userId", person.getUserId());
        param.addQueryStringParameter("alias", HttpHelper.urlEncode(alias));
        HttpHelper.getWithParams(url, param, new EditPersonCallback(this, alias));
    }
}
