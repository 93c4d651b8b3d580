package com.example.jz.csky;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.example.jz.csky.util.LocalData;

import csky.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend stand-in on 127.0.0.1, with the app's server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    /** ButterKnife takes a click only after a task it posts on the main looper has run; a test that ends right after
     *  a click leaves it closed for the next test, so each test starts with clicks open. */
    @Before
    public void startBackend() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = BackendServer.start(0);
        System.setProperty("csky.server", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("csky.server");
    }

    /** Saves what LoginActivity saves for the seeded user. */
    protected static void loggedIn() {
        LocalData d = new LocalData();
        android.content.Context c = RuntimeEnvironment.getApplication();
        d.SaveData(c, "id", "1");
        d.SaveData(c, "phone", "13800000000");
        d.SaveData(c, "login", "yes");
        d.SaveData(c, "agree", "yes");
    }

    /** Runs the main looper until the condition holds (the app's answers arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a second, so the answers to the requests sent so far arrive and are handled. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Takes the step with the network down (the server setting points at a closed port) and lets its request fail. */
    protected void offline(Runnable step) {
        System.setProperty("csky.server", "http://127.0.0.1:1");
        step.run();
        settle();
        System.setProperty("csky.server", server.url());
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** The activity the given one started last, with its class checked. */
    protected static Intent started(Activity from, Class<?> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", i != null);
        org.junit.Assert.assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }
}
