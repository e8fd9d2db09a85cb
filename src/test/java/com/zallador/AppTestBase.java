package com.zallador;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zallador.app.App;
import com.zallador.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.concurrent.Callable;

/** Starts a fresh stub server for each test and idles the main looper until the app's answers arrive. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        App.clear();
        URI api = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_url));
        // Another test run on this machine may hold the port for the length of one of its tests.
        for (long end = System.nanoTime() + 300_000_000_000L; ; Thread.sleep(50)) {
            try {
                server = StubServer.start(api.getHost(), api.getPort());
                return;
            } catch (java.net.BindException e) {
                if (System.nanoTime() > end) throw e;
            }
        }
    }

    /** UserInfoEngine keeps the application of the test that made it; each test has its own. */
    @Before
    public void freshUserInfoEngine() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zallador.mine.controller.UserInfoEngine.class, "instance", null);
    }

    @After
    public void stopServer() throws InterruptedException {
        // The home tabs' rotation threads stop as their fragments would; the requests and image
        // loads still under way answer in this test, not in the next one.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof com.zallador.utils.IndexHandlerThread) {
                ((com.zallador.utils.IndexHandlerThread) thread).onDestroy();
                thread.interrupt();
                thread.join(1000);
            }
        }
        for (int i = 0; i < 300 && requestsUnderWay(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    private static boolean requestsUnderWay() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().startsWith("com.dorridex.baselib.utils.HttpRequest")
                        || frame.getClassName().equals("com.bumptech.glide.load.engine.EngineRunnable")) return true;
        return false;
    }

    /** A new server (sessions lost) on the given seed file. */
    protected void restart(String seed) throws Exception {
        server.close();
        System.setProperty("stubserver.seed", seed);
        try {
            startServer();
        } finally {
            System.clearProperty("stubserver.seed");
        }
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.nanoTime() > deadline) fail("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through LoginActivity as the user types it; the stored session is what the app keeps. */
    protected static void login(String phone, String password) {
        com.zallador.activity.LoginActivity login = Robolectric.buildActivity(com.zallador.activity.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_psw)).setText(password);
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
    }

    /** Builds and shows the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
