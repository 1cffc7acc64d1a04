/*
 * Robolectric tests log in through the real login screen into the main screen's Me tab, then walk
 * through profile editing, the unsaved-changes question after recreation, the settings screens
 * with logout, and the QR code. setUp starts the server before every test. logInToMeTab registers
 * the phone, logs in, builds the main screen and keeps its controller in mainScreen so that
 * tearDown can destroy it. Each screen a click opens is built by hand from the intent captured
 * with nextStarted, and its result is fed back through receiveResult, so the order of click,
 * capture, build and deliver matters.
 */
package com.alletix.MQ.activity;

import static com.alletix.MQ.AppTestSupport.click;
import static com.alletix.MQ.AppTestSupport.nextStarted;
import static com.alletix.MQ.AppTestSupport.text;
import static com.alletix.MQ.AppTestSupport.type;
import static com.alletix.MQ.activity.AccountJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alletix.MQ.AppTestSupport;
import com.alletix.MQ.R;
import com.alletix.MQ.appFramework.service.MQAccountService;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yuntongxun.ecdemo.common.UserSession;
import com.yuntongxun.ecdemo.common.utils.PreferenceUtil;
import com.yuntongxun.ecdemo.common.utils.SettingKey;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Profile, Me tab, settings and the QR code, from a login through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeAndSettingsJobsTest {

    /**
     * Used to read the services started by logout and the login preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by logInToMeTab, so it stays null in the rotation test; that is why tearDown checks
     * it.
     */
    private ActivityController<MQMainActivity> mainScreen;

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** The main screen's tab fragments are singletons: the next test's main screen takes them over. */
    @After
    public void tearDown() {
        if (mainScreen != null) {
            mainScreen.destroy();
        }
    }

    @Test
    public void profileIsCompletedThroughItsScreensAndTheMeTabShowsIt() throws Exception {
        MQMainActivity main = logInToMeTab("13800000005");
        click(main, R.id.layout_user_info);
        Intent edit = nextStarted(main);
        MQRegistFinishActivity profile = Robolectric.buildActivity(MQRegistFinishActivity.class, edit).setup().get();

        click(profile, R.id.imageview_user_icon);
        // Item 1 of the bottom action list is the entry that starts the activity captured as
        // gallery.
        ListView actions = (ListView) profile.bottomDialog.getView().findViewById(R.id.bottom_action_list);
        shadowOf(actions).performItemClick(1);
        Intent gallery = nextStarted(profile);
        // An 8x8 PNG is written to the screen's avatarFile before the result arrives, so there is
        // an image to handle. The test then waits for the intro to become non-empty as the sign
        // that handling has finished.
        try (FileOutputStream out = new FileOutputStream(profile.avatarFile)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        AppTestSupport.waitFor(() -> !TextUtils.isEmpty(profile.userInfo.getIntro()));

        click(profile, R.id.layout_choice_city);
        Intent pick = nextStarted(profile);
        MQChoiceCityActivity city = Robolectric.buildActivity(MQChoiceCityActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) city.findViewById(R.id.mq_indexer_listView)).performItemClick(0);
        // Back is what sets the picker's result; the code and intent are read from its shadow and
        // passed on to the profile.
        click(city, R.id.left_back_btn);
        shadowOf(profile).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("北京", text(profile, R.id.input_city_name));

        click(profile, R.id.layout_input_nickName);
        pick = nextStarted(profile);
        MQEditDataActivity nickName = Robolectric.buildActivity(MQEditDataActivity.class, pick).setup().get();
        type(nickName, R.id.et_input_view, "小明");
        click(nickName, R.id.left_back_btn);
        shadowOf(profile).receiveResult(pick, shadowOf(nickName).getResultCode(), shadowOf(nickName).getResultIntent());
        click(profile, R.id.layout_choice_sax);
        // The picker for this field is never built; its result is injected directly with the
        // "choicedSax" extra.
        shadowOf(profile).receiveResult(nextStarted(profile), Activity.RESULT_OK, new Intent().putExtra("choicedSax", "男"));

        click(profile, R.id.btn_regist_finish);
        // Submission finishes the screen asynchronously, so the test waits before passing its
        // result to the main screen.
        AppTestSupport.waitFor(profile::isFinishing);
        shadowOf(main).receiveResult(edit, shadowOf(profile).getResultCode(), null);
        assertEquals("小明", text(main, R.id.tv_user_name));
        // The login helper returns the server's user record, so these checks prove the nickname,
        // the city and an uploaded avatar path under upload/ were saved.
        String user = login("13800000005", "secret");
        assertTrue(user, user.contains("\"nickname\":\"小明\"") && user.contains("\"city\":\"北京\"")
                && user.contains("\"effigy\":\"upload/"));
    }

    /** An edited field makes back ask whether to submit, and the question stays whole when the screen is rebuilt. */
    @Test
    public void anEditedProfileAsksBeforeLeavingAlsoAfterARotation() {
        AppTestSupport.logIn("13800000009", "secret");
        ActivityController<MQRegistFinishActivity> screen = Robolectric.buildActivity(MQRegistFinishActivity.class).setup();
        MQRegistFinishActivity profile = screen.get();
        click(profile, R.id.layout_input_signature);
        // Injecting a signature marks the profile as edited, which is why back on the next line
        // must not finish the screen.
        shadowOf(profile).receiveResult(nextStarted(profile), Activity.RESULT_OK, new Intent().putExtra("callBackData", "努力工作"));
        click(profile, R.id.left_back_btn);
        assertFalse(profile.isFinishing());

        // Recreating destroys and rebuilds the activity; the idle lets the fragment manager
        // restore the dialog, which is then looked up by its tag in the new activity.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MQConfirmDialog ask = (MQConfirmDialog) screen.get().getSupportFragmentManager().findFragmentByTag("返回对话框");
        assertEquals("亲,您修改了个人信息哦,是否提交?", text(ask.getView(), R.id.tv_dialog_title));
        assertEquals("否", text(ask.getView(), R.id.btn_dialog_cancel));
        assertEquals("提交", text(ask.getView(), R.id.btn_dialog_confirm));
        assertEquals(View.VISIBLE, ask.getView().findViewById(R.id.btn_dialog_confirm).getVisibility());
    }

    @Test
    public void meTabAndSettingsOpenTheirScreensAndLogOutEndsTheSession() {
        MQMainActivity main = logInToMeTab("13800000006");
        assertEquals(MQCollectionRecordsActivity.class.getName(), opens(main, R.id.my_collection_layout));
        assertEquals(MQZHNResumeActivity.class.getName(), opens(main, R.id.my_resume_layout));
        click(main, R.id.my_invition_layout);
        // The default 0 makes a missing extra fail the check.
        assertEquals(2, nextStarted(main).getIntExtra("interviewType", 0));
        click(main, R.id.my_setting_layout);
        MQMeSettingActivity settings = Robolectric.buildActivity(MQMeSettingActivity.class, nextStarted(main)).setup().get();

        // The current value is read with default true; the second read uses the old value as its
        // default, so a key that was never written fails the check.
        boolean sound = PreferenceUtil.getSharedPreferences().getBoolean(SettingKey.SETTINGS_NEW_MSG_SOUND.getKey(), true);
        click(settings, R.id.settings_new_msg_sound);
        assertEquals(!sound, PreferenceUtil.getSharedPreferences().getBoolean(SettingKey.SETTINGS_NEW_MSG_SOUND.getKey(), sound));
        assertEquals(MQChangePswdActivity.class.getName(), opens(settings, R.id.change_pswd_layout));
        click(settings, R.id.about_app_layout);
        MQAboutActivity about = Robolectric.buildActivity(MQAboutActivity.class, nextStarted(settings)).setup().get();
        assertTrue(text(about, R.id.tv_app_version).startsWith("星语"));
        click(about, R.id.layout_user_rule);
        MQUserRuleActivity rule = Robolectric.buildActivity(MQUserRuleActivity.class, nextStarted(about)).setup().get();
        assertEquals("file:///android_asset/user_rule.html",
                shadowOf((WebView) rule.findViewById(R.id.web_rule_content)).getLastLoadedUrl());
        // Built directly with no intent, since no checked screen here is used to open it.
        MQCustomerRuleActivity customerRule = Robolectric.buildActivity(MQCustomerRuleActivity.class).setup().get();
        assertTrue(text(customerRule, R.id.tv_customer_rule_content).startsWith("服务条款"));
        click(customerRule, R.id.left_back_btn);
        assertTrue(customerRule.isFinishing());

        // The account service is created before logout so that the services started by logout can
        // be fed to its onStartCommand.
        MQAccountService accounts = Robolectric.buildService(MQAccountService.class).create().get();
        click(settings, R.id.btn_logout_account);
        MQConfirmDialog exit = (MQConfirmDialog) settings.getSupportFragmentManager().findFragmentByTag("exit_app_dialog");
        exit.getView().findViewById(R.id.btn_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the friend list service hears the logout: it cancels its work and stops
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            accounts.onStartCommand(started, 0, 1);
        }
        assertTrue(shadowOf(accounts).isStoppedBySelf());
        assertEquals(MQLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(UserSession.getClientUser());
        // Logout leaves the auto-registration key as an empty string and the auto-login flag
        // false.
        assertEquals("", PreferenceUtil.getSharedPreferences().getString(SettingKey.SETTINGS_REGIST_AUTO.getKey(), null));
        assertEquals(false, LoginPrefs.getInstance(app).readBoolean("mq_user_auto_login_key", true));
    }

    @Test
    public void myQrCodeShowsTheUsersId() throws Exception {
        MQMainActivity main = logInToMeTab("13800000008");
        click(main, R.id.my_qrcode_layout);
        ActivityController<MQUserQRCodeActivity> screen =
                Robolectric.buildActivity(MQUserQRCodeActivity.class, nextStarted(main)).setup();
        MQUserQRCodeActivity qr = screen.get();
        // The QR image is produced asynchronously, so the test polls until the view has a
        // drawable.
        AppTestSupport.waitFor(() -> qr.qrCodeView.getDrawable() != null);
        // Home and back: the screen still shows a bitmap it can draw
        screen.pause().stop().restart().start().resume();
        Bitmap bitmap = ((BitmapDrawable) qr.qrCodeView.getDrawable()).getBitmap();
        assertFalse(bitmap.isRecycled());
        // The pixels are copied out as ARGB ints for RGBLuminanceSource; the decoded text must
        // equal the phone passed to logInToMeTab.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("13800000008", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    /** Logs in through the login screen (password "secret") and shows the main screen's Me tab. */
    private MQMainActivity logInToMeTab(String phone) {
        // The account must exist on the server before the login screen submits it. bindMainService
        // is called again before each screen is built.
        AppTestSupport.register(phone, "secret");
        AppTestSupport.bindMainService();
        MQLoginActivity login = Robolectric.buildActivity(MQLoginActivity.class).setup().get();
        // Lets posted setup work on the login screen run before the fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.edt_login_input_telephone, phone);
        type(login, R.id.edt_login_input_pswd, "secret");
        click(login, R.id.imgbtn_login_dolog);
        Intent next = nextStarted(login);
        AppTestSupport.bindMainService();
        mainScreen = Robolectric.buildActivity(MQMainActivity.class, next).setup();
        MQMainActivity main = mainScreen.get();
        // Switches to the Me tab so that its rows, such as the user info and settings, are on
        // screen for the callers' clicks.
        click(main, R.id.tabbar_wo_btn);
        return main;
    }

    /**
     * Clicks the view and returns the class name of the activity the click started.
     */
    private static String opens(Activity activity, int id) {
        click(activity, id);
        return nextStarted(activity).getComponent().getClassName();
    }
}
