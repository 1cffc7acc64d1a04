/*
 * Lists friend entries, optionally for one group, and lets the user accept a request or start a
 * new one. onInitViews reads an integer "groupId" extra, attaches FriendRequestAdapter to the
 * shared friends list and calls loadFriends, whose reply goes to NewFriendsCallback.
 * onOperationClick branches on the tapped person's relation status: 0 accepts at once, and -1
 * opens an input confirmation dialog that hands the person to FriendRequestListener. A RESULT_OK
 * for REQUEST_ADD_FRIEND reloads the list.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.FriendRequestAdapter;
import com.alletix.MQ.core.activity.MQListBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.entity.MQFriendInfo;

import java.util.ArrayList;

public class MQCircleNewFriendsActivity extends MQListBaseActivity implements
        FriendRequestAdapter.OnItemOperationListener {
    static final String TAG = MQCircleNewFriendsActivity.class.getSimpleName();

    /**
     * Backing list shared with the adapter; onOperationClick indexes it by list position.
     */
    ArrayList<MQFriendInfo> friends = new ArrayList<MQFriendInfo>();
    FriendRequestAdapter adapter;
    static final int REQUEST_ADD_FRIEND = 10002;
    private String groupId;

    @Override
    public void onInitViews() {
        getTitleView().setText(R.string.circle_new_friend_title);

        Intent intent = getIntent();
        // The extra is read as an int and stored as text. Without it, groupId stays null and is
        // passed as is to the request.
        if (intent.hasExtra("groupId")) {
            int groupId = intent.getIntExtra("groupId", 0);
            this.groupId = String.valueOf(groupId);
        }
        adapter = new FriendRequestAdapter(friends, this);
        getListView().setAdapter(adapter);
        adapter.setOnItemOperationListener(this);
        getListView().setOnItemClickListener(new FriendItemClickListener(this));

        loadFriends();
    }

    private void loadFriends() {
        showDataLoading();
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("groupId", groupId);
        HttpHelper.getWithParams("http://203.0.113.12/mFriendServlet?action=mdirFriend", param,
                new NewFriendsCallback(this));
    }

    @OnClick(R.id.left_back_btn)
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onOperationClick(int position) {
        // Ignores positions at or past the current list size.
        if (position < friends.size()) {
            MQFriendInfo person = friends.get(position);
            // Status 0 sends an accept request and -1 asks for confirmation first; any other
            // status does nothing.
            if (person.getRelationStatus() == 0) {
                acceptFriend(person);
            } else if (person.getRelationStatus() == -1) {
                MQConfirmDialog dialog = MQConfirmDialog.newInstance(
                        getString(R.string.notice_add_security_confirm),
                        getString(R.string.cancel), getString(R.string.next_step), MQConfirmDialog.MODE_INPUT, false,
                        new FriendRequestListener(this, person));
                dialog.show(fragmentManager, "addConfirmDialog");
            }
        }
    }

    /**
     * Sends the person's userId; AddFriendCallback receives the person to act on the reply.
     */
    private void acceptFriend(MQFriendInfo person) {
        showDataLoading();
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("userId", person.getUserId());
        HttpHelper.getWithParams("http://203.0.113.12/mFriendServlet?action=macceptFriend", param,
                new AddFriendCallback(this, person));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only results for this request code trigger a reload.
            if (requestCode == REQUEST_ADD_FRIEND) {
                loadFriends();
            }
        }
    }
}
