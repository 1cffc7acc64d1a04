package com.alletix.MQ;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alletix.MQ.appFramework.service.MQMainService;
import com.alletix.MQ.core.http.Md5Digest;
import com.alletix.MQ.server.MQServerStub;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What every job test needs: the server stand-in on the loopback port that surefire's proxy settings name (state
 * begun again from its seed), the bound MQMainService that Android would hand the app, a way to wait for the app's
 * HTTP replies, and a registered, logged-in user.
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
                + new Md5Digest().md5Hex(password));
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

    /** A plain request through the proxy (the server stand-in), for the tests' own setup. */
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
