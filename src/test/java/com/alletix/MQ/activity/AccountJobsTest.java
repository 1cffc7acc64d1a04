/*
 * Runs the account jobs through the real screens under Robolectric. Each test gets a test server
 * reset to its seed and an empty list of sent SMS messages. It then drives screens by typing,
 * tapping and waiting, and checks the next started activity, the latest toast, or a direct login
 * request to the server. Each next screen is built by hand from the intent the previous one
 * started. The login helper at the end checks results on the server without going through the app.
 */
package com.alletix.MQ.activity;

import static com.alletix.MQ.AppTestSupport.click;
import static com.alletix.MQ.AppTestSupport.nextStarted;
import static com.alletix.MQ.AppTestSupport.text;
import static com.alletix.MQ.AppTestSupport.toast;
import static com.alletix.MQ.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alletix.MQ.AppTestSupport;
import com.alletix.MQ.R;
import com.alletix.MQ.core.http.Md5Digest;
import com.alletix.MQ.core.util.LoginPrefs;
import com.cloopen.rest.sdk.CCPRestSDK;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, register, forgotten and changed password, run from the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MQMainActivity> mainScreen;

    @Before
    public void setUp() {
        // Resets the server so an account registered in one test, such as 13800000001, is gone in
        // the next. Clearing sentMessages makes get(0) below this test's own SMS.
        AppTestSupport.server();
        CCPRestSDK.sentMessages.clear();
    }

    /** The main screen's tab fragments are singletons: the next test's main screen takes them over. */
    @After
    public void tearDown() {
        // Only logInReachesTheMainScreenAndItsTabs builds a main screen, so this is null in every
        // other test.
        if (mainScreen != null) {
            mainScreen.destroy();
        }
    }

    /** The start (README's command runs this test): launch words, the intro pages on a first start, then on. */
    @Test
    public void startShowsWordsThenIntroPagesAndGoesOn() {
        MQLaunchActivity launch = Robolectric.buildActivity(MQLaunchActivity.class).setup().get();
        System.out.println("launch screen: " + text(launch, R.id.tv_launch_title));
        // Advances the clock three seconds so the launch screen's delayed steps run. On this first
        // start they leave the intro pager visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewPager intro = (ViewPager) launch.findViewById(R.id.vf_introduce);
        assertEquals(View.VISIBLE, intro.getVisibility());
        // Requires the first broadcast to be the shortcut whose target intent opens the launch
        // activity.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(MQLaunchActivity.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        assertEquals(3, intro.getAdapter().getCount());
        // Moves through all three intro pages before checking which screen was started next.
        for (int page = 0; page < 3; page++) {
            intro.setCurrentItem(page);
            System.out.println("intro page " + (page + 1) + " of 3");
        }
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("goes on to: " + next.getComponent().getClassName());
        assertEquals(MQLoginActivity.class.getName(), next.getComponent().getClassName());

        // later starts go straight on: to the login, or to the main screen when auto-login is on
        assertEquals(MQLoginActivity.class.getName(), startAgain().getComponent().getClassName());
        LoginPrefs.getInstance(app).writeBoolean("mq_user_auto_login_key", true);
        assertEquals(MQMainActivity.class.getName(), startAgain().getComponent().getClassName());
    }

    @Test
    public void logInReachesTheMainScreenAndItsTabs() {
        AppTestSupport.register("13800000001", "secret1");
        AppTestSupport.bindMainService();
        MQLoginActivity login = Robolectric.buildActivity(MQLoginActivity.class).setup().get();
        // Runs what the binding and the screen's setup posted before any typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.edt_login_input_telephone, "13800000001");
        type(login, R.id.edt_login_input_pswd, "secret1");
        // Tapping toggles the remember box. The check below passes only if auto-login was written
        // as false, because readBoolean would return its default of true otherwise.
        click(login, R.id.checkText_remember_account);
        click(login, R.id.imgbtn_login_dolog);
        Intent next = nextStarted(login);
        assertEquals(MQMainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LoginPrefs.getInstance(app).readBoolean("mq_user_auto_login_key", true));

        // Binds again for the main activity built from the login's intent.
        AppTestSupport.bindMainService();
        mainScreen = Robolectric.buildActivity(MQMainActivity.class, next).setup();
        MQMainActivity main = mainScreen.get();
        // Tapping the "我" tab changes the title from the first tab's "消息" and shows the logged-in
        // number.
        assertEquals("消息", text(main, R.id.activity_main_title));
        click(main, R.id.tabbar_wo_btn);
        assertEquals("我", text(main, R.id.activity_main_title));
        assertEquals("13800000001", text(main, R.id.tv_user_name));
    }

    /** A harmless mistake: the login checks its fields before asking the server, then shows the server's refusal. */
    @Test
    public void logInChecksItsFieldsAndShowsTheServersRefusal() {
        AppTestSupport.register("13800000001", "secret1");
        AppTestSupport.bindMainService();
        MQLoginActivity login = Robolectric.buildActivity(MQLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Taps with both fields empty; the phone number is checked first.
        click(login, R.id.imgbtn_login_dolog);
        assertEquals("请输入手机号码", toast());
        // Uses "12345", which fails the phone-number format check before the password is looked
        // at.
        type(login, R.id.edt_login_input_telephone, "12345");
        type(login, R.id.edt_login_input_pswd, "secret1");
        click(login, R.id.imgbtn_login_dolog);
        assertEquals("请输入正确的手机号码", toast());
        type(login, R.id.edt_login_input_telephone, "13800000001");
        // A single space is refused as a missing password.
        type(login, R.id.edt_login_input_pswd, " ");
        click(login, R.id.imgbtn_login_dolog);
        assertEquals("请输入密码", toast());
        type(login, R.id.edt_login_input_pswd, "wrong1");
        click(login, R.id.imgbtn_login_dolog);
        // Only this last try reaches the server. Its reply comes on another thread, so the toast
        // is waited for, and no screen may have been started.
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCodeMakesTheAccountThenTheProfile() {
        MQRegistActivity regist = Robolectric.buildActivity(MQRegistActivity.class).setup().get();
        type(regist, R.id.edt_regist_input_telephone, "13800000002");
        click(regist, R.id.btn_regist_get_keynumber);
        AppTestSupport.waitFor(() -> "验证码已发送, 请查收短信".equals(ShadowToast.getTextOfLatestToast()));
        // The code sent by the tap above is recorded in sentMessages, and datas[0] holds the code
        // typed back.
        CCPRestSDK.Message sms = CCPRestSDK.sentMessages.get(0);
        assertEquals("13800000002", sms.to);
        type(regist, R.id.edt_regist_input_keynumber, sms.datas[0]);
        click(regist, R.id.checkText_agree_rule);
        // the code holds only for the number it was sent to
        type(regist, R.id.edt_regist_input_telephone, "13800000009");
        click(regist, R.id.btn_regist_next_step);
        assertEquals("获取验证码", toast());
        assertNull(shadowOf(regist).getNextStartedActivity());
        type(regist, R.id.edt_regist_input_telephone, "13800000002");
        click(regist, R.id.btn_regist_next_step);
        Intent next = nextStarted(regist);

        MQRegistInputPswdActivity password = Robolectric.buildActivity(MQRegistInputPswdActivity.class, next).setup().get();
        type(password, R.id.edt_new_pswd, "secret2");
        type(password, R.id.edt_confirm_pswd, "secret2");
        click(password, R.id.btn_next_confirm);
        next = nextStarted(password);
        assertEquals(MQRegistFinishActivity.class.getName(), next.getComponent().getClassName());
        // Confirms on the server, outside the app, that the new password logs in.
        assertTrue(login("13800000002", "secret2").contains("\"errCode\":0"));

        // the profile step right after registering reaches the server as the new user
        MQRegistFinishActivity profile = Robolectric.buildActivity(MQRegistFinishActivity.class, next).setup().get();
        // The nickname field starts filled with the phone number.
        assertEquals("13800000002", text(profile, R.id.input_nick_name));
        // nickname and gender are required
        click(profile, R.id.btn_regist_finish);
        assertEquals("用户昵称和性别为必填项", toast());
        assertNull(shadowOf(profile).getNextStartedActivity());
        click(profile, R.id.layout_choice_sax);
        // Delivers the gender pick as the chooser screen would, answering the intent that the tap
        // started.
        shadowOf(profile).receiveResult(nextStarted(profile), Activity.RESULT_OK, new Intent().putExtra("choicedSax", "男"));
        click(profile, R.id.btn_regist_finish);
        assertEquals(MQMainActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        assertTrue(login("13800000002", "secret2").contains("\"nickname\":\"13800000002\""));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        AppTestSupport.register("13800000003", "secret3");
        MQForgetPswdConfirmActivity confirm = Robolectric.buildActivity(MQForgetPswdConfirmActivity.class).setup().get();
        type(confirm, R.id.edt_input_telephone, "13800000003");
        click(confirm, R.id.btn_get_keynumber);
        // Reads the code right after the tap, with no waitFor.
        type(confirm, R.id.edt_input_keynumber, CCPRestSDK.sentMessages.get(0).datas[0]);
        // not for another number than the one the code was sent to
        type(confirm, R.id.edt_input_telephone, "13800000002");
        click(confirm, R.id.btn_next_step);
        assertNull(shadowOf(confirm).getNextStartedActivity());
        type(confirm, R.id.edt_input_telephone, "13800000003");
        click(confirm, R.id.btn_next_step);

        MQForgetPswdFinishActivity finish = Robolectric.buildActivity(MQForgetPswdFinishActivity.class,
                nextStarted(confirm)).setup().get();
        // "new3" has four characters, so it is refused against the six-character minimum.
        type(finish, R.id.edt_input_new_pswd, "new3");
        type(finish, R.id.edt_input_confirm_pswd, "new3");
        click(finish, R.id.btn_confirm_pswd_finish);
        assertEquals("密码至少6位", toast());
        type(finish, R.id.edt_input_new_pswd, "newpass3");
        type(finish, R.id.edt_input_confirm_pswd, "newpass3");
        click(finish, R.id.btn_confirm_pswd_finish);
        // A successful reset returns to the login screen, and the new password then logs in on the
        // server.
        assertEquals(MQLoginActivity.class.getName(), nextStarted(finish).getComponent().getClassName());
        assertTrue(login("13800000003", "newpass3").contains("\"errCode\":0"));
    }

    @Test
    public void changePasswordChecksTheOldOneAndChangesItOnTheServer() {
        // Registers and logs in through MQMainService first, so the change screen has a session
        // and a login user.
        AppTestSupport.logIn("13800000004", "secret4");
        MQChangePswdActivity change = Robolectric.buildActivity(MQChangePswdActivity.class).setup().get();
        // A wrong old password is reported by toast() right after the tap, with no waitFor.
        type(change, R.id.edt_input_old_pswd, "secret0");
        click(change, R.id.btn_confirm_pswd_finish);
        assertEquals("原密码不正确", toast());
        type(change, R.id.edt_input_old_pswd, "secret4");
        type(change, R.id.edt_input_new_pswd, "secret44");
        type(change, R.id.edt_input_confirm_pswd, "secret44");
        click(change, R.id.btn_confirm_pswd_finish);
        // The change goes through a server reply, so the success toast is waited for.
        AppTestSupport.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login("13800000004", "secret44").contains("\"errCode\":0"));
        // the main screen logs in again with the kept password on its next start
        assertEquals("secret44", LoginPrefs.loadLoginUser(app).getIndustry());
    }

    /**
     * On later starts the intro stays hidden, and after three seconds the launch goes straight to
     * the next screen, which is returned for the caller to check.
     */
    private Intent startAgain() {
        MQLaunchActivity launch = Robolectric.buildActivity(MQLaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, launch.findViewById(R.id.vf_introduce).getVisibility());
        return shadowOf(launch).getNextStartedActivity();
    }

    /**
     * Hashes the password with Md5Digest as register does and logs in directly. It returns the raw
     * JSON body, which callers check by substring, for example "\"errCode\":0".
     */
    static String login(String phone, String password) {
        return AppTestSupport.get("http://203.0.113.12/mUserServlet?action=mlogin&user=" + phone + "&pwd="
                + new Md5Digest().md5Hex(password), null);
    }
}
