/*
 * Static helpers: a followed-codes collection kept as a JSON string in the app's preferences, HSV
 * colour shifts, trimming of decimal numbers, formatting epoch timestamps into date parts, parsing
 * dates back to seconds, and a mobile-number pattern check. The collection methods all go through
 * readCollectionCodes and saveCollectionCodes, so changeCollection is a read, toggle and write
 * over the stored array. The timestamp helpers accept 10-digit seconds or millisecond strings.
 */
package com.eltero.myUtils;

import com.eltero.MainApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Tools {
    /**
     * Only a whole stored code matches; for example "12" does not match a stored "123".
     */
    public static boolean isCollection(String post_id) {
        // contains compares with equals, so matching is case-sensitive.
        if (readCollectionCodes().contains(post_id)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Follows the code when it is not followed, and unfollows it otherwise. The collection is kept
     * as a JSON array of codes, e.g. ["ssq","dlt"].
     */
    public static void changeCollection(String code) {
        List<String> codes = readCollectionCodes();
        // remove returns false when the code is absent, which decides between unfollow and follow;
        // a new code goes to the end of the array.
        if (!codes.remove(code)) {
            codes.add(code);
        }
        saveCollectionCodes(codes);
    }

    /** No follows are kept as "", which the collection screen reads as nothing followed. */
    public static void saveCollectionCodes(List<String> codes) {
        MainApplication.Preferences.saveCollection(codes.isEmpty() ? "" : new JSONArray(codes).toString());
    }

    public static List<String> readCollectionCodes() {
        List<String> codes = new ArrayList<>();
        try {
            // Each call reparses the stored string, so callers get a fresh list they can change
            // without touching storage until saveCollectionCodes.
            JSONArray array = new JSONArray(MainApplication.Preferences.readCollection());
            for (int i = 0; i < array.length(); i++) {
                codes.add(array.getString(i));
            }
        } catch (JSONException e) {
            // An empty or unreadable collection counts as no follows.
        }
        return codes;
    }

    /**
     * translate color
     */
    public static int getDarkerColor(int Color) {
        // Saturation rises and brightness falls by 0.2 each; the input's alpha is dropped, and
        // HSVToColor returns an opaque colour.
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(Color, hsv);
        hsv[1] += .2f;
        hsv[2] -= .2f;
        return android.graphics.Color.HSVToColor(hsv);
    }

    /**
     * Inverse shift of getDarkerColor: saturation falls and brightness rises by 0.2; alpha is
     * likewise dropped.
     */
    public static int getBrighterColor(int Color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(Color, hsv);
        hsv[1] -= .2f;
        hsv[2] += .2f;
        return android.graphics.Color.HSVToColor(hsv);
    }

    /**
     * Empty input counts as 0. The "#.##" pattern rounds to at most two decimal places, e.g.
     * "3.456" gives "3.46" and "2.50" gives "2.5"; a non-numeric string throws
     * NumberFormatException from Float.valueOf.
     */
    public static String F_num(String price_initial) {
        if (price_initial.equals("")) price_initial = "0";
        Float cost = Float.valueOf(price_initial);
        DecimalFormat fnum = new DecimalFormat("#.##");
        String dd = fnum.format(cost);
        // 小数点
        if (dd.indexOf(".") > 0) {
            // Strips trailing zeros, then a trailing dot, and only when a dot is present, so whole
            // numbers such as "100" keep their zeros.
            dd = dd.replaceAll("0+?$", "");
            dd = dd.replaceAll("[.]$", "");
        }
        return dd;
    }

    /**
     * A 10-digit value is read as seconds and padded to milliseconds, e.g. "1500000000" becomes
     * 1500000000000; other lengths are used as milliseconds. Empty input returns "". Output uses
     * the device's default time zone.
     */
    public static String getTime_yyyy(String time) {
        String unit = "000";
        if (time.length() == 10)time=time + unit;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");

        String dd = "";
        if (!time.equals("")) {
            dd = formatter.format(new Long(Long.parseLong(time)));
        }
        return dd;
    }

    /**
     * Same conversion as getTime_yyyy, formatted as month and day joined by an underscore, e.g.
     * "07_14".
     */
    public static String getTime_MM_DD(String time) {
        String unit = "000";
        if (time.length() == 10)time=time + unit;
        SimpleDateFormat formatter = new SimpleDateFormat("MM_dd");

        String dd = "";
        if (!time.equals("")) {
            dd = formatter.format(new Long(Long.parseLong(time)));
        }
        return dd;
    }

    /**
     * Hour of the day, 00 to 23, in the default time zone.
     */
    public static String getTime_HH(String time) {
        String unit = "000";
        if (time.length() == 10)time=time + unit;
        SimpleDateFormat formatter = new SimpleDateFormat("HH");

        String dd = "";
        if (!time.equals("")) {
            dd = formatter.format(new Long(Long.parseLong(time)));
        }
        return dd;
    }

    /**
     * Minute of the hour, zero-padded to two digits.
     */
    public static String getTime_mm(String time) {
        String unit = "000";

        if (time.length() == 10)time=time + unit;
        SimpleDateFormat formatter = new SimpleDateFormat("mm");

        String dd = "";
        if (!time.equals("")) {
            dd = formatter.format(new Long(Long.parseLong(time)));
        }
        return dd;
    }

    /**
     * Second of the minute, zero-padded to two digits.
     */
    public static String getTime_ss(String time) {
        String unit = "000";

        if (time.length() == 10)time=time + unit;
        SimpleDateFormat formatter = new SimpleDateFormat("ss");

        String dd = "";
        if (!time.equals("")) {
            dd = formatter.format(new Long(Long.parseLong(time)));

        }
        return dd;
    }

    // returns the timestamp in seconds
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Dividing by 1000 drops milliseconds; a parse failure or bad pattern is caught and
            // yields "".
            long timestamp = (sdf.parse(date_str).getTime()) / 1000;
            return String.valueOf(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isMobile(String phone) {
        // The whole string must match: a leading 1, one character from the class, then nine
        // digits, e.g. "13800000000" matches and "12000000000" does not.
        return Pattern.matches("^1[3|4|5|6|7|8]\\d{9}$", phone);
    }

    /**
     * Year-month-day date, with the same seconds-or-milliseconds handling as the other time
     * helpers.
     */
    public static String getTime(String time) {
        String unit = "000";

        if (time.length() == 10)time=time + unit;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        String dd = "";
        if (!time.equals("")) {
            dd = formatter.format(new Long(Long.parseLong(time)));

        }
        return dd;
    }
}
