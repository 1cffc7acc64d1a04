/*
 * Drives the chat screens end to end under Robolectric: openMain logs in, saves the IM account
 * preferences, binds the main service and opens MQMainActivity, then tests feed incoming messages
 * through ECDevice.deliverIncoming and check the message tab, ChattingActivity and the rows kept
 * in MessageRepository. Every activity opened through open is recorded in opened, so closeScreens
 * can take each one through pause, stop and destroy after the test. ECDevice.refuseLogin is
 * static, so closeScreens also resets it, which keeps one test's refused login out of the next.
 * After each delivery or click the main looper is idled, so that work posted to the UI thread has
 * run before the assertions read any view.
 */
package com.alletix.MQ.activity;

import static com.alletix.MQ.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.MQ.AppTestSupport;
import com.alletix.MQ.R;
import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.common.dialog.ECListDialog;
import com.yuntongxun.ecdemo.common.utils.PreferenceUtil;
import com.yuntongxun.ecdemo.common.utils.SettingKey;
import com.yuntongxun.ecdemo.common.utils.VoicePlayer;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.MessageRepository;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The message tab and chat, run as the app runs them: logged in through MQMainService, the main screen connected to
 * the IM SDK stand-in, messages handed in by the stand-in (ECDevice.deliverIncoming) as the cloud would. Each test
 * logs in with its own number, so each has its own message store.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The two senders used by the tests: each number becomes the "recipients" extra of a chat and
     * is the key that MessageRepository.getCursor reads a conversation by.
     */
    private static final String BOB = "13700000002";
    private static final String CAROL = "13700000003";

    /**
     * Controllers in the order they were opened; openMain opens the main screen first, so index 0
     * is that screen, which the notification step relies on when it calls newIntent.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Without this reset, a test that set the flag would leave every later login in the same
        // process refused.
        ECDevice.refuseLogin = false;
        // Takes each screen through the rest of its lifecycle, so services, receivers and
        // listeners registered in onCreate or onResume are released before the next test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Logs in, keeps the IM account as MQLoginActivity.saveAccount does, and opens the main screen until it is connected. */
    private MQMainActivity openMain(final String phone) throws Exception {
        AppTestSupport.server();
        AppTestSupport.logIn(phone, "pwd123");
        PreferenceUtil.savePreference(SettingKey.SETTINGS_REGIST_AUTO, new ClientUser(phone).toString(), true);
        PreferenceUtil.savePreference(SettingKey.SETTINGS_YUNTONGXUN_ACCOUNT, phone, true);
        AppTestSupport.bindMainService();
        // as in a new process: no message tab left over from a main screen another test kept open
        java.lang.reflect.Field tab = MQMainMessageFragment.class.getDeclaredField("instance");
        tab.setAccessible(true);
        // For a static field the receiver argument is ignored, so the first null is the receiver
        // and the second null is the value written.
        tab.set(null, null);
        MQMainActivity main = open(MQMainActivity.class, new Intent().putExtra("from", "MQLoginActivity"));
        // The wait ends when the SDK reports this phone as the current user, or at once when
        // logins are refused; in that case the refused-login test checks the offline title itself.
        AppTestSupport.waitFor(() -> phone.equals(ECDevice.currentUser()) || ECDevice.refuseLogin);
        return main;
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // fully resumed.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void deliver(String from, String nickName, ECMessage.Type type, ECMessageBody body) {
        ECMessage message = ECMessage.createECMessage(type);
        message.setFrom(from);
        message.setNickName(nickName);
        message.setBody(body);
        // Asserting the boolean makes a rejected delivery fail here rather than later, at some
        // view check that would not say why.
        assertTrue(ECDevice.deliverIncoming(message));
        // Runs whatever the delivery posted to the main thread, so the tab and any open chat list
        // already show the message when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deliverText(String from, String nickName, String text) {
        deliver(from, nickName, ECMessage.Type.TXT, new ECTextMessageBody(text));
    }

    /** The list laid out on a phone-sized screen, so its rows are its children. */
    private static ListView laidOut(android.app.Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        // An unattached ListView has no size and builds no row children; measuring and laying it
        // out at 480 by 2000 gives it room for the few rows these tests make, so getChildAt(i) is
        // the row at adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void messageTabShowsConversationsWithLastMessageAndUnreadCounts() throws Exception {
        MQMainActivity main = openMain("13700000001");
        // Two messages from Bob and then one from Carol give conversations with unread counts of 2
        // and 1.
        deliverText(BOB, "Bob", "hello");
        deliverText(BOB, "Bob", "are you there");
        deliverText(CAROL, "Carol", "hi");

        ListView list = laidOut(main, R.id.main_chatting_lv);
        assertEquals(2, list.getChildCount());
        // Carol's conversation is expected at the top because her message arrived last.
        View carol = list.getChildAt(0);
        assertEquals("Carol", text(carol, R.id.nickname_tv));
        assertEquals("hi", text(carol, R.id.last_msg_tv));
        assertEquals("1", text(carol, R.id.tipcnt_tv));
        View bob = list.getChildAt(1);
        assertEquals("Bob", text(bob, R.id.nickname_tv));
        assertEquals("are you there", text(bob, R.id.last_msg_tv));
        assertEquals("2", text(bob, R.id.tipcnt_tv));
        TextView badge = (TextView) main.findViewById(R.id.tv_unread_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge is the sum of the unread counts of all conversations: 2 + 1 = 3.
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void chatOpensFromTheTabAFriendsDetailAndTheNotification() throws Exception {
        MQMainActivity main = openMain("13700000011");
        deliverText(BOB, "Bob", "hello");

        ListView list = laidOut(main, R.id.main_chatting_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // getNextStartedActivity removes the intent from the shadow's queue, so the next call sees
        // only the intent started from the notification.
        Intent fromTab = shadowOf(main).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), fromTab.getComponent().getClassName());
        assertEquals(BOB, fromTab.getStringExtra("recipients"));
        assertEquals("Bob", fromTab.getStringExtra("contact_user"));

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first notification posted for Bob's incoming message.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Replays the notification's saved intent into the main screen as onNewIntent, through the
        // controller at index 0 of opened.
        opened.get(0).newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        Intent fromNotification = shadowOf(main).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), fromNotification.getComponent().getClassName());
        assertEquals(BOB, fromNotification.getStringExtra("recipients"));
        assertEquals("Bob", fromNotification.getStringExtra("contact_user"));

        // The detail screen gets only this JSON-built friend; the assertions below show that its
        // mobile field becomes the chat's "recipients" extra.
        MQFriendInfo friend = new MQFriendInfo(new JSONObject()
                .put("userId", "2").put("mobile", BOB).put("nickname", "Bob").put("gender", "男").put("relationStatus", 1));
        MQPersonDetailActivity detail = open(MQPersonDetailActivity.class, new Intent().putExtra("friend", friend));
        detail.findViewById(R.id.btn_send_message).performClick();
        Intent fromDetail = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), fromDetail.getComponent().getClassName());
        assertEquals(BOB, fromDetail.getStringExtra("recipients"));
    }

    @Test
    public void chatSendsATextAndShowsMessagesHandedIn() throws Exception {
        openMain("13700000021");
        deliverText(BOB, "Bob", "hello");
        ChattingActivity chat = open(ChattingActivity.class, new Intent().putExtra("recipients", BOB).putExtra("contact_user", "Bob"));
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.activity_main_title)).getText().toString());
        // Opening the chat marks Bob's one unread message as read, so the repository counts no
        // unread messages.
        assertEquals(0, MessageRepository.getUnreadCount());

        ((EditText) chat.findViewById(R.id.chatting_content_et)).setText("hi bob");
        chat.findViewById(R.id.chatting_send_btn).performClick();
        // Lets the send's status update run before the history is read and the stored row is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        deliverText(BOB, "Bob", "fine");

        ListView history = laidOut(chat, R.id.chatting_history_lv);
        // Rows follow arrival order: received "hello", sent "hi bob", received "fine".
        assertEquals(3, history.getChildCount());
        assertEquals("hello", text(history.getChildAt(0), R.id.chatting_content_itv));
        assertEquals("hi bob", text(history.getChildAt(1), R.id.chatting_content_itv));
        // The state icon stays GONE on a row that was sent; the refused-login test expects it
        // VISIBLE on a row whose send failed.
        assertEquals(View.GONE, history.getChildAt(1).findViewById(R.id.chatting_state_iv).getVisibility());
        assertEquals("fine", text(history.getChildAt(2), R.id.chatting_content_itv));
        android.database.Cursor stored = MessageRepository.getCursor(BOB);
        // Position 1 of Bob's cursor is the second of the three stored messages, the one this user
        // sent.
        assertTrue(stored.moveToPosition(1));
        ECMessage sent = MessageRepository.toMessage(stored);
        stored.close();
        // The stored sender is this test's own logged-in number.
        assertEquals("13700000021", sent.getForm());
        assertEquals(ECMessage.MessageStatus.SUCCESS, sent.getMsgStatus());

        // a long press deletes one message: it leaves the list and stays gone when the chat is opened again
        history.getOnItemLongClickListener().onItemLongClick(history, history.getChildAt(1), 1, 1);
        ((ECListDialog) ShadowDialog.getLatestDialog()).onItemClick(null, null, 0, 0);
        // The list is laid out again so that its children reflect the adapter after deletion;
        // "fine" moving up to row 1 shows that the middle row is gone.
        assertEquals("fine", text(laidOut(chat, R.id.chatting_history_lv).getChildAt(1), R.id.chatting_content_itv));
        // A new ChattingActivity reloads its history from the repository, so two rows here prove
        // that the deletion was stored, not only removed from the old adapter.
        chat = open(ChattingActivity.class, new Intent().putExtra("recipients", BOB).putExtra("contact_user", "Bob"));
        history = laidOut(chat, R.id.chatting_history_lv);
        assertEquals(2, history.getChildCount());
        assertEquals("fine", text(history.getChildAt(1), R.id.chatting_content_itv));
    }

    @Test
    public void voiceMessagePlaysAndAFileRowOpens() throws Exception {
        openMain("13700000031");
        ECVoiceMessageBody voice = new ECVoiceMessageBody();
        voice.setLocalUrl("/sdcard/voice/1.amr");
        // The duration is given in seconds; the row shows it as 3 followed by a double-quote mark.
        voice.setDuration(3);
        deliver(BOB, "Bob", ECMessage.Type.VOICE, voice);
        ECFileMessageBody file = new ECFileMessageBody();
        file.setLocalUrl("/sdcard/files/cv.pdf");
        file.setFileName("cv.pdf");
        deliver(BOB, "Bob", ECMessage.Type.FILE, file);
        // ShadowMediaPlayer only prepares a data source that has media info registered for it;
        // here that is a 3000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice/1.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ChattingActivity chat = open(ChattingActivity.class, new Intent().putExtra("recipients", BOB).putExtra("contact_user", "Bob"));

        ListView history = laidOut(chat, R.id.chatting_history_lv);
        assertEquals("3\"", text(history.getChildAt(0), R.id.chatting_content_itv));
        history.getChildAt(0).findViewById(R.id.chatting_content_itv).performClick();
        assertTrue(VoicePlayer.getInstance().isPlaying());
        // The list is laid out again so the row is rebound and shows the playing marker.
        history = laidOut(chat, R.id.chatting_history_lv);
        assertEquals("3\" 播放中", text(history.getChildAt(0), R.id.chatting_content_itv));
        // Moving the clock 3500 ms passes the end of the 3000 ms clip, so completion fires and
        // playback stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(!VoicePlayer.getInstance().isPlaying());
        history = laidOut(chat, R.id.chatting_history_lv);
        assertEquals("3\"", text(history.getChildAt(0), R.id.chatting_content_itv));

        assertEquals("cv.pdf", text(history.getChildAt(1), R.id.chatting_content_itv));
        history.getChildAt(1).findViewById(R.id.chatting_content_itv).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("file:///sdcard/files/cv.pdf"), opened.getData());
        assertEquals("application/pdf", opened.getType());
    }

    @Test
    public void deletingAConversationClearsItsMessagesAndAFriendsDeletionIsHeard() throws Exception {
        MQMainActivity main = openMain("13700000041");
        deliverText(BOB, "Bob", "hello");
        deliverText(BOB, "Bob", "are you there");
        deliverText(CAROL, "Carol", "hi");

        final ListView list = laidOut(main, R.id.main_chatting_lv);
        // Row 1 is Bob's conversation, because Carol's later message put hers at row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ECListDialog dialog = (ECListDialog) ShadowDialog.getLatestDialog();
        dialog.onItemClick(null, null, 0, 0);
        // The deletion can finish after the click returns, so the test waits for the adapter to
        // drop to one conversation.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("已删除聊天记录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MessageRepository.getCursor(BOB).getCount());
        // Only Carol's one unread message is left, so the badge drops from 3 to 1.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_unread_count)).getText().toString());

        // Carol is deleted as a friend elsewhere (the group friend list): SessionDeleteTask clears her chat and tells the tab.
        MQFriendInfo carol = new MQFriendInfo(new JSONObject().put("userId", "3").put("mobile", CAROL));
        // The activity is built but not set up; only the object is needed, to hand to the confirm
        // listener, and none of its lifecycle runs.
        MQGroupFriendListActivity friends = Robolectric.buildActivity(MQGroupFriendListActivity.class).get();
        // The task gets the confirm listener wrapped in a callback and runs directly on the test
        // thread, not from the friend list screen.
        new SessionDeleteTask(new DeleteFriendCallback(new DeleteFriendConfirmListener(friends, carol), carol), carol).run();
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
        // With no unread messages left, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread_count).getVisibility());
    }

    @Test
    public void aMessageSentWhileTheLoginIsRefusedIsMarkedFailed() throws Exception {
        // Set before openMain, so the first login is already refused and openMain's wait ends on
        // the flag, not on a connected user.
        ECDevice.refuseLogin = true;
        MQMainActivity main = openMain("13700000051");
        final TextView title = (TextView) main.findViewById(R.id.activity_main_title);
        // The main title changes to its offline text when the SDK login is refused.
        AppTestSupport.waitFor(() -> "消息(离线)".equals(title.getText().toString()));

        ChattingActivity chat = open(ChattingActivity.class, new Intent().putExtra("recipients", BOB).putExtra("contact_user", "Bob"));
        ((EditText) chat.findViewById(R.id.chatting_content_et)).setText("hi bob");
        chat.findViewById(R.id.chatting_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView history = laidOut(chat, R.id.chatting_history_lv);
        // The visible state icon marks the failed send, the reverse of the successful case in the
        // text test.
        assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.chatting_state_iv).getVisibility());
        android.database.Cursor stored = MessageRepository.getCursor(BOB);
        assertTrue(stored.moveToFirst());
        // The message is the only one stored with Bob for this number, so the first cursor row is
        // it, and it is stored as FAILED.
        assertEquals(ECMessage.MessageStatus.FAILED, MessageRepository.toMessage(stored).getMsgStatus());
        stored.close();
    }
}
