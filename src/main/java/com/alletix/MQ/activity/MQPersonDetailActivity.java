/*
 * Shows one friend's profile and lets the user chat, send a friend request or open an action menu
 * for that friend. onCreate takes the friend from a parcelable "friend" extra, or else looks it up
 * by a "mobile" extra. It then fills the views and picks the bottom buttons from the relation
 * status. Separate listener classes receive this activity: the confirm dialog, the popup menu and
 * the delete request each use one, and deleteFriend is package-visible so it can be called from
 * outside this class. onActivityResult writes alias and group changes back into friendInfo, so a
 * chat opened later carries the updated alias.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.appFramework.manager.AppManager;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.core.widget.PopupSheet;
import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

/**
 * 好友详情页面
 */
public class MQPersonDetailActivity extends MQActivitySupport {

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;
    @ViewInject(R.id.right_other_btn)
    private ImageButton rightOtherButton;

    @ViewInject(R.id.imgview_user_icon)
    private ImageView userIconView;
    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.iv_gender_flag)
    private ImageView genderFlagView;
    @ViewInject(R.id.iv_level_flag)
    private ImageView levelFlagView;
    @ViewInject(R.id.tv_help)
    private TextView helpView;

    @ViewInject(R.id.layout_group)
    private LinearLayout groupLayout;

    @ViewInject(R.id.tv_group_name)
    private TextView groupNameView;

    @ViewInject(R.id.tv_city_name)
    private TextView cityNameView;

    @ViewInject(R.id.tv_field_name)
    private TextView fieldNameView;

    @ViewInject(R.id.tv_position_name)
    private TextView positionNameView;

    @ViewInject(R.id.tv_signature)
    private TextView signatureView;

    @ViewInject(R.id.btn_send_message)
    private Button sendMessageButton;
    @ViewInject(R.id.btn_add_friend)
    private Button addFriendButton;

    /**
     * Set once in onCreate and changed afterwards only by onActivityResult (alias and group name),
     * so the chat intent always sends the latest values.
     */
    MQFriendInfo friendInfo;

    /**
     * A new sheet is built on every tap of the more button, each time from the actionItems loaded
     * in onCreate.
     */
    PopupSheet actionMenu;
    private String[] actionItems;


    MQConfirmDialog addConfirmDialog;
    /**
     * Request codes matched in onActivityResult; results arriving with any other code are ignored.
     */
    final int REQUEST_ALIAS=10001;
    final int REQUEST_GROUP= 10003;
    final int REQUEST_ADD_FRIEND=10002;

    /**
     * xUtils binds this method to the four view ids once ViewUtils.inject has run, and the branch
     * is chosen by comparing the clicked view's id.
     */
    @OnClick({R.id.left_back_btn,R.id.btn_send_message,R.id.btn_add_friend,R.id.right_other_btn})
    private void handleClick(View v) {
        if (v.getId()==R.id.left_back_btn) {
            finish();
        }else if (v.getId()==R.id.btn_send_message) {
        	 Intent intent=new Intent(this,ChattingActivity.class);
             // With CLEAR_TOP, an existing chat activity in the task is brought forward and the
             // activities above it are removed, so a second chat screen is not stacked.
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             intent.putExtra("userInfo", friendInfo);
             intent.putExtra("recipients", friendInfo.getMobile());
             // Uses the same name rule as the profile header: the alias when it is non-empty,
             // otherwise the nickname.
             intent.putExtra("contact_user", TextUtils.isEmpty(friendInfo.getAlias())?friendInfo.getNickName():friendInfo.getAlias());
        	 // Reports RESULT_OK to a caller that started this screen for a result; this screen
        	 // stays open underneath the chat.
        	 setResult(RESULT_OK);
        	 startActivity(intent);
        }else if (v.getId()==R.id.btn_add_friend) {
        	// The dialog takes a hint text for its input field, and its buttons are reported to
        	// confirmListener rather than handled here.
        	addConfirmDialog=MQConfirmDialog.newInstanceWithHint(getString(R.string.notice_add_security_confirm), getString(R.string.cancel), getString(R.string.next_step), 
        			getString(R.string.input_confirm_hint_text), false, confirmListener);
        	addConfirmDialog.show(fragmentManager, "addConfirmDialog");
        }else if (v.getId()==R.id.right_other_btn) {
        	 actionMenu=new PopupSheet(this, actionItems);
             actionMenu.showAsDropDown(v);
             // The item listener is attached after the sheet is shown; it receives this activity
             // so it can reach deleteFriend.
             actionMenu.setOnItemClickListener(new PersonDetailMenuItemListener(this));
		}
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mq_person_detail_layout);
        // Injection must run before any annotated field is used; until it does, every view field
        // is null.
        ViewUtils.inject(this);

        actionItems=getResources().getStringArray(R.array.person_detail_action_array);


        titleView.setText(R.string.person_detail_title);

        Intent intent = getIntent();
        // The parcelable friend takes priority over the mobile lookup; when neither extra is
        // present, friendInfo stays null and none of the views below are filled.
        if (intent != null&&intent.hasExtra("friend")) {
            friendInfo = intent.getParcelableExtra("friend");
        }else if (intent != null&&intent.hasExtra("mobile") ) {
        	friendInfo = AppManager.findFriendByMobile(intent.getStringExtra("mobile"));
        }
        if(intent!=null && intent.hasExtra("clearWhenDelete")){
        	// Defaults to false when the extra is absent and is kept for the delete flow.
        	clearWhenDelete=intent.getBooleanExtra("clearWhenDelete",false);
        }

        if (friendInfo != null) {
            // 按好友关系状态切换底部按钮
            if (friendInfo.getRelationStatus() == -1) {
                sendMessageButton.setVisibility(View.GONE);
                addFriendButton.setVisibility(View.VISIBLE);
            } else if (friendInfo.getRelationStatus() == 1) {
            	// Status 1 means already a friend: show the more menu and the send-message button.
            	// Status -1 above shows only add-friend.
            	rightOtherButton.setVisibility(View.VISIBLE);
            	rightOtherButton.setImageResource(R.drawable.top_more_selector);
                sendMessageButton.setVisibility(View.VISIBLE);
                addFriendButton.setVisibility(View.GONE);
            } else {
            	// Any other status hides both buttons, and status 2 also shows a
            	// waiting-for-acceptance toast; for example, status 0 hides both with no toast.
            	if(friendInfo.getRelationStatus()==2)
            	showToastById(R.string.notice_waiting_accept_message);
                sendMessageButton.setVisibility(View.GONE);
                addFriendButton.setVisibility(View.GONE);
            }


            // Gender is matched against two literal values; any other value leaves the layout's
            // default image in place.
            if (friendInfo.getGender().equals("男")) {
                genderFlagView.setImageResource(R.drawable.image_small_male_tag);
            } else if (friendInfo.getGender().equals("女")) {
                genderFlagView.setImageResource(R.drawable.image_small_female_tag);
            }

            String name = !TextUtils.isEmpty(friendInfo.getAlias()) ? friendInfo.getAlias() : friendInfo.getNickName();
            nameView.setText(name);
            // The help count is embedded in fixed text; for example, a count of 3 yields "已帮助3人".
            helpView.setText("已帮助" + friendInfo.getHelpCount() + "人");
            cityNameView.setText(friendInfo.getCity());
            fieldNameView.setText(friendInfo.getField());
            positionNameView.setText(friendInfo.getPosition());
            signatureView.setText(friendInfo.getSignature());
            groupNameView.setText(friendInfo.getGroupName());

            // The group row is hidden when the group name is null or empty, so an empty label
            // never shows.
            if (TextUtils.isEmpty(friendInfo.getGroupName())) {
                groupLayout.setVisibility(View.GONE);
            } else {
                groupLayout.setVisibility(View.VISIBLE);
            }

            // A head image is requested only for a non-empty path, which is appended to the server
            // base; image_default_head is passed as the default drawable.
            if (!TextUtils.isEmpty(friendInfo.getHeadImagePath())) {
                BitmapLoader.getInstance().displayImageWithDefault(userIconView, "http://203.0.113.10/" + friendInfo.getHeadImagePath(),
                        getResources().getDrawable(R.drawable.image_default_head));
            }

        }


    }



    /**
     * A field initializer runs before onCreate, so the listener already holds this activity when
     * the add button is first tapped.
     */
    MQConfirmDialog.OnConfirmListener confirmListener=new PersonDetailDialogListener(this);
    
    /**
     * Defaults to false and is overwritten in onCreate only when the "clearWhenDelete" extra is
     * present.
     */
    boolean clearWhenDelete=false;


    /**
     * Shows a loading indicator and then sends a GET with the friend's userId;
     * PersonDetailDeleteFriendCallback receives the response together with this activity.
     */
    final void deleteFriend(){
		showLoading("正在删除好友...");
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("userId", friendInfo.getUserId());
    	HttpHelper.getWithParams("http://203.0.113.10/mFriendServlet?action=mdelFriend", params, new PersonDetailDeleteFriendCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing on screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALIAS) {
                // The extra key is read exactly as "alisa"; the new alias is stored in friendInfo
                // as well as shown, so later chats use it.
                if (data.hasExtra("alisa")) {
                    friendInfo.setAlias(data.getStringExtra("alisa"));
                    nameView.setText(data.getStringExtra("alisa"));
                }
            }else if (requestCode == REQUEST_ADD_FRIEND) {
            	// A completed friend request only hides the add button; the send-message button
            	// stays hidden until the relation status changes.
            	addFriendButton.setVisibility(View.GONE);
			}else if (requestCode == REQUEST_GROUP) {
				if (data.hasExtra("groupName")) {
					friendInfo.setGroupName(data.getStringExtra("groupName"));
					groupNameView.setText(data.getStringExtra("groupName"));
					// After the group name changes locally, the "ReloadGroupFromNetBroadCast"
					// action is broadcast so that registered receivers reload groups from the
					// server.
					sendBroadcast(new Intent("ReloadGroupFromNetBroadCast"));
				}
			}
        }
    }


	
}
