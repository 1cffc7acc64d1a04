/*
 * Exercises the circle screens (groups, friends, friend requests, companies and job sharing)
 * through the real activities under Robolectric, with the other side reached over HTTP. setUp
 * prepares the server, clears MQMainCircleFragment's static instance and logs in as ME; circleTab
 * then opens the main screen on the circle tab, and most steps start from its group list. Screens
 * are chained through each shadow's queue of started activities: open checks and builds the next
 * started activity, start builds one from a given intent, and returnTo hands a finished child's
 * result back to its caller. Other users are made with user and befriended with friend, which call
 * the servlets directly with each user's own session cookie through get.
 */
package com.alletix.MQ.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.alletix.MQ.AppTestSupport.click;
import static com.alletix.MQ.AppTestSupport.nextStarted;
import static com.alletix.MQ.AppTestSupport.text;
import static com.alletix.MQ.AppTestSupport.toast;
import static com.alletix.MQ.AppTestSupport.type;
import static com.alletix.MQ.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alletix.MQ.AppTestSupport;
import com.alletix.MQ.R;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.core.zxing.activity.CaptureActivity;
import com.alletix.MQ.core.zxing.encoding.QrCodeEncoder;
import com.alletix.MQ.entity.CircleGroupInfo;
import com.alletix.MQ.entity.MQFriendInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The circle, run from the main screen's circle tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /**
     * The logged-in user in every test; friend and the request test look up its userId with idOf
     * so that other users can send requests to it.
     */
    private static final String ME = "13900000001";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by circleTab; plus and editGroup read it, so a test must call circleTab before them.
     */
    private MQMainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        Field instance = MQMainCircleFragment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static instance left by an earlier test's main screen, so the fragment this
        // test finds belongs to its own main screen.
        instance.set(null, null);
        AppTestSupport.logIn(ME, "secret1");
    }

    /** Groups: listed from the server and kept in the database; added, renamed, deleted (sheet, or confirmed). */
    @Test
    public void groupsAreListedAddedRenamedAndDeleted() throws Exception {
        ListView groups = circleTab();
        // Kept so that the second tap can be checked to leave the same fragment and list in place.
        MQMainCircleFragment circle = MQMainCircleFragment.getInstance();
        // a second tap on the shown tab keeps it as it is
        click(main, R.id.tabbar_quanzi_btn);
        assertSame(groups, circle.getView().findViewById(R.id.mq_main_list));
        assertTrue(groups.isShown());
        shows(groups, "新朋友(0)", "全部好友(0)", "关注企业(0)", "同事(0)", "添加分组");
        // The database holds four groups, one fewer than the five rows shown.
        assertEquals(4, DbClient.getDbUtils(app).findAll(CircleGroupInfo.class).size());

        // Row 4 is the add-group row; tapping it starts the group editor, which editGroup takes
        // from main's started-activity queue.
        choose(groups, 4);
        editGroup("同学");
        // After 同学 is added, the add-group row has moved down to position 5.
        choose(groups, 5);
        editGroup("校友");
        // subList(4, 7) takes rows 4 to 6: the two new groups and the add-group row after them.
        assertEquals(asList("同学(0)", "校友(0)", "添加分组"), rows(groups).subList(4, 7));

        hold(groups, 4);
        // The long press opens the bottom sheet; action 0 renames, and the editor it starts is
        // handled by editGroup.
        choose((ListView) circle.bottomDialog.getView().findViewById(R.id.bottom_action_list), 0);
        editGroup("老同学");
        assertEquals("老同学(0)", rows(groups).get(4));
        hold(groups, 4);
        // Action 1 deletes the group; the row disappears later, so the test waits for it to go.
        choose((ListView) circle.bottomDialog.getView().findViewById(R.id.bottom_action_list), 1);
        waitFor(() -> !rows(groups).contains("老同学(0)"));
        // Four groups, plus two added, less one deleted, leaves 5 in the database.
        assertEquals(5, DbClient.getDbUtils(app).findAll(CircleGroupInfo.class).size());

        // With 老同学 gone, row 4 is now 校友.
        choose(groups, 4);
        MQGroupFriendListActivity group = open(main, MQGroupFriendListActivity.class);
        assertEquals("校友", text(group, R.id.activity_main_title));
        click(group, R.id.right_other_btn);
        // Menu item 2 deletes the group, once the dialog tagged "delete group" is confirmed; the
        // group screen then finishes.
        choose(popupList(group.actionMenu), 2);
        confirm(group, "delete group");
        waitFor(group::isFinishing);
        waitFor(() -> rows(groups).size() == 5);
        String left = get("mGroupServlet?action=mdirGroup", HttpHelper.getSessionKey());
        // Checked on the server: neither added group is left in this user's group list there.
        assertFalse(left.contains("校友") || left.contains("同学"));
    }

    /** A group's friends and all friends: sorted by letter, the index jumps, a search filters, a tap opens the person. */
    @Test
    public void friendsAreIndexedSearchedAndOpened() {
        // Group 4 is the one shown as 同事, so two of these three friends land there, and group 0
        // leaves 李四 out of any group.
        friend(user("13900000002", "nickname=张三"), 4);
        friend(user("13900000003", "nickname=李四"), 0);
        friend(user("13900000004", "nickname=Amy"), 4);
        ListView groups = circleTab();
        shows(groups, "新朋友(0)", "全部好友(3)", "关注企业(0)", "同事(2)", "添加分组");

        choose(groups, 1);
        MQCircleAllFriendsActivity all = open(main, MQCircleAllFriendsActivity.class);
        ListView list = all.getListView();
        // Rows are sorted by initial letter: A for Amy, L for 李四, Z for 张三.
        shows(list, "Amy", "李四", "张三");
        // Picking Z, the 26th letter (index 25), selects 张三 at position 2.
        all.onLetterChanged(25, "Z");
        assertEquals(2, list.getSelectedItemPosition());
        type(all, R.id.et_search, "Amy");
        shows(list, "Amy");
        type(all, R.id.et_search, "李");
        shows(list, "李四");
        // Row 0 of the filtered list is 李四, the only match for 李.
        choose(list, 0);
        assertEquals("李四", personOpened(all));

        // Row 3 of the group list is 同事, holding Amy and 张三.
        choose(groups, 3);
        MQGroupFriendListActivity workmates = open(main, MQGroupFriendListActivity.class);
        ListView members = workmates.getListView();
        shows(members, "Amy", "张三");
        type(workmates, R.id.et_search, "张");
        shows(members, "张三");
        choose(members, 0);
        assertEquals("张三", personOpened(workmates));
    }

    /** Person detail: alias, move to a group, remove from it (group screen), start a chat, delete the friend. */
    @Test
    public void aFriendGetsAnAliasAGroupAChatAndIsRemovedAndDeleted() {
        friend(user("13900000002", "nickname=张三"), 0);
        friend(user("13900000004", "nickname=Amy"), 4);
        ListView groups = circleTab();
        choose(groups, 1);
        MQCircleAllFriendsActivity all = open(main, MQCircleAllFriendsActivity.class);
        waitFor(() -> all.getListView().getAdapter().getCount() == 2);
        // Amy sorts first, so row 1 is 张三.
        choose(all.getListView(), 1);
        MQPersonDetailActivity detail = open(all, MQPersonDetailActivity.class);
        assertEquals("张三", text(detail, R.id.tv_name));

        // Menu item 0 starts the alias editor; item 1 starts the group chooser and item 2 deletes
        // the friend.
        Intent started = menu(detail, 0);
        MQCircleEditPersonActivity alias = start(MQCircleEditPersonActivity.class, started);
        type(alias, R.id.et_input_view, "老张");
        // The back arrow saves the alias; returnTo then gives the editor's result to the detail
        // screen, which shows the new name.
        click(alias, R.id.left_back_btn);
        returnTo(detail, started, alias);
        assertEquals("老张", text(detail, R.id.tv_name));

        started = menu(detail, 1);
        MQCircleChangeGroupActivity move = start(MQCircleChangeGroupActivity.class, started);
        // 同事 is the only group offered here, so row 0 picks it.
        shows(move.getListView(), "同事");
        choose(move.getListView(), 0);
        click(move, R.id.left_back_btn);
        returnTo(detail, started, move);
        assertEquals("同事", text(detail, R.id.tv_group_name));

        click(detail, R.id.btn_send_message);
        Intent chat = nextStarted(detail);
        assertEquals("com.yuntongxun.ecdemo.ui.chatting.ChattingActivity", chat.getComponent().getClassName());
        assertEquals("13900000002", chat.getStringExtra("recipients"));
        // The chat is opened under the alias, not the nickname.
        assertEquals("老张", chat.getStringExtra("contact_user"));

        // Once the move reaches the list, 同事 counts both Amy and 老张.
        waitFor(() -> rows(groups).contains("同事(2)"));
        choose(groups, 3);
        MQGroupFriendListActivity workmates = open(main, MQGroupFriendListActivity.class);
        ListView members = workmates.getListView();
        shows(members, "Amy", "老张");
        hold(members, 1);
        // Sheet action 1 removes the member from this group after the confirm dialog tagged
        // "移除好友对话框".
        choose((ListView) workmates.listHolder.getView().findViewById(R.id.bottom_action_list), 1);
        confirm(workmates, "移除好友对话框");
        waitFor(() -> "移除组成功".equals(toast()));
        shows(members, "Amy");
        // the friend picker offers 老张 again; a friend without a picture shows the default head, also in a row
        // that showed another's
        click(workmates, R.id.right_other_btn);
        MQCircleAllFriendsCheckActivity picker = open(workmates, MQCircleAllFriendsCheckActivity.class);
        shows(picker.getListView(), "老张");
        // The row is built once with no convertView and its avatar is set to another picture; the
        // same row is then passed back as convertView.
        View row = picker.getListView().getAdapter().getView(0, null, picker.getListView());
        ImageView avatar = (ImageView) row.findViewById(R.id.imgview_logo);
        avatar.setImageResource(R.drawable.ic_launcher);
        picker.getListView().getAdapter().getView(0, row, picker.getListView());
        // The recycled row shows the default head again, so a friend without a picture does not
        // keep the picture a row showed before.
        assertEquals(R.drawable.image_default_head, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        click(detail, R.id.right_other_btn);
        choose(popupList(detail.actionMenu), 2);
        confirm(detail, "confirmDialogTag");
        waitFor(detail::isFinishing);
        // Deleting the friend finishes the detail screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The server's friend list for this user no longer includes 张三's number.
        assertFalse(get("mFriendServlet?action=mdirFriend&groupId=2", HttpHelper.getSessionKey()).contains("13900000002"));
    }

    /** Add a friend: found by phone, by conditions or by a scanned QR code, then asked with a note and a group. */
    @Test
    public void aFriendIsFoundByPhoneConditionsOrQrCodeAndAsked() throws Exception {
        // City, field and position match the conditions answered below, so the condition search
        // finds this user too.
        String[] wang = user("13900000005", "nickname=王五&city=北京&field=互联网&position=工程师");
        circleTab();
        // Item 0 of the "+" menu opens the add-friend screen.
        MQCircleAddFriendActivity add = plus(0, MQCircleAddFriendActivity.class);
        search(add, "13900000005");
        MQCircleAddBySearchActivity byPhone = open(add, MQCircleAddBySearchActivity.class);
        shows(byPhone.getListView(), "王五");

        click(add, R.id.search_condition_layout);
        MQCircleAddByConditionActivity conditions = open(add, MQCircleAddByConditionActivity.class);
        // Each chooser is answered with the result key that the conditions screen reads back.
        answer(conditions, R.id.layout_choice_city, "cityName", "北京");
        answer(conditions, R.id.layout_choice_field, "fieldName", "互联网");
        answer(conditions, R.id.layout_choice_position, "callBackData", "工程师");
        click(conditions, R.id.right_other_btn);
        MQCircleAddBySearchActivity byConditions = open(conditions, MQCircleAddBySearchActivity.class);
        shows(byConditions.getListView(), "王五");

        click(main, R.id.right_other_btn);
        // Item 2 of the main "+" menu starts the QR scanner.
        choose(popupList(main.dropDownMenu), 2);
        Intent scan = nextStarted(main);
        CaptureActivity capture = start(CaptureActivity.class, scan);
        Bitmap qr = QrCodeEncoder.createQrBitmap("13900000005", 200);
        Camera camera = Camera.open();
        // The preview size is set to 200 by 200 so the frame built below matches the size the
        // capture screen reads from the camera.
        Camera.Parameters size = camera.getParameters();
        size.setPreviewSize(200, 200);
        camera.setParameters(size);
        // An NV21 frame is width×height luma bytes followed by half as many chroma bytes: 200 ×
        // 200 + 20000 = 200 × 300; chroma at 128 is neutral.
        byte[] nv21 = new byte[200 * 300];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < 200 * 200; i++) {
            // Byte i holds the luma for column i % 200 and row i / 200, taken from the red channel
            // of the black-and-white QR pixel; for example, i = 401 is column 1 of row 2.
            nv21[i] = (byte) Color.red(qr.getPixel(i % 200, i / 200));
        }
        capture.onPreviewFrame(nv21, camera);
        // A decoded code finishes the capture screen, whose result then opens the search result
        // for that number.
        assertTrue(capture.isFinishing());
        returnTo(main, scan, capture);
        MQCircleAddBySearchActivity scanned = open(main, MQCircleAddBySearchActivity.class);
        shows(scanned.getListView(), "王五");

        choose(scanned.getListView(), 0);
        MQPersonDetailActivity person = open(scanned, MQPersonDetailActivity.class);
        click(person, R.id.btn_add_friend);
        // The add button shows a confirm dialog tagged "addConfirmDialog"; its input holds the
        // request note, and confirming starts the request screen.
        MQConfirmDialog note = dialog(person, "addConfirmDialog");
        note.getInputView().setText("我是你的同事");
        note.getView().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent ask = nextStarted(person);
        MQCircleAddFriendManageActivity manage = start(MQCircleAddFriendManageActivity.class, ask);
        assertEquals("王五", text(manage, R.id.tv_alisa_name));
        click(manage, R.id.layout_choice_group);
        Intent chooseGroup = nextStarted(manage);
        MQCircleChangeGroupActivity group = start(MQCircleChangeGroupActivity.class, chooseGroup);
        choose(group.getListView(), 0);
        click(group, R.id.left_back_btn);
        returnTo(manage, chooseGroup, group);
        // The chosen group is shown on the request screen before sending.
        assertEquals("同事", text(manage, R.id.tv_group_name));
        click(manage, R.id.btn_send);
        waitFor(manage::isFinishing);
        returnTo(person, ask, manage);
        // Once the request is sent, the person detail hides its add button.
        assertEquals(View.GONE, person.findViewById(R.id.btn_add_friend).getVisibility());
        // The note reaches the other user: it appears in their friend list on the server.
        assertTrue(get("mFriendServlet?action=mdirFriend&groupId=1", wang[0]).contains("我是你的同事"));
    }

    /** New friends: a request someone sent is listed and accepted. */
    @Test
    public void aFriendRequestIsAccepted() {
        String[] zhao = user("13900000006", "nickname=赵六");
        get("mFriendServlet?action=maddByUserId&groupId=2&userId=" + idOf(ME, zhao[0]), zhao[0]);
        ListView groups = circleTab();
        assertEquals("新朋友(1)", rows(groups).get(0));
        choose(groups, 0);
        MQCircleNewFriendsActivity requests = open(main, MQCircleNewFriendsActivity.class);
        ListView list = requests.getListView();
        shows(list, "赵六");
        View row = list.getAdapter().getView(0, null, list);
        // An incoming request's row offers an accept button.
        assertEquals("接受", ((TextView) row.findViewById(R.id.btn_item_operation)).getText().toString());
        row.findViewById(R.id.btn_item_operation).performClick();
        // Accepting moves 赵六 into all friends, so the group list counts 1.
        waitFor(() -> rows(groups).contains("全部好友(1)"));
        // On the server, 赵六's friend list now includes ME's number.
        assertTrue(get("mFriendServlet?action=mdirFriend&groupId=2", zhao[0]).contains(ME));
    }

    /** Companies: found by name or by conditions, one followed, then in the followed list. */
    @Test
    public void companiesAreFoundByNameOrConditionsFollowedAndListed() {
        ListView groups = circleTab();
        MQCircleAddCompanyActivity add = plus(1, MQCircleAddCompanyActivity.class);
        search(add, "星语");
        MQCircleSearchCompanyResultActivity byName = open(add, MQCircleSearchCompanyResultActivity.class);
        shows(byName.getListView(), "星语网络科技有限公司");
        choose(byName.getListView(), 0);
        MQCompanyDetailActivity company = open(byName, MQCompanyDetailActivity.class);
        click(company, R.id.btn_add_attention);
        // Following succeeds only after the server answers, so the test waits for the toast.
        waitFor(() -> "关注企业成功".equals(toast()));

        click(add, R.id.search_condition_layout);
        MQCircleAddByConditionActivity conditions = open(add, MQCircleAddByConditionActivity.class);
        // The conditions screen opened for companies hides the position row.
        assertEquals(View.GONE, conditions.findViewById(R.id.layout_choice_position).getVisibility());
        answer(conditions, R.id.layout_choice_city, "cityName", "上海");
        // the field as the picker offers it: 贸易/零售 → 进出口贸易
        click(conditions, R.id.layout_choice_field);
        Intent pick = nextStarted(conditions);
        MQChoiceFieldActivity fields = start(MQChoiceFieldActivity.class, pick);
        ExpandableListView industries = (ExpandableListView) fields.findViewById(R.id.elv_main_content);
        // With groups 0 to 5 collapsed and group 6 expanded, flat position 7 is the first child of
        // group 6, the field named in the comment above.
        industries.expandGroup(6);
        industries.performItemClick(null, 7, 7);
        click(fields, R.id.left_back_btn);
        returnTo(conditions, pick, fields);
        click(conditions, R.id.right_other_btn);
        MQCircleSearchCompanyResultActivity byConditions = open(conditions, MQCircleSearchCompanyResultActivity.class);
        shows(byConditions.getListView(), "海天贸易有限公司");

        // Row 2 of the group list holds the followed companies.
        choose(groups, 2);
        MQCircleCompanyListActivity followed = open(main, MQCircleCompanyListActivity.class);
        shows(followed.getListView(), "星语网络科技有限公司");
    }

    /** Share a position: to the WeChat circle (the share stand-in) or to friends chosen in a group. */
    @Test
    public void aPositionIsSharedToTheWeChatCircleOrToChosenFriends() {
        String[] zhang = user("13900000002", "nickname=张三");
        friend(zhang, 0);
        Intent share = new Intent(app, MQSharePositionChoiceGroupActivity.class).putExtra("positionId", "11")
                .putExtra("jobShareUrl", "http://203.0.113.10/share/job11.html").putExtra("title", "星语网络科技有限公司")
                .putExtra("detail", "北京-Android开发工程师-(15000-20000)").putExtra("iconUrl", "http://203.0.113.10/");
        MQSharePositionChoiceGroupActivity circle = start(MQSharePositionChoiceGroupActivity.class, share);
        // Row 0 is the share platform; the rows after it are the user's groups.
        shows(circle.getListView(), "微信朋友圈", "全部好友", "同事");
        choose(circle.getListView(), 0);
        // postedPlatform records where the share service posted; row 0 posts to the circle
        // platform and then closes with RESULT_OK.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, UMServiceFactory.getUMSocialService("com.umeng.share").postedPlatform);
        assertTrue(circle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(circle).getResultCode());

        MQSharePositionChoiceGroupActivity groups = start(MQSharePositionChoiceGroupActivity.class, share);
        // The groups load after the screen opens, so the test waits for all three rows before
        // picking one.
        waitFor(() -> groups.getListView().getAdapter().getCount() == 3);
        // Row 1 (all friends) starts the person picker with the share extras.
        choose(groups.getListView(), 1);
        Intent started = nextStarted(groups);
        MQSharePositionChoicePersonActivity friends = start(MQSharePositionChoicePersonActivity.class, started);
        ListView list = (ListView) friends.findViewById(R.id.middle_list);
        shows(list, "张三");
        choose(list, 0);
        // The ok button shares the job with the ticked friends and finishes when the server has
        // answered.
        click(friends, R.id.btn_ok);
        waitFor(friends::isFinishing);
        assertEquals("职位分享成功", toast());
        returnTo(groups, started, friends);
        // When the picker returns its result, the group screen finishes too.
        assertTrue(groups.isFinishing());
        // The job detail appears in 张三's shares on the server.
        assertTrue(get("mShareServlet?action=mdirShare", zhang[0]).contains("Android开发工程师"));
    }

    /** Harmless mistakes the screens catch before asking the server: a wrong number, missing conditions, a taken name. */
    @Test
    public void mistakesAreCaughtBeforeTheServerIsAsked() {
        ListView groups = circleTab();
        MQCircleAddFriendActivity add = plus(0, MQCircleAddFriendActivity.class);
        // A four-digit number is refused with a toast before any search starts.
        search(add, "1234");
        assertEquals("请输入正确的手机号", toast());
        click(add, R.id.search_condition_layout);
        MQCircleAddByConditionActivity conditions = open(add, MQCircleAddByConditionActivity.class);
        answer(conditions, R.id.layout_choice_city, "cityName", "北京");
        click(conditions, R.id.right_other_btn);
        assertEquals("请设置所有查找条件", toast());
        // With only the city set, no result screen is started.
        assertEquals(null, shadowOf(conditions).getNextStartedActivity());

        choose(groups, 4);
        editGroup("同事");
        // A name already used by a group is refused, and the rows stay as they were.
        assertEquals("已存在同名的分组", toast());
        shows(groups, "新朋友(0)", "全部好友(0)", "关注企业(0)", "同事(0)", "添加分组");
    }

    // ---- helpers --------------------------------------------------------------------------------------------

    /** The main screen as the login opens it, on the circle tab. */
    private ListView circleTab() {
        // Stored in main so that plus and editGroup can work from this main screen.
        main = Robolectric.buildActivity(MQMainActivity.class,
                new Intent(app, MQMainActivity.class).putExtra("from", "MQLoginActivity")).setup().get();
        click(main, R.id.tabbar_quanzi_btn);
        ListView groups = (ListView) MQMainCircleFragment.getInstance().getView().findViewById(R.id.mq_main_list);
        // Waits until the adapter holds more than one row, so callers see the groups once they are
        // loaded.
        waitFor(() -> groups.getAdapter().getCount() > 1);
        return groups;
    }

    /** The group editor the main screen started: a name, then the back arrow (= submit). */
    private void editGroup(String name) {
        // Takes the editor intent that the last tap on main started, so the caller must have just
        // triggered it.
        Intent started = shadowOf(main).getNextStartedActivity();
        MQCircleEditGroupActivity edit = start(MQCircleEditGroupActivity.class, started);
        type(edit, R.id.et_input_view, name);
        click(edit, R.id.left_back_btn);
        // The editor finishes only after the save, so the caller's next look at the list follows
        // it.
        waitFor(edit::isFinishing);
    }

    /** Another user: registered, with that profile, logged in on another device; returns {session cookie, userId}. */
    static String[] user(String phone, String profile) {
        AppTestSupport.register(phone, "secret2");
        String[] user = AppTestSupport.logInElsewhere(phone, "secret2");
        // The whole profile string is URL-encoded and then "=" and "&" are turned back, so only
        // the values stay percent-encoded as UTF-8 and the pairs still split.
        try {
            get("mUserServlet?action=mupdateInfo&" + URLEncoder.encode(profile, "UTF-8").replace("%3D", "=")
                    .replace("%26", "&"), user[0]);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch only turns the checked exception into a
            // failure.
            throw new AssertionError(e);
        }
        return user;
    }

    /** Makes the user my friend (asked by them, accepted by me), in the group when it is not 0. */
    static void friend(String[] user, int groupId) {
        // My session key is read first, because the requests below mix the other user's cookie and
        // mine.
        String me = HttpHelper.getSessionKey();
        get("mFriendServlet?action=maddByUserId&groupId=2&userId=" + idOf(ME, user[0]), user[0]);
        get("mFriendServlet?action=macceptFriend&userId=" + user[1], me);
        // 0 means no group change, so the friend stays where the acceptance put them.
        if (groupId != 0) {
            get("mFriendServlet?action=mchangeGroup&groupId=" + groupId + "&userId=" + user[1], me);
        }
    }

    static String idOf(String phone, String cookie) {
        try {
            // Takes userId from the first entry of the "data" array; a reply without one throws,
            // and that ends as an AssertionError.
            return new JSONObject(get("mUserServlet?action=mfindByMobile&mobile=" + phone, cookie))
                    .getJSONArray("data").getJSONObject(0).getString("userId");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks an item of the main screen's "+" menu and opens the screen it starts. */
    private <T extends Activity> T plus(int item, Class<T> type) {
        click(main, R.id.right_other_btn);
        choose(popupList(main.dropDownMenu), item);
        // Checks that the started screen is the expected one before building it.
        return open(main, type);
    }

    /** Picks an item of the person detail's menu; returns the screen it starts. */
    static Intent menu(MQPersonDetailActivity detail, int item) {
        click(detail, R.id.right_other_btn);
        choose(popupList(detail.actionMenu), item);
        return nextStarted(detail);
    }

    static ListView popupList(PopupWindow popup) {
        return (ListView) popup.getContentView().findViewById(R.id.mq_pop_list);
    }

    /** Taps a row of a chooser screen and gives the value back as that screen would. */
    static void answer(Activity activity, int row, String key, String value) {
        click(activity, row);
        // Gives back RESULT_OK with the key and value to the intent the row started, as the
        // chooser would; the chooser itself is never built.
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    /** Hands the result the finished child set back to the activity that started it. */
    static void returnTo(Activity caller, Intent started, Activity child) {
        // The child's result is read only once it is finishing, when its result code and data are
        // final.
        waitFor(child::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs the work that onActivityResult posted, so the caller's views already show the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String personOpened(Activity from) {
        Intent next = nextStarted(from);
        assertEquals(MQPersonDetailActivity.class.getName(), next.getComponent().getClassName());
        // The person is named by the MQFriendInfo parcelled into the "friend" extra.
        return ((MQFriendInfo) next.getParcelableExtra("friend")).getName();
    }

    static MQConfirmDialog dialog(FragmentActivity activity, String tag) {
        // Runs pending work so the dialog fragment's transaction is applied before it is looked up
        // by tag; a missing dialog fails with the tag as its message.
        shadowOf(Looper.getMainLooper()).idle();
        MQConfirmDialog dialog = (MQConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        // Fails with both class names when a different screen was started.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void search(Activity activity, String text) {
        type(activity, R.id.et_search, text);
        ((TextView) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no convertView, so no recycled content mixes in.
            View row = adapter.getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.tv_item_title);
            // The lists use different row layouts, so the title is looked up under three ids in
            // turn; a row with none of them throws and fails the test.
            title = title != null ? title : (TextView) row.findViewById(R.id.tv_top_title);
            title = title != null ? title : (TextView) row.findViewById(R.id.textview_first_title);
            rows.add(title.getText().toString());
        }
        return rows;
    }

    static void shows(ListView list, String... rows) {
        // Waits until the titles match the given rows exactly, in the same order.
        waitFor(() -> rows(list).equals(asList(rows)));
    }

    static void hold(ListView list, int position) {
        // The long-press listener is called directly with no row view and the position used as the
        // id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    static void choose(ListView list, int position) {
        // Clicks with no row view, then idles so the screen's response has run.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(FragmentActivity activity, String tag) {
        dialog(activity, tag).getView().findViewById(R.id.btn_dialog_confirm).performClick();
        // Runs what the confirm click posted before the caller checks its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request to the server stand-in as the user of that session (the tests' own setup). */
    static String get(String servletAction, String cookie) {
        // Prefixes the server's base URL, so callers give only the servlet and its query.
        return AppTestSupport.get("http://203.0.113.10/" + servletAction, cookie);
    }
}
