/*
 * Application class that opens the "eltero" SharedPreferences file in onCreate and exposes it
 * through two static helpers. Preferences reads and writes the per-page style numbers, the
 * switches, the followed ticket types and the login data. ScaleScreenHelper rescales views from a
 * 720-pixel design width to the current screen width. The sp field is static and is filled only in
 * onCreate, so every Preferences method relies on the Application having been created first;
 * Android does this before any activity runs.
 */
package com.eltero;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MainApplication extends Application {
    /**
     * Shared by all the static Preferences methods; null until onCreate runs.
     */
    private static SharedPreferences sp;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("eltero", Context.MODE_PRIVATE);
    }

    /**
     * 本地保存的设置：各页面样式（默认0）、开关（默认关）、关注的彩种（JSON数组，如["ssq","dlt"]）
     */
    public static class Preferences {
        public static int readMainStyle() {
            // A missing key falls back to 0, which ActivityNative.styleFragments handles in its
            // default branch.
            return sp.getInt("main_style", 0);
        }

        public static int readHomeStyle() {
            return sp.getInt("home_style", 0);
        }

        public static int readHomePic() {
            return sp.getInt("home_pic", 0);
        }

        public static int readHistoryStyle() {
            return sp.getInt("history_style", 0);
        }

        public static int readResultStyle() {
            return sp.getInt("result_style", 0);
        }

        public static boolean readShowAllTicket() {
            return sp.getBoolean("show_all_ticket", false);
        }

        public static int readMine() {
            return sp.getInt("mine", 0);
        }

        public static int readMessageList() {
            return sp.getInt("message_list", 0);
        }

        public static int readMessageItem() {
            return sp.getInt("message_item", 0);
        }

        public static int readBall() {
            return sp.getInt("ball", 0);
        }

        public static boolean readOpen() {
            return sp.getBoolean("open", false);
        }

        public static String readCollection() {
            // Stored as a JSON array string; an absent key returns the given default instead, so
            // callers that parse the value must handle that case.
            return sp.getString("collection", "");
        }

        public static void saveCollection(String collection) {
            // apply saves in the background; the new value is readable from sp immediately.
            sp.edit().putString("collection", collection).apply();
        }

        public static boolean readIsYaoyiyao() {
            // Read by ShockActivity.onResume to decide whether to listen to the accelerometer.
            return sp.getBoolean("is_yaoyiyao", false);
        }

        public static void saveIsYaoyiyao(boolean on) {
            sp.edit().putBoolean("is_yaoyiyao", on).apply();
        }

        public static boolean readIsVoice() {
            return sp.getBoolean("is_voice", false);
        }

        public static void saveIsVoice(boolean on) {
            sp.edit().putBoolean("is_voice", on).apply();
        }

        public static void savePhone(String phone) {
            sp.edit().putString("phone", phone).apply();
        }

        public static void saveLoginPwd(String pwd) {
            sp.edit().putString("login_pwd", pwd).apply();
        }
    }

    /**
     * 按720px设计宽度把尺寸换算到屏幕宽度
     */
    public static class ScaleScreenHelper {
        private static final float DESIGN_WIDTH = 720f;

        private static float scale() {
            // Reads the system display metrics on every call. E.g. a screen 1080 pixels wide gives
            // 1080 / 720 = 1.5.
            return Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        }

        public static float getSize(int designSize) {
            // E.g. a designSize of 40 on that screen returns 60.0.
            return designSize * scale();
        }

        /** 缩放整棵view树的宽高、边距、内边距和字号 */
        public static View loadView(ViewGroup root) {
            // Scaling changes the views in place, so calling this twice on the same tree scales it
            // twice.
            scaleView(root, scale());
            return root;
        }

        public static void loadViewWidthHeight(View view, int width, int height) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A view that is not yet attached may have no layout params, so a fresh zero-sized set
            // is created before the sizes are filled in.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(0, 0);
            }
            // The cast truncates toward zero, so 33 design pixels at scale 1.5 give 49 rather than
            // 50.
            lp.width = (int) getSize(width);
            lp.height = (int) getSize(height);
            view.setLayoutParams(lp);
        }

        private static void scaleView(View view, float scale) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0
                // keep their meaning.
                if (lp.width > 0) lp.width = (int) (lp.width * scale);
                if (lp.height > 0) lp.height = (int) (lp.height * scale);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // Margins are multiplied and truncated in the same way as the sizes.
                    mlp.setMargins((int) (mlp.leftMargin * scale), (int) (mlp.topMargin * scale),
                            (int) (mlp.rightMargin * scale), (int) (mlp.bottomMargin * scale));
                }
            }
            view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                // getTextSize already returns pixels, so the new size is set in COMPLEX_UNIT_PX to
                // avoid a second density conversion.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Recurses depth-first through every child with the same scale factor.
                for (int i = 0; i < group.getChildCount(); i++) {
                    scaleView(group.getChildAt(i), scale);
                }
            }
        }
    }
}
