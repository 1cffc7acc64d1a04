/*
 * Drives the interview screens end to end under Robolectric: it files an application over HTTP,
 * opens the applying list and the invitation list, accepts the invitation in its detail screen,
 * and confirms entry from the refreshed list row. The server and login must come first, because
 * both the request and each list's loading reach that server. The helper openList builds a list
 * screen and waits for its single row. The helper row asks the adapter for that row. The helper
 * assertWorked lays a row out the way a ListView would and checks that the worked layer covers it.
 */
package com.alletix.MQ.activity;

import static com.alletix.MQ.AppTestSupport.text;
import static com.alletix.MQ.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;

import com.alletix.MQ.AppTestSupport;
import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;
import com.lidroid.xutils.http.client.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** My applications and interview invitations: accepting one, confirming entry, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InterviewJobsTest {

    @Test
    public void invitationIsAcceptedThenEntryConfirmedAndApplicationsAreListed() throws Exception {
        // The server must be running before logIn and the synchronous request, since both talk to
        // it.
        AppTestSupport.server();
        AppTestSupport.logIn("13900000013", "pwd123");
        // an application, as the position detail's apply button sends it
        assertTrue(HttpHelper.sendSync(HttpRequest.HttpMethod.GET,
                "http://203.0.113.10/mApplyingServlet?action=mapplyingJob&jobId=21&companyId=2", null)
                .readString().contains("\"errCode\":0"));

        // openList waits for exactly one row, so the application just sent has to be this user's
        // only entry.
        MQInterviewListActivity applications = openList(MQInterviewListActivity.TYPE_APPLYING);
        assertEquals("应聘记录", text(applications, R.id.activity_main_title));
        View application = row(applications, null);
        assertEquals("上海-销售经理-8000-12000", text(application, R.id.tv_top_title));
        assertEquals("海天贸易有限公司", text(application, R.id.tv_bottom_title));

        final MQInterviewListActivity invitations = openList(MQInterviewListActivity.TYPE_INVITATION);
        assertEquals("面试邀请", text(invitations, R.id.activity_main_title));
        View row = row(invitations, null);
        assertEquals("北京-Android开发工程师-15000-20000", text(row, R.id.tv_top_title));
        assertEquals("2015-07-10", text(row, R.id.tv_date));
        // Before acceptance the row offers no confirm button; it appears only after the result is
        // delivered further down.
        assertEquals(View.GONE, row.findViewById(R.id.btn_confirm_work).getVisibility());

        // the row (after the list's header) opens the invitation's detail
        invitations.getListView().performItemClick(row, 1, 1);
        // The click starts the detail screen for a result, and the same intent is reused to build
        // the detail activity so it gets the extras the list put in.
        ShadowActivity.IntentForResult request = shadowOf(invitations).getNextStartedActivityForResult();
        MQInterviewInvitationDetailActivity detail = Robolectric.buildActivity(
                MQInterviewInvitationDetailActivity.class, request.intent).setup().get();
        assertEquals("星语网络科技有限公司", text(detail, R.id.tv_company_name));
        assertEquals("2015-07-10 14:00", text(detail, R.id.tv_interview_date));
        assertEquals("王丽", text(detail, R.id.tv_person_name));
        final View accept = detail.findViewById(R.id.btn_accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        // Acceptance completes asynchronously, so the test polls until the button hides before it
        // reads the toast.
        waitFor(() -> accept.getVisibility() == View.GONE);
        assertEquals("已接受面试邀请", ShadowToast.getTextOfLatestToast());

        // back on the list the accepted invitation can be confirmed as started
        final boolean[] refreshed = new boolean[1];
        // The observer is registered before the result is delivered, so the data change that the
        // result triggers is caught; without it there is no signal that the reload has finished.
        invitations.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // The result code the detail screen set is handed back to the list, as returning from it
        // would do.
        shadowOf(invitations).receiveResult(request.intent, shadowOf(detail).getResultCode(), null);
        waitFor(() -> refreshed[0]);
        // The row is built again because the data behind position 0 has changed.
        row = row(invitations, null);
        View confirm = row.findViewById(R.id.btn_confirm_work);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        waitFor(() -> "恭喜你已经入职星语网络科技有限公司啦".equals(ShadowToast.getTextOfLatestToast()));
        // Passing the previous row as the recycled view checks that the adapter also updates a
        // reused view, not only a freshly inflated one.
        assertWorked(row(invitations, row));

        // the server keeps it: the list opened again shows the entry too
        assertWorked(row(openList(MQInterviewListActivity.TYPE_INVITATION), null));
    }

    /** The list as the Me tab opens it, once its first row has come. */
    private static MQInterviewListActivity openList(int interviewType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MQInterviewListActivity.class);
        final MQInterviewListActivity list = Robolectric.buildActivity(MQInterviewListActivity.class,
                intent.putExtra("interviewType", interviewType)).setup().get();
        // A list holding more than one row for this user would never satisfy this wait.
        waitFor(() -> list.getAdapter().getCount() == 1);
        return list;
    }

    /**
     * Builds the view for position 0; a non-null recycled view exercises the adapter's
     * convert-view path.
     */
    private static View row(MQInterviewListActivity list, View recycled) {
        return list.getAdapter().getView(0, recycled, list.getListView());
    }

    /** The "已上班" layer covers the whole row, measured as the list measures its rows. */
    private static void assertWorked(View row) {
        View layer = row.findViewById(R.id.already_worked_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // An exact 480 width and an unspecified height match how a ListView measures its children.
        // The layout call is needed for getHeight to return real sizes, because before layout both
        // heights are 0 and the comparison would pass trivially.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        assertEquals(row.getHeight(), layer.getHeight());
        assertEquals(View.GONE, row.findViewById(R.id.btn_confirm_work).getVisibility());
    }
}
