/*
 * Third registration step: shows the logged-in user's profile loaded from LoginPrefs and lets each
 * field be changed in a separate picker or editor screen. Each screen is started for a result
 * under its own request code. onActivityResult writes the returned text into the matching view and
 * sets hasModified, which decides whether leaving by the back button or key first asks for
 * confirmation. Avatar actions come from a bottom list dialog, and a camera or gallery result
 * uploads the file held in avatarFile. Submitting requires a nickname and a gender, and sends
 * every field as a query parameter.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.widget.bottom.view.BottomViewDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.appFramework.transit.CacheKeys;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.entity.ProfileDetailInfo;
import com.yuntongxun.ecsdk.PersonInfo;

import java.io.File;

/**
 * 第三步，填写昵称，邮箱，职业，职位，等信息
 *
 */
public class MQRegistFinishActivity  extends MQActivitySupport{

    /**
     * Equals 101, outside both the 1–7 field codes and the two photo codes below.
     */
    public static final int REQUEST_CODE_RESERVED = 100 +1;

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;

    @ViewInject(R.id.imageview_user_icon)
    ImageView avatarView;

    @ViewInject(R.id.input_nick_name)
    TextView nickNameView;

    @ViewInject(R.id.input_email_addr)
    TextView emailView;

    @ViewInject(R.id.input_gender_name)
    TextView genderView;

    @ViewInject(R.id.input_city_name)
    TextView cityView;

    @ViewInject(R.id.input_field_name)
    TextView fieldView;

    @ViewInject(R.id.input_position_name)
    TextView positionView;

    @ViewInject(R.id.input_signature_name)
    TextView signatureView;

    /**
     * Replaced by a new dialog on every avatar tap.
     */
    BottomViewDialog bottomDialog;
    /**
     * Must hold the chosen image file before a camera or gallery result arrives, since that result
     * uploads whatever this field refers to.
     */
    File avatarFile;         // 用户自定义头像文件
    Bitmap avatarBitmap ;    // 用户自定义头像位图对象
    ProfileDetailInfo userInfo ;// 本地保存的登录用户信息对象


    /**
     * Field codes run from 1 (gender) to 7 (email) by chaining +1, so inserting a new code shifts
     * every code after it. They must stay distinct from the photo codes 1024 and 1280, because
     * onActivityResult switches on all of them together.
     */
    private final int REQUEST_CODE_SEX = 1;
    private final int REQUEST_CODE_CITY = REQUEST_CODE_SEX+ 1;
    private final int REQUEST_CODE_FIELD = REQUEST_CODE_CITY + 1;
    private final int REQUEST_CODE_POSITION = REQUEST_CODE_FIELD + 1;
    private final int REQUEST_CODE_SIGNATURE = REQUEST_CODE_POSITION + 1;
    private final int REQUEST_CODE_NICK_NAME = REQUEST_CODE_SIGNATURE + 1;
    private final int REQUEST_CODE_EMAIL = REQUEST_CODE_NICK_NAME + 1;

    /** 头像选取请求码 */
    final int REQUEST_CODE_TAKE_PHOTO = 1024;
    /** 头像选取请求码 */
    final int REQUEST_CODE_PICK_PHOTO = 1280;

    // 系统图库图片显示类
    private BitmapLoader imageLoader;
    // 个人信息是否被修改过
    private boolean hasModified = false;

    /**
     * Kept at 100 unless the launching intent carries an int "type" extra.
     */
    int requestType = 100;

    private static final String ACTION_UPDATE_USER_INFO ="update_userInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_finish_information_layout);
        ViewUtils.inject(this);
        imageLoader = BitmapLoader.getInstance();
        userInfo = LoginPrefs.loadLoginUser(this);
        titleView.setText(R.string.regist_finish_activity_title);

        // 获得请求类型
        Intent data = getIntent();
        if (data != null && data.hasExtra("type")) {
            requestType = data.getIntExtra("type", 100);
        }

