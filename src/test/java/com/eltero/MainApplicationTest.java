/*
 * Tests MainApplication's preference accessors, the favourites list kept through Tools, and
 * ScaleScreenHelper's scaling from a 720-pixel design width. Robolectric gives each test a fresh
 * application, so the first test sees the default values.
 */
package com.eltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.myUtils.Tools;

import org.junit.Test;

public class MainApplicationTest extends AppTest {

    @Test
    public void preferencesDefaultsAndSaves() {
        // Nothing has been saved yet, so each read returns its default: 0, false or an empty
        // string.
        assertEquals(0, MainApplication.Preferences.readMainStyle());
        assertEquals(0, MainApplication.Preferences.readBall());
        assertFalse(MainApplication.Preferences.readOpen());
        assertEquals("", MainApplication.Preferences.readCollection());
        assertFalse(MainApplication.Preferences.readIsYaoyiyao());
        MainApplication.Preferences.saveIsYaoyiyao(true);
        MainApplication.Preferences.saveIsVoice(true);
        assertTrue(MainApplication.Preferences.readIsYaoyiyao());
        assertTrue(MainApplication.Preferences.readIsVoice());
    }

    @Test
    public void collectionIsAJsonArrayOfCodes() {
        // changeCollection toggles a code. Adding ssq and then dlt stores ["ssq","dlt"] in that
        // order, and a second ssq removes it again.
        Tools.changeCollection("ssq");
        Tools.changeCollection("dlt");
        assertEquals("[\"ssq\",\"dlt\"]", MainApplication.Preferences.readCollection());
        assertTrue(Tools.isCollection("dlt"));
        Tools.changeCollection("ssq");
        assertEquals("[\"dlt\"]", MainApplication.Preferences.readCollection());
        assertFalse(Tools.isCollection("ssq"));
    }

    @Test
    public void scaleScreenHelperScalesFromTheDesignWidth() {
        // The scale is the screen width divided by 720. For example, a 1080-pixel screen gives
        // 1.5, so the 360 px width becomes 540 and the 100 px margin becomes 150.
        float scale = Resources.getSystem().getDisplayMetrics().widthPixels / 720f;
        LinearLayout root = new LinearLayout(context());
        TextView child = new TextView(context());
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        child.setPadding(20, 20, 20, 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(360, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 100;
        root.addView(child, lp);

        MainApplication.ScaleScreenHelper.loadView(root);

        assertEquals((int) (360 * scale), child.getLayoutParams().width);
        // WRAP_CONTENT is a negative constant, and it must come through unchanged rather than
        // scaled.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, child.getLayoutParams().height);
        assertEquals((int) (100 * scale), lp.leftMargin);
        assertEquals((int) (20 * scale), child.getPaddingTop());
        // Text size is a float, so it is compared with 40 × scale within 0.01 instead of being
        // truncated.
        assertEquals(40 * scale, child.getTextSize(), 0.01f);
        // getSize scales a single design value the same way: 500 at a scale of 1.5 gives 750.
        assertEquals((int) (500 * scale), (int) MainApplication.ScaleScreenHelper.getSize(500));
    }
}
