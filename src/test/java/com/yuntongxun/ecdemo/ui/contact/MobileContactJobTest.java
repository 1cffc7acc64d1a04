package com.yuntongxun.ecdemo.ui.contact;

import static com.alletix.MQ.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alletix.MQ.AppTestSupport;
import com.alletix.MQ.R;
import com.alletix.MQ.activity.MQCircleAddFriendManageActivity;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.entity.MQFriendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's contacts: read from the address book, indexed by letter (sections, the letter strip, the index bar,
 * the search box), matched with the server's users, and one added as a friend through the add-friend screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileContactJobTest {

    private static final String ALICE = "13700000061";
    private static final String BOB = "13700000062";

    /** The phone's address book as Phone.CONTENT_URI answers it: contact id, name, number. */
    public static class PhoneBook extends ContentProvider {
        private static final List<String> COLUMNS = Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER);
        private static final Object[][] ROWS = {
                {1L, "Bob", "137-0000-0062"}, {2L, "张三", "13700000069"}, {3L, "Alice", "137 0000 0061"},
                {4L, "Carl", "13700000068"}, {5L, "가가나", "13700000067"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static MobileContactActivity openContacts() {
        final MobileContactActivity activity = Robolectric.buildActivity(MobileContactActivity.class).setup().get();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.loading_tips_area).getVisibility() == View.GONE);
        return activity;
    }

    private static ListView laidOut(Activity activity) {
        return laidOut(activity, 800);
    }

    private static ListView laidOut(Activity activity, int height) {
        ListView list = (ListView) activity.findViewById(R.id.address_contactlist);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /** The first contact shown when the list is one row high. */
    private static int topRow(Activity activity, int rowHeight) {
        int top = laidOut(activity, rowHeight).getFirstVisiblePosition();
        laidOut(activity);
        return top;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void contactsAreIndexedByLetterAndOneIsAddedAsAFriend() throws Exception {
        AppTestSupport.server();
        AppTestSupport.register(ALICE, "pwd123");
        AppTestSupport.register(BOB, "pwd123");
        AppTestSupport.logIn("13700000060", "pwd123");
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        MobileContactActivity activity = openContacts();

        ListView list = laidOut(activity);
        int rowHeight = list.getChildAt(0).getHeight();
        String[][] rows = {{"A", "Alice", ALICE}, {"B", "Bob", BOB}, {"C", "Carl", "13700000068"}, {"#", "张三", "13700000069"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.contactitem_catalog));
            assertEquals(rows[i][1], text(row, R.id.contact_nameTv));
            assertEquals(rows[i][2], text(row, R.id.contact_numer));
            // users of the app who are not friends yet can be added
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.contact_operation_btn).getVisibility());
        }

        // the letter strip: "C" (the third of 27 cells) jumps to Carl
        View blade = activity.findViewById(R.id.indexer_view);
        blade.layout(0, 0, 24, 540);
        blade.draw(new Canvas(Bitmap.createBitmap(24, 540, Bitmap.Config.ARGB_8888)));
        touch(blade, MotionEvent.ACTION_DOWN, 12, 50);
        touch(blade, MotionEvent.ACTION_UP, 12, 50);
        assertEquals(2, topRow(activity, rowHeight));

        // the index bar over the list: shown by a touch, then "#" at its foot jumps to 张三
        touch(list, MotionEvent.ACTION_DOWN, 100, 100);
        touch(list, MotionEvent.ACTION_UP, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 15, list.getHeight() - 12);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 15, list.getHeight() - 12);
        assertEquals(3, list.getSelectedItemPosition());
        // on a tall list "B" lies over Bob's "添加" button: the bar takes the touch and jumps, no request is begun
        list = laidOut(activity, 4000);
        View add = list.getChildAt(1).findViewById(R.id.contact_operation_btn);
        float overAdd = list.getChildAt(1).getTop() + ((View) add.getParent()).getTop() + add.getTop() + add.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 15, overAdd);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 15, overAdd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getSelectedItemPosition());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("addConfirmDialog"));
        list = laidOut(activity);

        // the search box keeps the names that match what is typed
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("Bo");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob", text(laidOut(activity).getChildAt(0), R.id.contact_nameTv));
        // Korean names match by their initial consonants, also after a run that broke off: ㄱㄴ is in 가가나
        search.setText("ㄱㄴ");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("가가나", text(laidOut(activity).getChildAt(0), R.id.contact_nameTv));
        search.setText("");
        assertEquals(5, list.getAdapter().getCount());

        // add Alice: the request note, then the add-friend screen with her, where a group is chosen and it is sent
        laidOut(activity).setSelection(0);
        laidOut(activity).getChildAt(0).findViewById(R.id.contact_operation_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MQConfirmDialog dialog = (MQConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("addConfirmDialog");
        dialog.getInputView().setText("I am your neighbour");
        dialog.getView().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(MQCircleAddFriendManageActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("I am your neighbour", request.getStringExtra("message"));
        assertEquals(ALICE, ((MQFriendInfo) request.getParcelableExtra("person")).getMobile());

        final MQCircleAddFriendManageActivity manage = Robolectric.buildActivity(MQCircleAddFriendManageActivity.class, request)
                .setup().get();
        manage.findViewById(R.id.layout_choice_group).performClick();
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("groupId", 2).putExtra("groupName", "全部好友"));
        manage.findViewById(R.id.btn_send).performClick();
        AppTestSupport.waitFor(manage::isFinishing);

        // back on the open list, read again from the server: Alice now has a request sent to her, so she is no longer offered
        shadowOf(activity).receiveResult(request, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        AppTestSupport.waitFor(() -> laidOut(activity).getChildAt(0).findViewById(R.id.contact_operation_btn)
                .getVisibility() == View.GONE);
        list = laidOut(activity);
        assertEquals("Alice", text(list.getChildAt(0), R.id.contact_nameTv));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.contact_operation_btn).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.contact_operation_btn).getVisibility());
    }
}