        // 显示用户已有名片信息
        if (!TextUtils.isEmpty(userInfo.getIntro())) {
            // The avatar is loaded only when intro is non-empty. Intro holds the path appended to
            // the server address below, and a failed load shows the default head image.
            BitmapDisplayConfig  config = new BitmapDisplayConfig();
            config.setLoadFailedDrawable(this.getResources().
                    getDrawable(R.drawable.image_default_head));
            // RGB_565 uses two bytes per pixel instead of ARGB_8888's four, which halves the
            // memory of the decoded avatar.
            config.setBitmapConfig(Bitmap.Config.RGB_565);
            config.setBitmapMaxSize(
                    new BitmapSize(
                            avatarView.getMeasuredWidth(),
                            avatarView.getMeasuredHeight()
                    )
            );

            String avatarUrl = "http://203.0.113.10/"+userInfo.getIntro();
            imageLoader.displayImageWithConfigAndDefault(
                    avatarView, avatarUrl, config, null);

        }
        // Views are filled from these getters: address→city, mobile→field, avatarUrl→gender,
        // email→email, extraInfo→signature, hometown→position. nullToEmpty turns missing values
        // into blank text.
        cityView.setText(CacheKeys.nullToEmpty(userInfo.getAddress()));
        fieldView.setText(CacheKeys.nullToEmpty(userInfo.getMobile()));
        genderView.setText(CacheKeys.nullToEmpty(userInfo.getAvatarUrl()));
        emailView.setText(CacheKeys.nullToEmpty(userInfo.getEmail()));
        signatureView.setText(CacheKeys.nullToEmpty(userInfo.getExtraInfo()));
        positionView.setText(CacheKeys.nullToEmpty(userInfo.getHometown()));

        // Nickname shows city when that is non-empty and workYears otherwise; e.g. an empty city
        // with workYears "abc" shows "abc".
        String nickName =  userInfo.getWorkYears();
        if(!TextUtils.isEmpty(userInfo.getCity())){
            nickName = userInfo.getCity() ;
        }

