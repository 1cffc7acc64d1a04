/*
 * Drives the ECMeetingManager that ECDevice hands out after alice logs in, and checks two kinds of
 * result. Answers to single calls reach per-call listeners; answered gathers their values into
 * answers. Pushes reach the OnMeetingListener set in logIn and are gathered into pushes. bob acts
 * on the same meetings from another session, and his actions show up in pushes. Answers and pushes
 * arrive through the main looper, so each test makes its calls, idles the looper, and only then
 * asserts on both lists in order.
 */
package com.yuntongxun.ecsdk;

import static com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType.MEETING_INTERCOM;
import static com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO;
import static com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.yuntongxun.ecsdk.core.callbacks.MeetingSession;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneControlMicMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneJoinMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingVideoFrameActionMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The meeting calls through the manager ECDevice hands out, logged in as alice; bob is a member on another device
 * (MeetingSession.elsewhere), whose doings reach alice as pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingManagerTest {

    /**
     * Taken in logIn only after login has been idled; callsAfterTheSdkIsReleasedAnswer170012 keeps
     * using it after unInitial.
     */
    private ECMeetingManager manager;
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own bob
     * session and empty lists.
     */
    private final MeetingSession bob = MeetingSession.elsewhere("bob");
    /**
     * Held in arrival order; tests find a push by its position, e.g. bob's join at 0 and the
     * delete at 1.
     */
    private final List<ECMeetingMsg> pushes = new ArrayList<>();
    /**
     * One entry per listener call, holding that call's values, e.g. [200, meetingNo]; create and
     * bobCreates remove their own entry, so a test's later answers start at index 0.
     */
    private final List<List<Object>> answers = new ArrayList<>();

    @Before
    public void logIn() {
        // The order matters: initial, login, idle, and then fetch the manager and set its
        // listener, before any test step runs.
        ECDevice.initial(RuntimeEnvironment.getApplication(), null);
        ECInitParams params = ECInitParams.createParams();
        params.setUserid("alice");
        ECDevice.login(params);
        idle();
        manager = ECDevice.getECMeetingManager();
        // All three callbacks feed the same list; tests cast each entry to the type they expect,
        // so a push of another kind fails the cast.
        manager.setOnMeetingListener(new OnMeetingListener() {
            @Override
            public void OnVoiceMeetingMsg(ECVoiceMeetingMsg msg) {
                pushes.add(msg);
            }

            @Override
            public void OnVideoMeetingMsg(ECVideoMeetingMsg msg) {
                pushes.add(msg);
            }

            @Override
            public void OnInterPhoneMeetingMsg(ECInterPhoneMeetingMsg msg) {
                pushes.add(msg);
            }
        });
    }

    @After
    public void logOut() {
        // Runs after every test, including the one that has already called unInitial itself.
        ECDevice.unInitial();
    }

    @Test
    public void createAVoiceMeetingAMemberJoinsAndItIsDeleted() {
        // bob joins before the delete, so the join push sits at index 0 and the delete push at
        // index 1.
        String no = create(MEETING_MULTI_VOICE, "weekly");
        bob.joinMeeting(no, "", MEETING_MULTI_VOICE, null);
        manager.deleteMultiMeetingByType(MEETING_MULTI_VOICE, no, (e, n) -> answered(e.errorCode, n));
        idle();

        ECVoiceMeetingJoinMsg join = (ECVoiceMeetingJoinMsg) pushes.get(0);
        assertEquals(no, join.getMeetingNo());
        assertArrayEquals(new String[] {"bob"}, join.getWhos());
        // A member who joins by account is expected to give isMobile false; compare the invited
        // phone number in inviteQueryAndRemoveMembers, which gives true.
        assertFalse(join.isMobile());
        assertEquals(asList(asList(200, no)), answers);
        assertEquals(no, ((ECVoiceMeetingDeleteMsg) pushes.get(1)).getMeetingNo());
    }

    @Test
    public void listJoinAndExitMeetings() {
        // bob is the creator, so alice's listing is expected to show creator "bob" with one joined
        // member.
        String no = bobCreates(MEETING_MULTI_VOICE, "java");
        // The cast picks the generic listener type that the lambda stands for.
        manager.listAllMultiMeetingsByType("java", MEETING_MULTI_VOICE,
                (ECMeetingManager.OnListAllMeetingsListener<ECMeeting>) (e, meetings) -> answered(e.errorCode, meetings));
        manager.joinMeetingByType(no, "", MEETING_MULTI_VOICE, (e, n) -> answered(e.errorCode, n));
        idle();

        // answers[0] is the listing and answers[1] is alice's join.
        ECMeeting meeting = (ECMeeting) ((List<?>) answers.get(0).get(1)).get(0);
        assertEquals(asList(no, "java", "bob", 1), asList(meeting.getMeetingNo(), meeting.getMeetingName(), meeting.getCreator(), meeting.getJoined()));
        assertEquals(asList(200, no), answers.get(1));
        // The first exit succeeds because alice joined; the second finds her already out and gives
        // false.
        assertTrue(manager.exitMeeting(MEETING_MULTI_VOICE));
        assertFalse(manager.exitMeeting(MEETING_MULTI_VOICE));
    }

    @Test
    public void inviteQueryAndRemoveMembers() {
        String no = create(MEETING_MULTI_VOICE, "invite");
        // Four answers in call order: invite, query, remove, and a query that records only
        // members.size(), which is 1 after the removal.
        manager.inviteMembersJoinToMeeting(no, new String[] {"13800000000"}, false, (e, n) -> answered(e.errorCode, n));
        manager.queryMeetingMembersByType(no, MEETING_MULTI_VOICE, (e, members) -> answered(e.errorCode, members));
        manager.removeMemberFromMultiMeetingByType(MEETING_MULTI_VOICE, no, "13800000000", false, (e, m) -> answered(e.errorCode, m));
        manager.queryMeetingMembersByType(no, MEETING_MULTI_VOICE, (e, members) -> answered(e.errorCode, members.size()));
        idle();

        assertTrue(((ECVoiceMeetingJoinMsg) pushes.get(0)).isMobile());
        assertEquals(asList(200, no), answers.get(0));
        List<?> members = (List<?>) answers.get(1).get(1);
        ECVoiceMeetingMember alice = (ECVoiceMeetingMember) members.get(0);
        ECVoiceMeetingMember invited = (ECVoiceMeetingMember) members.get(1);
        // The member list is expected to put the creator first and the invited number second.
        assertEquals(asList("alice", false, ECMeetingMember.Type.CREATOR), asList(alice.getNumber(), alice.isMobile(), alice.getType()));
        assertEquals(asList("13800000000", true, ECMeetingMember.Type.MEMBER), asList(invited.getNumber(), invited.isMobile(), invited.getType()));
        assertEquals(asList(asList(200, "13800000000"), asList(200, 1)), answers.subList(2, 4));
    }

    @Test
    public void aMemberIsToldWhenRemovedAndWhenTheMeetingIsDeleted() {
        // alice's own joins give her no push, so the removal is at index 0; she joins again after
        // it so that bob's delete still reaches her, at index 1.
        String no = bobCreates(MEETING_MULTI_VIDEO, "removal");
        manager.joinMeetingByType(no, "", MEETING_MULTI_VIDEO, null);
        bob.removeMember(no, MEETING_MULTI_VIDEO, "alice", false, null);
        manager.joinMeetingByType(no, "", MEETING_MULTI_VIDEO, null);
        bob.deleteMeeting(no, MEETING_MULTI_VIDEO, null);
        idle();

        ECVideoMeetingRemoveMemberMsg removed = (ECVideoMeetingRemoveMemberMsg) pushes.get(0);
        assertEquals(asList("alice", false), asList(removed.getWho(), removed.isMobile()));
        assertEquals(no, ((ECVideoMeetingDeleteMsg) pushes.get(1)).getMeetingNo());
    }

    @Test
    public void intercomMicIsTakenAndReleased() {
        // The creation answer holds the intercom number; removing it makes the mic answers start
        // at index 0.
        manager.createInterPhoneMeeting(new String[] {"bob"}, (e, n) -> answered(e.errorCode, n));
        idle();
        String no = (String) answers.remove(0).get(1);
        // Taking the mic answers with the member who now holds it ("alice"); releasing answers
        // with only a code, hence asList(200).
        manager.controlMicInInterPhoneMeeting(no, (e, member) -> answered(e.errorCode, member));
        manager.releaseMicInInterPhoneMeeting(no, e -> answered(e.errorCode));
        // After alice has let the mic go, bob joins and takes it; this gives a join push and then
        // a mic push.
        bob.joinMeeting(no, "", MEETING_INTERCOM, null);
        bob.controlMic(no, null);
        idle();

        assertEquals(asList(asList(200, "alice"), asList(200)), answers);
        assertEquals("bob", ((ECInterPhoneJoinMsg) pushes.get(0)).getWho());
        assertEquals("bob", ((ECInterPhoneControlMicMsg) pushes.get(1)).getWho());
    }

    @Test
    public void memberVideoAndOwnVideo() {
        // pushes[0] is bob's join and pushes[1] his published frame, whose ip and port are then
        // used to request his video.
        String no = create(MEETING_MULTI_VIDEO, "video");
        bob.joinMeeting(no, "", MEETING_MULTI_VIDEO, null);
        bob.publishSelfVideoFrame(true, no, null);
        idle();
        ECVideoMeetingVideoFrameActionMsg frame = (ECVideoMeetingVideoFrameActionMsg) pushes.get(1);
        assertEquals(asList("bob", true, "127.0.0.1"), asList(frame.getMember(), frame.isPublish(), frame.getIp()));

        // The first listener argument tells a request (true) from a cancel (false); recording it
        // lets the final assert check the order: request, cancel, publish, cancel publish.
        ECMeetingManager.OnMemberVideoFrameChangedListener memberVideo = (request, e, n, account) -> answered(request, e.errorCode, account);
        ECMeetingManager.OnSelfVideoFrameChangedListener ownVideo = (publish, e) -> answered(publish, e.errorCode);
        View window = new View(RuntimeEnvironment.getApplication());
        // These three calls return 0 right away; their listener answers arrive only after the idle
        // below.
        assertEquals(0, manager.requestMemberVideoInVideoMeeting(no, null, "bob", window, frame.getIp(), frame.getPort(), memberVideo));
        assertEquals(0, manager.resetVideoMeetingWindow("bob", new View(RuntimeEnvironment.getApplication())));
        assertEquals(0, manager.cancelRequestMemberVideoInVideoMeeting(no, null, "bob", memberVideo));
        manager.publishSelfVideoFrameInVideoMeeting(no, ownVideo);
        manager.cancelPublishSelfVideoFrameInVideoMeeting(no, ownVideo);
        idle();

        assertEquals(asList(asList(true, 200, "bob"), asList(false, 200, "bob"), asList(true, 200), asList(false, 200)), answers);
    }

    @Test
    public void refusedRequestsReachTheListenerAsErrors() {
        // An unknown meeting number is expected to answer 404 with a null number.
        manager.joinMeetingByType("123456789", "", MEETING_MULTI_VOICE, (e, n) -> answered(e.errorCode, n));
        idle();
        assertEquals(asList(asList(404, null)), answers);

        // With an empty number, a plain idle delivers nothing and answers stays at size 1; the
        // 170012 answer comes only once the clock moves 500 ms, so it is posted with a delay.
        manager.deleteMultiMeetingByType(MEETING_MULTI_VOICE, "", (e, n) -> answered(e.errorCode, n));
        idle();
        assertEquals(1, answers.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(asList(170012, ""), answers.get(1));
    }

    @Test
    public void aPushWaitingForTheUiThreadIsDroppedOnceTheListenerIsCleared() {
        // The listener is cleared after bob's join but before idle, so the push already waiting
        // for the main looper is dropped and pushes stays empty.
        String no = create(MEETING_MULTI_VOICE, "quiet");
        bob.joinMeeting(no, "", MEETING_MULTI_VOICE, null);
        manager.setOnMeetingListener(null);
        idle();
        assertTrue(pushes.isEmpty());
    }

    @Test
    public void callsAfterTheSdkIsReleasedAnswer170012() {
        // The manager taken in logIn stays in use: calls that return an int give 170012 at once,
        // while the publish calls answer through their listeners.
        ECDevice.unInitial();
        View window = new View(RuntimeEnvironment.getApplication());
        ECMeetingManager.OnMemberVideoFrameChangedListener memberVideo = (request, e, n, account) -> answered(request, e.errorCode);
        ECMeetingManager.OnSelfVideoFrameChangedListener ownVideo = (publish, e) -> answered(publish, e.errorCode);
        assertEquals(170012, manager.requestMemberVideoInVideoMeeting("1", null, "bob", window, "127.0.0.1", 1, memberVideo));
        assertEquals(170012, manager.cancelRequestMemberVideoInVideoMeeting("1", null, "bob", memberVideo));
        manager.publishSelfVideoFrameInVideoMeeting("1", ownVideo);
        manager.cancelPublishSelfVideoFrameInVideoMeeting("1", ownVideo);
        assertEquals(170012, manager.resetVideoMeetingWindow("bob", window));
        // without a listener, which the argument checks allow, nothing is called
        manager.createMultiMeetingByType(params("late"), MEETING_MULTI_VOICE, null);
        manager.joinMeetingByType("1", "", MEETING_MULTI_VOICE, null);
        idle();
        // Exactly four entries, in call order: request, cancel, publish, cancel publish; the two
        // null-listener calls add none.
        assertEquals(asList(asList(true, 170012), asList(false, 170012), asList(true, 170012), asList(false, 170012)), answers);
    }

    /** Creates a meeting as alice and gives its number. */
    private String create(ECMeetingManager.ECMeetingType type, String name) {
        // The 200 check stops the test here if creation fails, before the number is used.
        manager.createMultiMeetingByType(params(name), type, (e, n) -> answered(e.errorCode, n));
        idle();
        List<Object> answer = answers.remove(0);
        assertEquals(200, answer.get(0));
        return (String) answer.get(1);
    }

    private String bobCreates(ECMeetingManager.ECMeetingType type, String name) {
        // bob's answer goes through the same answered; unlike create, no code is checked and only
        // the number is returned.
        bob.createMultiMeeting(params(name), type, (e, n) -> answered(e.errorCode, n));
        idle();
        return (String) answers.remove(0).get(1);
    }

    /**
     * The name serves as both meeting name and keywords, which is how listing by "java" finds
     * bob's meeting called "java".
     */
    private static ECMeetingManager.ECCreateMeetingParams params(String name) {
        ECMeetingManager.ECCreateMeetingParams params = new ECMeetingManager.ECCreateMeetingParams();
        params.setMeetingName(name);
        params.setKeywords(name);
        return params;
    }

    /**
     * The varargs become one list entry, so asList(200, no) compares equal to it; nulls are kept,
     * as in [404, null].
     */
    private void answered(Object... values) {
        answers.add(asList(values));
    }

    /**
     * Runs only the tasks due now; delayed posts need idleFor, as in
     * refusedRequestsReachTheListenerAsErrors.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
