package com.eltero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltero.activities.ActivityMainRN;
import com.eltero.activities.ActivityNative;
import com.eltero.activity.FirstPageActivity;

import org.junit.Test;

/**
 * The app's start: mvn test -Dtest=AppLaunch. It starts the stand-in server, launches FirstPageActivity under
 * Robolectric as Android would, follows each activity that starts up to the main screen, and prints the text
 * each screen shows.
 */
public class AppLaunch extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Activity screen = launch(FirstPageActivity.class);
        // Each pass waits, prints the screen and follows the activity it started; either main
        // screen ends the walk.
        while (true) {
            settle();
            print(screen);
            if (screen instanceof ActivityNative || screen instanceof ActivityMainRN) {
                return;
            }
            Activity current = screen;
            // A one-element array, because the lambda can only assign into an effectively final
            // holder.
            Intent[] started = new Intent[1];
            // Fails with "timed out" if a screen starts nothing within 10 s.
            await(() -> (started[0] = shadowOf(current).getNextStartedActivity()) != null);
            screen = launch((Class<Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]);
        }
    }

    /** Lets the screen's requests answer. */
    private static void settle() {
        // Two wall-clock seconds with the looper running, so delayed posts and network answers
        // land before printing.
        long until = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > until);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "   ");
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped along with their whole subtrees; every line gets the same
        // indent.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
