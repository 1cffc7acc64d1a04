package com.alletix.MQ;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alletix.MQ.appFramework.service.MQMainService;
import com.alletix.MQ.core.http.Md5Digest;
import com.alletix.MQ.server.MQServerStub;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What every job test needs: the server stand-in on the loopback port that surefire's proxy settings name (state
 * begun again from its seed), the bound MQMainService that Android would hand the app, a way to wait for the app's
 * HTTP replies, a registered, logged-in user, requests to the server stand-in as another user, and the taps and
 * reads on screens the job tests share.
 */
public final class AppTestSupport {

    public static final int PORT = Integer.getInteger("http.proxyPort", 18089);

    private AppTestSupport() {
    }

    /** Starts the server stand-in once per JVM and begins its state again from the seed. */
    public static MQServerStub server() {
        try {
            MQServerStub server = MQServerStub.startOnce(PORT);
            server.reset();
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets Android's binding of MQMainService reach a real instance, as the system would. */
    public static MQMainService bindMainService() {
        Application app = RuntimeEnvironment.getApplication();
        MQMainService service = Robolectric.buildService(MQMainService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MQMainService.class),
                service.onBind(new Intent(app, MQMainService.class)));
        return service;
    }

    /** Runs the main looper until the condition holds; the app's HTTP replies come from other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a user on the server stand-in as MQRegistInputPswdActivity would (returns the server's reply). */
    public static String register(String phone, String password) {
        return get("http://203.0.113.10/mUserServlet?action=mregister&user=" + phone + "&pwd="
                + new Md5Digest().md5Hex(password), null);
    }

    /** Registers the user and logs in through MQMainService, which keeps the session and the login user. */
    public static MQMainService logIn(String phone, String password) {
        register(phone, password);
        MQMainService service = bindMainService();
        final boolean[] done = new boolean[1];
        service.setListener(new MQMainService.AccountListener() {
            @Override
            public void onLoginSucceed() {
                done[0] = true;
            }

            @Override
            public void onLoginFailed(String errMsg) {
                throw new AssertionError(errMsg);
            }

            @Override
            public void onLogoutResult(boolean succeed, String errMsg) {
            }
        });
        service.login(phone, password);
        waitFor(() -> done[0]);
        return service;
    }

    /** Logs the user in on the server stand-in as another device would: {cookie, userId}. */
    public static String[] logInElsewhere(String phone, String password) {
        String[] reply = request("http://203.0.113.12/mUserServlet?action=mlogin&user=" + phone + "&pwd="
                + new Md5Digest().md5Hex(password), null);
        try {
            JSONObject user = new JSONObject(reply[0]).getJSONObject("data").getJSONObject("user");
            return new String[] {reply[1].split(";")[0], String.valueOf(user.getInt("userId"))};
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A request to the server stand-in as the user of that session cookie (null: none), for the tests' own setup. */
    public static String get(String url, String cookie) {
        return request(url, cookie)[0];
    }

    /** The reply and its Set-Cookie header (null if none). */
    private static String[] request(String url, String cookie) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                return new String[] {in.useDelimiter("\\A").next(), connection.getHeaderField("Set-Cookie")};
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, then runs what the tap posted to the main looper. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the activity starts. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The latest toast's text, after the main looper has run. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