        nickNameView.setText(CacheKeys.nullToEmpty(nickName));
    }

    @OnClick ({R.id.layout_choice_sax, R.id.btn_regist_finish,
            R.id.layout_choice_city, R.id.layout_choice_field,
            R.id.left_back_btn, R.id.imageview_user_icon,
            R.id.layout_input_nickName, R.id.layout_input_email,
            R.id.layout_choice_position, R.id.layout_input_signature })
    private void onViewClicked(View view) {
        // Each picker or editor is started with the view's current text so it can open on the
        // existing value. Its result comes back to onActivityResult under the request code passed
        // here.
        if (view.getId() == R.id.layout_choice_sax) {
            Intent intent = new Intent(this, MQChoiceSaxActivity.class);
            intent.putExtra("gender", CacheKeys.nullToEmpty(genderView.getText()
                    .toString()));
            openIntentForResult(intent, REQUEST_CODE_SEX);
        } else if (view.getId() == R.id.layout_choice_field) {
            Intent intent = new Intent(this, MQChoiceFieldActivity.class);
            intent.putExtra("field", CacheKeys.nullToEmpty(fieldView
                    .getText().toString()));
            openIntentForResult(intent, REQUEST_CODE_FIELD);
        } else if (view.getId() == R.id.btn_regist_finish) {
            // 点击注册，检查必填项后提交用户信息到服务器
            if (checkInput()) {
                submitUserInfo();
            }
        } else if (view.getId() == R.id.imageview_user_icon) {
            // 弹出底部对话，提示用户选择照片
            showAvatarPicker();
        } else if (view.getId() == R.id.layout_choice_city) {
            Intent intent = new Intent(this, MQChoiceCityActivity.class);
            intent.putExtra("city", CacheKeys.nullToEmpty(cityView
                    .getText().toString()));
            openIntentForResult(intent, REQUEST_CODE_CITY);
        } else if (view.getId() == R.id.left_back_btn) {
            // Leaving without edits just finishes; after any accepted picker result the user is
            // first asked whether to submit.
            if (hasModified) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.layout_input_nickName) {
            Intent intent = createEditIntent("昵称", nickNameView.getText().toString());
            openIntentForResult(intent, REQUEST_CODE_NICK_NAME);
        } else if (view.getId() == R.id.layout_input_email) {
            Intent intent = createEditIntent("邮箱", emailView.getText().toString());
            openIntentForResult(intent, REQUEST_CODE_EMAIL);
        } else if (view.getId() == R.id.layout_choice_position) {
            Intent intent = createEditIntent("职位", positionView.getText().toString());
            openIntentForResult(intent, REQUEST_CODE_POSITION);
        } else if (view.getId() == R.id.layout_input_signature) {
            Intent intent = createEditIntent("个性签名", signatureView.getText().toString());
            openIntentForResult(intent, REQUEST_CODE_SIGNATURE);
        }
    }


    /**
     * Every free-text field uses the same MQEditDataActivity. The title extra names the field,
     * inputBarDefaultData pre-fills it, and the edited value returns under "callBackData".
     */
    private Intent createEditIntent(String activityTitle, String inputdata) {
        Intent intent = new Intent(this, MQEditDataActivity.class);
        intent.putExtra("activityTitle", activityTitle);
        intent.putExtra("inputBarDefaultData", inputdata);
        return intent;
    }

    /**
     * Values are trimmed only for this check. For example, a nickname of three spaces counts as
     * empty and blocks submission, while submitUserInfo still sends untrimmed text.
     */
    final boolean checkInput() {

        boolean result = true;
        String nickName = nickNameView.getText().toString().trim();
        String gender = genderView.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)
                || TextUtils.isEmpty(gender)) {
            showToastOnUiThread("用户昵称和性别为必填项");
            result = false;
        }
        return result;
    }

    /**
     * 提交用户个人信息到服务器，显示注册完成
     */
    final void submitUserInfo(){
        // The loading indicator is shown before the request; UpdateUserInfoCallback receives the
        // activity to handle the response.
        showLoading(getString(R.string.notice_submiting_message));
        RequestParams params = new RequestParams();
        // Every value except email goes through HttpHelper.urlEncode before being added as a query
        // parameter.
        params.addQueryStringParameter("nickname", HttpHelper.urlEncode(nickNameView.getText().toString()));
        params.addQueryStringParameter("email", emailView.getText().toString());
        params.addQueryStringParameter("gender", HttpHelper.urlEncode(genderView.getText().toString()));
        params.addQueryStringParameter("city", HttpHelper.urlEncode(cityView.getText().toString()));
        params.addQueryStringParameter("field",HttpHelper.urlEncode( fieldView.getText().toString()));
        params.addQueryStringParameter("position", HttpHelper.urlEncode(positionView.getText().toString()));
        params.addQueryStringParameter("signature", HttpHelper.urlEncode(signatureView.getText().toString()));

        HttpHelper.getWithParams("http://203.0.113.10/mUserServlet?action=mupdateInfo", params, new UpdateUserInfoCallback(this));
    }

    /**
     * 更新本地云通讯信息
     */
    final void updateYunTongInfo(){
        // Skipped entirely when no chat manager is available, leaving the chat profile unchanged.
        if (com.yuntongxun.ecdemo.ui.ConnectionManager.getECChatManager() != null) {
            String name = nickNameView.getText().toString().trim();
            String gender = genderView.getText().toString().trim();
            PersonInfo.Sex sex = PersonInfo.Sex.MALE;
            int sexIndex = 1;
            // Only gender text 女 selects FEMALE with index 2. Any other text, including blank,
            // becomes MALE with index 1.
            if (gender.equalsIgnoreCase("女")) {
                sex = PersonInfo.Sex.FEMALE;
                sexIndex = 2;
            }
            // A fixed birthday string goes with every update, and the name and numeric sex index
            // are also handed to PersonInfoSetListener.
            com.yuntongxun.ecdemo.ui.ConnectionManager.getECChatManager().setPersonInfo(name, sex, "1990-1-1",
                    new PersonInfoSetListener(this, name, sexIndex));
        }
    }

    /**
     * 提示用户
     */
    private void showExitConfirmDialog() {
        // The second button is the submit choice; the outcome is handled by
        // RegistFinishExitDialogListener.
        MQConfirmDialog dialog = MQConfirmDialog.newInstance("亲,您修改了个人信息哦,是否提交?",
                "否", "提交", MQConfirmDialog.MODE_MESSAGE, false, new RegistFinishExitDialogListener(this));
        dialog.show(fragmentManager,"返回对话框");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the views and hasModified untouched.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SEX:
                    // Each text result marks the form modified; the photo cases below do not.
                    hasModified = true;
                    genderView.setText(data.getStringExtra("choicedSax"));
                    break;
                case REQUEST_CODE_CITY:
                    hasModified = true;
                    cityView.setText(data.getStringExtra("cityName"));
                    break;
                case REQUEST_CODE_FIELD:
                    hasModified = true;
                    fieldView.setText(data.getStringExtra("fieldName"));
                    break;
                case REQUEST_CODE_NICK_NAME:
                    hasModified = true;
                    nickNameView.setText(data.getStringExtra(
                                    "callBackData")
                    );
                    break;
                case REQUEST_CODE_EMAIL:
                    hasModified = true;
                    emailView.setText(data.getStringExtra(
                                    "callBackData")
                    );
                    break;
                case REQUEST_CODE_POSITION:
                    hasModified = true;
                    positionView.setText(data.getStringExtra(
                            "callBackData")
                    );
                    break;
                case REQUEST_CODE_SIGNATURE:
                    hasModified = true;
                    signatureView.setText(data.getStringExtra(
                            "callBackData")
                    );
                    break;
                // Camera and gallery results both upload the avatarFile field, not anything read
                // from data.
                case REQUEST_CODE_TAKE_PHOTO:
                case REQUEST_CODE_PICK_PHOTO:
                    uploadAvatar(avatarFile);
                    break;
            }
        }
    }


    /**
     * 上传用户头像文件到服务器
     *
     * @param avatarFile
     *            - 用户头像文件对象
     */
    private void uploadAvatar(File avatarFile) {
        // The file is sent by POST as the body parameter "file", whereas the profile fields travel
        // as query parameters.
        showLoading("正在上传头像");
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", avatarFile);
        HttpHelper.sendWithCache(HttpRequest.HttpMethod.POST, "http://203.0.113.10/mUserServlet?action=mupdateEffigy", params, new AvatarUploadCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Releases the avatar bitmap's pixel memory before teardown; it must not be drawn after
        // this.
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        // With unsaved edits, the back key shows the confirm dialog and returns false without
        // calling super, so the default back handling is not run from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasModified) {
                showExitConfirmDialog();
            } else {
                isProcessed = super.onKeyDown(keyCode, event);
            }
        }else{
            isProcessed = super.onKeyDown(keyCode, event);
        }
        return isProcessed;
    }


    /**
     * 弹出底部图片选取对话
     */
    private void showAvatarPicker() {
        String[] imageActionOptions = getResources().getStringArray(
                R.array.regist_image_action_array);

        // A fresh dialog is built on each tap, and the ListView is looked up only after show, from
        // the dialog's own view.
        bottomDialog = new BottomViewDialog(this,R.style.BottomViewTheme_Defalut,R.layout.bottom_view);

        bottomDialog.setAnimation(R.style.BottomToTopAnim); //显示动画
        bottomDialog.show(false);

        ListView lv = (ListView)bottomDialog.getView().findViewById(R.id.bottom_action_list);
        // Options come in order from the regist_image_action_array resource;
        // AvatarActionClickListener receives the tapped row.
        lv.setAdapter(new ArrayAdapter<String>(this,R.layout.bottom_view_item, imageActionOptions));
        lv.setOnItemClickListener(new AvatarActionClickListener(this));
    }

}
