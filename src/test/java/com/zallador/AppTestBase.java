package com.zallador;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallador.app.App;
import com.zallador.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Starts a fresh stub server for each test and idles the main looper until the app's answers arrive. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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
        letRequestsAnswer();
        server.close();
    }

    /** Idles the main looper until no request or image load is under way and nothing is left to run. */
    protected static void letRequestsAnswer() {
        waitFor(() -> !requestsUnderWay() && shadowOf(Looper.getMainLooper()).isIdle());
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

    /** Clicks and waits for the toast it must show. */
    protected static void toastOn(View view, String expected) {
        ShadowToast.reset();
        click(view);
        waitForToast(expected);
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

    /** The first view under the given one that shows the text. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The launcher as Android starts it: StartActivity, then after one second MainActivity. */
    protected static com.zallador.activity.MainActivity startApp() {
        com.zallador.activity.StartActivity start = Robolectric.buildActivity(com.zallador.activity.StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(start, com.zallador.activity.MainActivity.class);
    }

    /** MainActivity switched to the my tab. */
    protected static com.zallador.activity.MainActivity myTab() {
        com.zallador.activity.MainActivity main = Robolectric.buildActivity(com.zallador.activity.MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_my));
        return main;
    }

    /** Answers the image picker the screen started with new tiny PNG files, as a user picks them. */
    protected void answerPicker(Activity screen, int count) throws IOException {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = tmp.newFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", paths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
