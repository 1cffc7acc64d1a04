/*
 * Lets the user type a group name and, when leaving through the back button, either creates a new
 * group or renames an existing one on the server. onCreate reads the "editType" extra, defaulting
 * to TYPE_ADD; for a rename it also reads the current name and id and preloads the name into the
 * input. onBackClick trims the input and cancels on empty text. For an add it first looks in the
 * local database for a group with the same name, and for a rename it skips the request when the
 * name is unchanged. addGroup and renameGroup show a loading notice, post the URL-encoded name and
 * leave the reply to their callbacks.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;

import java.util.List;

/**
 * 创建/编辑群组
 */
public class MQCircleEditGroupActivity extends MQActivitySupport {
    /**
     * Decides which branch onBackClick takes. Only TYPE_ADD and TYPE_RENAME are acted on: with any
     * other value the title is left unset and a non-empty name leads to no action.
     */
    private int editType = 0;
    /**
     * Name and id passed in for a rename; onBackClick compares this name with the edited text to
     * detect that nothing changed.
     */
    private String groupName;
    private String groupId;
    public static final int TYPE_RENAME = 2;
    public static final int TYPE_ADD = 1;

    @ViewInject(value = R.id.et_input_view)
    private EditText inputView;

    @ViewInject(R.id.activity_main_title)
    protected TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_edit_input_layout);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        editType = intent.getIntExtra("editType", TYPE_ADD);
        if (editType == TYPE_ADD) {
            titleView.setText(R.string.add_new_group_title);
        } else if (editType == TYPE_RENAME) {
            groupName = intent.getStringExtra("groupName");
            groupId = intent.getStringExtra("groupId");
            inputView.setText(groupName);
            // Puts the cursor after the preloaded name so typing continues from its end.
            inputView.setSelection(groupName.length());
            titleView.setText(R.string.rename_group_title);
        }
        inputView.requestFocus();
    }

    @OnClick(R.id.left_back_btn)
    private void onBackClick(View view) {
        if (view.getId() == R.id.left_back_btn) {
            // This trimmed local shadows the field of the same name, which stays reachable as
            // this.groupName and still holds the name passed in.
            String groupName = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(groupName)) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                if (editType == TYPE_ADD) {
                    DbUtils db = DbClient.getDbUtils(getApplicationContext());
                    List<CircleGroupInfo> groups = null;
                    // The duplicate check matches the exact name in the local database. If the
                    // query throws, groups stays null and the add goes ahead.
                    try {
                        groups = db.findAll(Selector.from(CircleGroupInfo.class)
                                .where("groupName", "=", groupName));
                    } catch (DbException e) {
                        e.printStackTrace();
                    } finally {
                        if (groups != null && groups.size() > 0) {
                            showToastOnUiThread("已存在同名的分组");
                            setResult(RESULT_CANCELED);
                            finish();
                        } else {
                            addGroup(groupName);
                        }
                    }
                } else if (editType == TYPE_RENAME) {
                    // For example, "Work" edited to " Work " trims to "Work", equals the old name,
                    // and so closes with RESULT_CANCELED without sending a request.
                    if (groupName.equals(this.groupName)) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        renameGroup(groupId, groupName);
                    }
                }
            }
        }
    }

    private void addGroup(String groupName) {
        showLoading(getString(R.string.notice_submiting_message));
        String txt = groupName;
        RequestParams param = new RequestParams();
        // The name is URL-encoded by HttpHelper before it is added as a query parameter.
        param.addQueryStringParameter("groupName", HttpHelper.urlEncode(txt));
        String url = "http://203.0.113.12/mGroupServlet?action=maddGroup";
        HttpHelper.post(url, param, new AddGroupCallback(this, groupName));
    }

    private void renameGroup(String groupId, String groupName) {
        showLoading(getString(R.string.notice_submiting_message));
        String txt = groupName;
        RequestParams param = new RequestParams();
        // The id goes unencoded, as it was received from the intent.
        param.addQueryStringParameter("groupId", groupId);
        param.addQueryStringParameter("groupName", HttpHelper.urlEncode(txt));
        String url = "http://203.0.113.12/mGroupServlet?action=meditGroup";
        HttpHelper.post(url, param, new EditGroupCallback(this, groupId, groupName));
    }
}
