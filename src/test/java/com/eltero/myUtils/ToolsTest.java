/*
 * Checks the Tools helpers for number formatting, timestamp conversion, mobile number checks, the
 * stored collection and colour shading, each through its return value. The time checks fix the
 * default zone to Asia/Shanghai and restore the old zone afterwards, because the expected dates
 * and hours depend on it. pref() from AppTest stores the collection list before isCollection reads
 * it.
 */
package com.eltero.myUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.eltero.AppTest;

import org.junit.Test;

import java.util.TimeZone;

/** The rules in Tools that the screens rest on. */
public class ToolsTest extends AppTest {

    @Test
    public void numbersLoseTrailingZeros() {
        // F_num keeps at most two decimals and drops trailing zeros and a leading zero, so
        // 17.666666 gives 17.67, 3.00 gives 3 and 09 gives 9. An empty string gives "0".
        assertEquals("12.5", Tools.F_num("12.50"));
        assertEquals("3", Tools.F_num("3.00"));
        assertEquals("17.67", Tools.F_num("17.666666"));
        assertEquals("0", Tools.F_num(""));
        assertEquals("9", Tools.F_num("09"));
    }

    @Test
    public void timesTakeSecondsOrMilliseconds() {
        TimeZone zone = TimeZone.getDefault();
        // The expected values are Shanghai times, UTC+8. The finally block puts the old default
        // back even when an assertion fails, so later tests see their usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            shanghaiTimes();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static void shanghaiTimes() {
        // 1716000000 seconds is 2024-05-18 02:40 UTC, which is 10:40 in Shanghai, hence hour 10.
        // The 13-digit value is read as milliseconds and gives the same day.
        assertEquals("2024-05-18", Tools.getTime("1716000000"));
        assertEquals("2024-05-18", Tools.getTime("1716000000000"));
        assertEquals("10", Tools.getTime_HH("1716000000"));
        assertEquals("2024", Tools.getTime_yyyy("1716000000"));
        assertEquals("05_18", Tools.getTime_MM_DD("1716000000"));
        assertEquals("", Tools.getTime(""));
        // date2TimeStamp returns seconds as a string, the reverse of the first case. Text that
        // does not fit the pattern gives an empty string.
        assertEquals("1716000000", Tools.date2TimeStamp("2024-05-18 10:40:00", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("", Tools.date2TimeStamp("not a date", "yyyy-MM-dd"));
    }

    @Test
    public void mobileNumbers() {
        // Numbers with 11 digits that begin 13 or 18 pass. A number that begins 12 fails, and so
        // do numbers of 10 or 12 digits.
        assertTrue(Tools.isMobile("13800138000"));
        assertTrue(Tools.isMobile("18912345678"));
        assertFalse(Tools.isMobile("12800138000"));
        assertFalse(Tools.isMobile("1380013800"));
        assertFalse(Tools.isMobile("138001380001"));
    }

    @Test
    public void collectionMatchesWholeCodes() {
        // Stores a JSON array that holds only bjk3. isCollection must match whole entries, so k3,
        // a substring of bjk3, is not found.
        pref("collection", "[\"bjk3\"]");
        assertTrue(Tools.isCollection("bjk3"));
        assertFalse("part of a longer code does not match", Tools.isCollection("k3"));
        assertFalse(Tools.isCollection("ssq"));
    }

    @Test
    public void darkerAndBrighterColours() {
        // Compares the HSV value at index 2: darkening must lower it and brightening must raise
        // it. The darker base 100,50,25 leaves room to brighten.
        int base = Color.rgb(200, 100, 50);
        float[] hsv = new float[3];
        Color.colorToHSV(Tools.getDarkerColor(base), hsv);
        float[] baseHsv = new float[3];
        Color.colorToHSV(base, baseHsv);
        assertTrue(hsv[2] < baseHsv[2]);
        Color.colorToHSV(Tools.getBrighterColor(Color.rgb(100, 50, 25)), hsv);
        Color.colorToHSV(Color.rgb(100, 50, 25), baseHsv);
        assertTrue(hsv[2] > baseHsv[2]);
    }
}
