/*
 * Drives the start-up gate end to end: each test shapes the server's settings object for the app's
 * package, launches FirstPageActivity, waits for it to finish and reads which activity class it
 * started next. open() layers a switched-on flag and a full-day window onto those settings, plus
 * any extra key/value pairs. The @Before/@After pair copies the settings and writes them back,
 * resets the located address and empties the server's failing-call set, so one case's changes
 * don't carry into the next.
 */
package com.eltero.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.eltero.AppTest;
import com.eltero.activities.ActivityMainRN;
import com.eltero.activities.ActivityNative;
import com.eltero.activities.ActivitySplash;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.Collections;

/** The start-up gate: FirstPageActivity asks the server which mode to open. */
public class GateTest extends AppTest {
    /**
     * Deep copy taken before each test; a plain reference would share the test's own edits, so
     * nothing would be restored.
     */
    private JsonObject saved;

    @Before
    public void keepSettings() {
        saved = server.settings("com.eltero").deepCopy();
    }

    @After
    public void restoreSettings() {
        // JsonObject.add replaces a member of the same name, so each saved key overwrites whatever
        // value the test gave it.
        for (String key : saved.keySet()) {
            server.settings("com.eltero").add(key, saved.get(key));
        }
        // Resets the location answer to the address the blocked-location test ends on, so a test
        // that moved it can't change later results.
        server.locate("127.0.0.1", "上海", "中国");
        server.failing().clear();
    }

    /**
     * Waiting on isFinishing first means the started intent is read only after the gate has closed
     * itself.
     */
    private String gate() {
        FirstPageActivity first = launch(FirstPageActivity.class);
        await(first::isFinishing);
        return next(first).getComponent().getClassName();
    }

    /**
     * Sets the switch on for a 0–24 window, then applies the arguments as alternating key/value
     * pairs, so later pairs override the defaults. For example, open("startTime", "0", "endTime",
     * "0") narrows the window to nothing. An odd argument count throws
     * ArrayIndexOutOfBoundsException on the unpaired key.
     */
    private void open(String... settings) {
        JsonObject s = server.settings("com.eltero");
        s.addProperty("isOpen", "1");
        s.addProperty("startTime", "0");
        s.addProperty("endTime", "24");
        for (int i = 0; i < settings.length; i += 2) {
            s.addProperty(settings[i], settings[i + 1]);
        }
    }

    @Test
    public void defaultSettingsOpenTheNativeApp() {
        assertEquals(ActivityNative.class.getName(), gate());
    }

    @Test
    public void switchOnInTheWindowGoesThroughTheSplashToRn() {
        open();
        assertEquals(ActivitySplash.class.getName(), gate());
        // The splash is launched on its own here, because the gate's intent is only inspected and
        // not followed. Idling the main looper for two seconds runs its delayed work, after which
        // it must have started the RN activity.
        ActivitySplash splash = launch(ActivitySplash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ActivityMainRN.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void switchOnOutsideTheWindowStaysNative() {
        // With equal start and end hours the window is empty, so the switch alone does not open.
        open("startTime", "0", "endTime", "0");
        assertEquals(ActivityNative.class.getName(), gate());
    }

    @Test
    public void blockedCityOrCountryStaysNative() {
        // First, a block list that contains the located city keeps the app native. The second open
        // call shortens the list and adds isInChina, so a location in another country stays
        // native, while a city off the list in the expected country reaches the splash.
        open("isPB", "1", "PBLocation", "北京,上海");
        assertEquals(ActivityNative.class.getName(), gate());
        open("isPB", "1", "PBLocation", "北京", "isInChina", "1");
        server.locate("127.0.0.1", "东京", "日本");
        assertEquals(ActivityNative.class.getName(), gate());
        server.locate("127.0.0.1", "上海", "中国");
        assertEquals("an unblocked city in China opens", ActivitySplash.class.getName(), gate());
    }

    @Test
    public void unknownPackageAnswerStaysNative() {
        open();
        // Replaces the running-process list with one entry for another package under this pid, so
        // looking up this process's name finds a different package.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other", Process.myPid(), null);
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        assertEquals(ActivityNative.class.getName(), gate());
    }

    @Test
    public void unreachableServerStaysNative() throws Exception {
        open();
        serverDown();
        assertEquals(ActivityNative.class.getName(), gate());
    }

    @Test
    public void failedLocationLookupStaysNative() {
        open("isPB", "1", "PBLocation", "北京");
        // Makes the location call fail while a block list is active, so the location can't be
        // confirmed and the gate must stay native.
        server.failing().add("getIpAndCity");
        assertEquals(ActivityNative.class.getName(), gate());
    }

    @Test
    public void storedOpenFlagGoesStraightToRn() {
        // With the stored open flag the RN activity is the first intent started, with no wait for
        // the gate to finish.
        pref("open", true);
        FirstPageActivity first = launch(FirstPageActivity.class);
        assertEquals(ActivityMainRN.class.getName(), next(first).getComponent().getClassName());
    }
}
