/*
 * Robolectric tests that drive the position screens through their views and then check both what
 * the screens show and what the server holds. setUp starts the server and logs in as ME, so each
 * test begins with a session key in HttpHelper. Later server calls use that key as their cookie to
 * read or change data directly. Tests act through clicks, item clicks and pull-down gestures, and
 * use waitFor to block until an asynchronous reply has reached the views. Server calls go through
 * serverGet and serverJson, which fail the test on any reply whose errCode is not 0.
 */
package com.alletix.MQ.activity;

import static com.alletix.MQ.AppTestSupport.logInElsewhere;
import static com.alletix.MQ.AppTestSupport.text;
import static com.alletix.MQ.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alletix.MQ.AppTestSupport;
import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.entity.MQCompanyInfo;
import com.alletix.MQ.entity.MQSimplePositionInfo;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The position jobs: the position tab, the positions of followed companies and of one company, the position detail,
 * the company detail with its map, and the collection records, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionJobsTest {

    /**
     * The account every test logs in as in setUp; the first test also logs it in a second time to
     * learn its user id.
     */
    private static final String ME = "13900000011";
    private static final String PWD = "pwd123";
    /**
     * Base that every serverGet path is appended to, so paths are written without a leading slash.
     */
    private static final String SERVER = "http://203.0.113.12/";

    @Before
    public void setUp() {
        // The server is started before logging in, and the login leaves the session key that the
        // helpers later read from HttpHelper.
        AppTestSupport.server();
        AppTestSupport.logIn(ME, PWD);
    }

    @Test
    public void positionTabShowsSharedPositionsUnreadUntilViewedAndRefreshes() throws Exception {
        // Element 1 of the returned pair is this account's user id; element 0 is a cookie, as
        // friendSharing shows.
        int me = Integer.parseInt(logInElsewhere(ME, PWD)[1]);
        String friend = friendSharing("13900000012", me, "Wang");
        // Job 11 is shared first and job 21 second, which fixes the row order below.
        serverGet(friend, "mShareServlet?action=mshareJob&jobId=11&toUserId=" + me);
        serverGet(friend, "mShareServlet?action=mshareJob&jobId=21&toUserId=" + me);

        AppTestSupport.bindMainService();
        MQMainActivity host = Robolectric.buildActivity(MQMainActivity.class).setup().get();
        host.findViewById(R.id.tabbar_zhiwei_btn).performClick();
        // Runs the work the tab click posted to the main looper before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) host.findViewById(R.id.lv_pull_to_refresh);
        // rows leaves out the header, so 2 means exactly the two shares.
        waitFor(() -> rows(list) == 2);
        // Position 0 is the pull-to-refresh header, and newer shares come first, so row 2 is job
        // 11 and row 1 is job 21.
        assertEquals("Wang", rowText(list, 2, R.id.tv_name));
        assertEquals("星语网络科技有限公司", rowText(list, 2, R.id.tv_company_name));
        assertTrue(rowText(list, 2, R.id.tv_detail).startsWith("Android开发工程师-北京-"));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_red_dot).getVisibility());
        // a row of a company without an icon shows the default one, also in a row that showed another icon
        assertEquals(R.drawable.image_default_head, shadowOf(recycledRowIcon(list, 2)).getCreatedFromResId());

        // The red dot is checked right after the click with no wait, so the row is marked read on
        // the client at once, before any server reply.
        list.performItemClick(row(list, 2), 2, 2);
        Intent opened = shadowOf(host).getNextStartedActivity();
        MQSimplePositionInfo position = opened.getParcelableExtra("position");
        assertEquals("11", position.getId());
        assertEquals("星语网络科技有限公司", position.getCompany().getName());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.iv_red_dot).getVisibility());
        // the detail reports the position as read
        Robolectric.buildActivity(MQPositionDetailActivity.class, opened).setup();
        waitFor(() -> serverJson(HttpHelper.getSessionKey(), "mShareServlet?action=mdirShare")
                .getJSONArray("data").getJSONObject(1).getJSONObject("job").getInt("viewStatus") == 1);

        // A third share (job 31) exists on the server only until the pull-down refresh fetches it.
        serverGet(friend, "mShareServlet?action=mshareJob&jobId=31&toUserId=" + me);
        pullDown(list);
        waitFor(() -> rows(list) == 3);
        // After the refresh job 31 is row 1 and unread, and job 11 has moved to row 3 and keeps
        // its read state.
        assertTrue(rowText(list, 1, R.id.tv_detail).startsWith("英语教师-深圳-"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.iv_red_dot).getVisibility());

        // This row in the position tab opens the list of positions of followed companies.
        host.findViewById(R.id.company_item_layout).performClick();
        assertEquals(MQPositionListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void positionsOfFollowedCompaniesAndOfOneCompany() {
        // Company 2 starts with attentionStatus -1 and is followed through its own follow button.
        MQCompanyDetailActivity company = Robolectric.buildActivity(MQCompanyDetailActivity.class,
                companyIntent(2, "海天贸易有限公司", "上海", "上海市浦东新区世纪大道100号", -1)).setup().get();
        company.findViewById(R.id.btn_add_attention).performClick();
        // right_other_btn becomes enabled once the follow has succeeded; the company detail test
        // shows it disabled while not followed.
        waitFor(() -> company.findViewById(R.id.right_other_btn).isEnabled());

        final MQPositionListActivity followed = Robolectric.buildActivity(MQPositionListActivity.class).setup().get();
        // Company 2 is the only followed company, so its two positions fill the list.
        waitFor(() -> rows(followed.getListView()) == 2);
        assertEquals(View.GONE, followed.findViewById(R.id.empty_data_layout).getVisibility());
        assertEquals(View.GONE, followed.findViewById(R.id.lost_network_layout).getVisibility());
        assertEquals("关注企业", followed.getTitleView().getText().toString());
        assertTrue(rowText(followed.getListView(), 1, R.id.tv_detail).startsWith("销售经理-上海-"));
        assertEquals("海天贸易有限公司", rowText(followed.getListView(), 1, R.id.tv_company_name));
        // In this list a row whose company has no icon ends with no drawable at all, unlike the
        // position tab, which falls back to a default image.
        assertNull(recycledRowIcon(followed.getListView(), 1));
        followed.getListView().performItemClick(row(followed.getListView(), 2), 2, 2);
        MQSimplePositionInfo position = shadowOf(followed).getNextStartedActivity().getParcelableExtra("position");
        assertEquals("会计", position.getPositionName());
        assertEquals("海天贸易有限公司", position.getCompany().getName());

        // The company detail's right button opens the list of that company's own positions.
        company.findViewById(R.id.right_other_btn).performClick();
        Intent intent = shadowOf(company).getNextStartedActivity();
        final MQPositionForCompanyActivity positions =
                Robolectric.buildActivity(MQPositionForCompanyActivity.class, intent).setup().get();
        waitFor(() -> rows(positions.getListView()) == 2);
        assertEquals("海天贸易有限公司", positions.getTitleView().getText().toString());
        positions.getListView().performItemClick(row(positions.getListView(), 1), 1, 1);
        position = shadowOf(positions).getNextStartedActivity().getParcelableExtra("position");
        assertEquals("21", position.getId());
        assertEquals("8000-12000", position.getSalary());

        // the last company unfollowed, a refresh leaves the list empty
        serverGet(HttpHelper.getSessionKey(), "mAttentionServlet?action=mcancelAttention&companyId=2");
        pullDown(followed.getListView());
        waitFor(() -> rows(followed.getListView()) == 0);
    }

    @Test
    public void positionDetailShowsThePositionAppliesCollectsAndCancels() throws Exception {
        // Job 11 at company 1 with attentionStatus 0 and favoriteStatus -1, as positionIntent sets
        // it.
        MQPositionDetailActivity detail = Robolectric.buildActivity(MQPositionDetailActivity.class,
                positionIntent("11", "Android开发工程师", "15000-20000", "负责Android客户端开发,熟悉Java。",
                        company(1, "星语网络科技有限公司", "北京", "北京市海淀区中关村大街27号", 0))).setup().get();
        assertEquals("星语网络科技有限公司", text(detail, R.id.tv_company_name));
        // Nature and scale come from the fixed values in company() and are joined by a tab.
        assertEquals("民营企业\t100-499人", text(detail, R.id.tv_company_detail));
        assertEquals("15000-20000", text(detail, R.id.tv_position_salary));
        assertEquals("负责Android客户端开发,熟悉Java。", text(detail, R.id.tv_position_detail));

        final View apply = detail.findViewById(R.id.tab_send_assume);
        apply.performClick();
        // A successful application disables the apply tab and marks it selected.
        waitFor(() -> !apply.isEnabled());
        assertTrue(apply.isSelected());
        assertEquals(R.drawable.image_apply_succeed, toastImage());
        // The application is checked on the server as well: the first entry of my applications
        // names this position.
        assertEquals("Android开发工程师", serverJson(HttpHelper.getSessionKey(), "mApplyingServlet?action=mapplying")
                .getJSONArray("data").getJSONObject(0).getString("position"));

        final View collect = detail.findViewById(R.id.tab_collect_position);
        // Collect toggles: the first tap collects, the second cancels and shows a toast, and the
        // third collects again, with the server's favorite count following each tap.
        collect.performClick();
        waitFor(() -> collect.isSelected());
        assertEquals(1, favorites().length());
        collect.performClick();
        waitFor(() -> !collect.isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favorites().length());
        collect.performClick();
        waitFor(() -> collect.isSelected());
        assertEquals(11, favorites().getJSONObject(0).getInt("jobId"));

        detail.findViewById(R.id.tab_share_position).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(MQSharePositionChoiceGroupActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("11", share.getStringExtra("positionId"));
        // The share text is built as city-name-(salary), with the city taken from the company by
        // positionIntent.
        assertEquals("北京-Android开发工程师-(15000-20000)", share.getStringExtra("detail"));
        // The company header opens the company detail and passes the company along.
        detail.findViewById(R.id.company_info_layout).performClick();
        MQCompanyInfo company = shadowOf(detail).getNextStartedActivity().getParcelableExtra("company");
        assertEquals(1, company.getId());
    }

    @Test
    public void companyDetailFollowsUnfollowsAndShowsItsPlaceOnTheMap() throws Exception {
        final MQCompanyDetailActivity detail = Robolectric.buildActivity(MQCompanyDetailActivity.class,
                companyIntent(1, "星语网络科技有限公司", "北京", "北京市海淀区中关村大街27号", -1)).setup().get();
        final View follow = detail.findViewById(R.id.btn_add_attention);
        final View unfollow = detail.findViewById(R.id.btn_cancel_attention);
        // right_other_btn stays disabled while the company is not followed.
        assertFalse(detail.findViewById(R.id.right_other_btn).isEnabled());
        // HR text is the contact name followed by the staff count in parentheses, both from
        // company().
        assertEquals("王丽(12)", text(detail, R.id.tv_hr_info));

        follow.performClick();
        waitFor(() -> unfollow.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, follow.getVisibility());
        assertTrue(detail.findViewById(R.id.right_other_btn).isEnabled());
        assertEquals(1, followedCompanies().length());

        // Unfollowing asks for confirmation first; the looper is idled so the dialog fragment is
        // attached before it is found by its tag.
        unfollow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MQConfirmDialog dialog = (MQConfirmDialog) detail.getSupportFragmentManager()
                .findFragmentByTag("取消关注提示对话框");
        dialog.getView().findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming swaps the buttons back, disables right_other_btn and removes the company from
        // the server's followed list.
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        assertFalse(detail.findViewById(R.id.right_other_btn).isEnabled());
        assertEquals(0, followedCompanies().length());
        follow.performClick();
        waitFor(() -> unfollow.getVisibility() == View.VISIBLE);
        assertEquals(1, followedCompanies().length());

        // Tapping the address opens the map screen, which shows a single marker for the company.
        detail.findViewById(R.id.tv_company_address).performClick();
        MQMapActivity map = Robolectric.buildActivity(MQMapActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final AMap amap = ((MapView) map.findViewById(R.id.mapview)).getMap();
        waitFor(() -> amap.getMapScreenMarkers().size() == 1);
        Marker marker = amap.getMapScreenMarkers().get(0);
        assertEquals("星语网络科技有限公司", marker.getTitle());
        assertEquals("北京市海淀区", marker.getSnippet());
        map.onMarkerClick(marker);
        // With the marker selected, the launch button starts a map web address that carries
        // coordinates and the company name.
        map.findViewById(R.id.start_amap_app).performClick();
        assertEquals("http://mo.amap.com/?dev=0&q=39.956074,116.310316&name=星语网络科技有限公司",
                shadowOf(map).getNextStartedActivity().getDataString());

        // without a company the map shows my location and sends it back
        MQMapActivity mine = Robolectric.buildActivity(MQMapActivity.class).setup().get();
        final AMap myMap = ((MapView) mine.findViewById(R.id.mapview)).getMap();
        waitFor(() -> myMap.getMyLocation() != null);
        mine.findViewById(R.id.tv_right_text).performClick();
        Intent result = shadowOf(mine).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        // Latitude is compared with a tolerance of 1e-9 because it goes through a double extra.
        assertEquals(myMap.getMyLocation().getLatitude(), result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("北京市东城区东长安街", result.getStringExtra("address"));

        // a tap before the first fix sends nothing
        MQMapActivity early = Robolectric.buildActivity(MQMapActivity.class).create().get();
        early.findViewById(R.id.tv_right_text).performClick();
        assertFalse(early.isFinishing());
    }

    @Test
    public void collectionRecordsListOpenAndRefresh() throws Exception {
        // Job 21 is collected through the detail screen, so the server holds one favorite before
        // the records screen opens.
        collectThroughDetail("21", "销售经理", "8000-12000", company(2, "海天贸易有限公司", "上海", "上海市浦东新区世纪大道100号", 0));

        final MQCollectionRecordsActivity records = Robolectric.buildActivity(MQCollectionRecordsActivity.class)
                .setup().get();
        waitFor(() -> rows(records.getListView()) == 1);
        // The top title is built as name-salary-city.
        assertEquals("销售经理-8000-12000-上海", rowText(records.getListView(), 1, R.id.tv_top_title));
        assertEquals("海天贸易有限公司", rowText(records.getListView(), 1, R.id.tv_bottom_title));

        records.getListView().performItemClick(row(records.getListView(), 1), 1, 1);
        MQPositionDetailActivity detail = Robolectric.buildActivity(MQPositionDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals("销售经理", text(detail, R.id.tv_position_name));
        // A detail opened from the records shows the position as collected.
        assertTrue(detail.findViewById(R.id.tab_collect_position).isSelected());
        // From a detail opened this way the company header starts no screen.
        detail.findViewById(R.id.company_info_layout).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());

        collectThroughDetail("31", "英语教师", "7000-10000", company(3, "南山教育科技有限公司", "深圳", "深圳市南山区科技园南区8号", 0));
        pullDown(records.getListView());
        // The newly collected job 31 appears as row 2 after the refresh, after the older favorite.
        waitFor(() -> rows(records.getListView()) == 2);
        assertEquals("英语教师-7000-10000-深圳", rowText(records.getListView(), 2, R.id.tv_top_title));

        // every collection cancelled, a refresh leaves the list empty
        serverGet(HttpHelper.getSessionKey(), "mFavoriteServlet?action=mcancelFavorite&jobId=21");
        serverGet(HttpHelper.getSessionKey(), "mFavoriteServlet?action=mcancelFavorite&jobId=31");
        pullDown(records.getListView());
        waitFor(() -> rows(records.getListView()) == 0);
    }

    @Test
    public void refusedApplicationLeavesTheApplyButtonOn() {
        // The same job is applied for on the server beforehand, so the screen's own application is
        // refused.
        serverGet(HttpHelper.getSessionKey(), "mApplyingServlet?action=mapplyingJob&jobId=12&companyId=1");
        MQPositionDetailActivity detail = Robolectric.buildActivity(MQPositionDetailActivity.class,
                positionIntent("12", "产品经理", "12000-18000", "负责移动产品规划与需求分析。",
                        company(1, "星语网络科技有限公司", "北京", "北京市海淀区中关村大街27号", 0))).setup().get();
        View apply = detail.findViewById(R.id.tab_send_assume);
        apply.performClick();
        // After the refusal toast the apply tab stays enabled and unselected, so the user can tap
        // it again.
        waitFor(() -> "应聘失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apply.isEnabled());
        assertFalse(apply.isSelected());
    }

    // ---- helpers ----------------------------------------------------------------------------------------------------

    private static void collectThroughDetail(String jobId, String name, String salary, MQCompanyInfo company) {
        // The description is empty because only collecting matters here; the wait returns once the
        // server has accepted the collect.
        MQPositionDetailActivity detail = Robolectric.buildActivity(MQPositionDetailActivity.class,
                positionIntent(jobId, name, salary, "", company)).setup().get();
        final View collect = detail.findViewById(R.id.tab_collect_position);
        collect.performClick();
        waitFor(() -> collect.isSelected());
    }

    /**
     * Nature, scale, label and HR contact are fixed so that tests can assert on them; only id,
     * name, city, address and attentionStatus vary.
     */
    private static MQCompanyInfo company(int id, String name, String city, String address, int attentionStatus) {
        MQCompanyInfo company = new MQCompanyInfo();
        company.setId(id);
        company.setName(name);
        company.setCity(city);
        company.setAddress(address);
        company.setNature("民营企业");
        company.setScale("100-499人");
        company.setLabel("五险一金-弹性工作");
        company.setAttentionStatus(attentionStatus);
        com.alletix.MQ.entity.MQCompanyHRInfo hr = new com.alletix.MQ.entity.MQCompanyHRInfo();
        hr.setLinkName("王丽");
        hr.setEmployNum(12);
        company.setHrInfo(hr);
        return company;
    }

    private static Intent companyIntent(int id, String name, String city, String address, int attentionStatus) {
        return new Intent().putExtra("company", company(id, name, city, address, attentionStatus));
    }

    private static Intent positionIntent(String id, String name, String salary, String description,
            MQCompanyInfo company) {
        // The city is copied from the company, and favoriteStatus is always -1 here.
        MQSimplePositionInfo position = new MQSimplePositionInfo();
        position.setId(id);
        position.setPositionName(name);
        position.setSalary(salary);
        position.setCity(company.getCity());
        position.setDescription(description);
        position.setFavoriteStatus(-1);
        position.setCompany(company);
        return new Intent().putExtra("position", position);
    }

    /** Data rows the list shows once a refresh has ended (the first row is the pull-to-refresh header). */
    private static int rows(ListView list) {
        return list.getCount() - 1;
    }

    private static View row(ListView list, int position) {
        // Builds a new row with a null convertView rather than reading the row on screen, so
        // checks reflect the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The icon a row shows when it is bound again after an earlier row's icon was loaded into it. */
    private static Drawable recycledRowIcon(ListView list, int position) {
        View recycled = row(list, position);
        ImageView icon = (ImageView) recycled.findViewById(R.id.iv_icon);
        // Puts a different image into the row first, so rebinding the same view shows whether the
        // adapter replaces or clears an icon left by an earlier row.
        icon.setImageResource(R.drawable.ic_launcher);
        list.getAdapter().getView(position, recycled, list);
        return icon.getDrawable();
    }

    /** Pulls the list down from its top and lets go. */
    private static void pullDown(ListView list) {
        // The pull distance is 200 dp in pixels; for example, at density 1.5 it is 300 px, so the
        // finger lifts at y = 310.
        float distance = 200 * list.getResources().getDisplayMetrics().density;
        // DOWN at y = 10 at time 0 and UP at y = 10 + distance at 50 ms, with no MOVE events in
        // between.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }

    private static int toastImage() {
        ImageView image = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.iv_content_image);
        // Returns the resource id the toast's image was created from, so it can be compared with
        // an R.drawable id.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static JSONArray favorites() throws Exception {
        return serverJson(HttpHelper.getSessionKey(), "mFavoriteServlet?action=mfavorite").getJSONArray("data");
    }

    private static JSONArray followedCompanies() throws Exception {
        return serverJson(HttpHelper.getSessionKey(), "mCompanyServlet?action=mdirCompany").getJSONArray("data");
    }

    /** A friend of mine (another user, on another device) whom I call alias; returns the friend's cookie. */
    private static String friendSharing(String phone, int me, String alias) {
        AppTestSupport.register(phone, PWD);
        String[] friend = logInElsewhere(phone, PWD);
        serverGet(friend[0], "mFriendServlet?action=maddByUserId&groupId=2&userId=" + me);
        String mine = HttpHelper.getSessionKey();
        serverGet(mine, "mFriendServlet?action=macceptFriend&userId=" + friend[1]);
        serverGet(mine, "mFriendServlet?action=maddAlias&alias=" + alias + "&userId=" + friend[1]);
        return friend[0];
    }

    private static String serverGet(String cookie, String path) {
        String reply = AppTestSupport.get(SERVER + path, cookie);
        try {
            // The whole reply is the assertion message, so a failure shows the server's body.
            assertEquals(reply, 0, new JSONObject(reply).getInt("errCode"));
        } catch (JSONException e) {
            // A reply that is not JSON becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
        return reply;
    }

    private static JSONObject serverJson(String cookie, String path) throws Exception {
        return new JSONObject(serverGet(cookie, path));
    }
}
