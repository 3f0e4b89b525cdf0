/*
 * The base for the app's Robolectric tests. Before each test it makes sure the one shared test
 * server is running and the app uses it. After each test it destroys every activity the test
 * launched that is still alive. Subclasses drive the UI through launch, pref, post and drag. They
 * wait for asynchronous answers with await, which keeps idling the main looper because answers
 * from network threads are delivered there.
 */
package com.eltero;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Base of the tests: the app under Robolectric, with the stand-in server behind it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so the server is started once per JVM and shared by all test classes. server.use()
     * points the app at it again for each test, which undoes an earlier serverDown.
     */
    protected static StandInServer server;
    /**
     * Keeps the controllers of this test's activities so that closeActivities can destroy the ones
     * still alive.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Retrofit and OkHttp then take their Android paths and deliver on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = StandInServer.start();
        }
        server.use();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes straight to the app's "eltero" preferences, so a screen launched afterwards reads the
     * value when it is created. Integer and Boolean values keep their types; any other value is
     * cast to String.
     */
    protected static void pref(String key, Object value) {
        android.content.SharedPreferences.Editor editor = context().getSharedPreferences("eltero", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit is synchronous, so the value is stored before the next line launches anything.
        editor.commit();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start, resume and becoming visible, so the
        // activity returned is already on screen.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(context(), cls));
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    protected static void await(BooleanSupplier condition) {
        // Ten seconds. Past the deadline the assertion fails the test instead of leaving it
        // hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on the main looper, which is where the network answers get
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                // A short sleep gives background threads time to post their answers before the
                // next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Points the app at a server that has stopped. */
    protected static void serverDown() throws IOException {
        // Starts a fresh server and stops it at once. Requests then fail to connect until
        // server.use() is called again.
        StandInServer.start().stop();
    }

    protected static Intent next(Activity activity) {
        // Robolectric removes each started intent as it returns it, so successive calls give later
        // intents, then null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of textId in each item row of a list, in order (header and footer rows left out). */
    protected static List<String> rows(View list, int textId) {
        RecyclerView rv = (RecyclerView) list;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children that have no adapter position are skipped. A counted row with no textId
            // view adds null, so the list still lines up with the rows.
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) != RecyclerView.NO_POSITION) {
                View text = rv.getChildAt(i).findViewById(textId);
                texts.add(text == null ? null : ((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** Long-presses a row and drags it onto another. */
    protected static void drag(RecyclerView rv, View from, View to) {
        long t = SystemClock.uptimeMillis();
        // The press lands 5 px inside the source row. Idling past the long-press timeout lets
        // ItemTouchHelper start the drag before the move arrives.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // The move goes to 5 px inside the target row's top, and the release happens at the same
        // point, so the drag ends on the target.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, from.getLeft() + 5, to.getTop() + 5, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, from.getLeft() + 5, to.getTop() + 5, 0));
    }

    protected static void post(Object event) {
        EventBus.getDefault().post(event);
        // Idles afterwards so any work the subscribers queued on the main looper runs before the
        // test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
