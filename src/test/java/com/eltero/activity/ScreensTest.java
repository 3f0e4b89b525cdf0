/*
 * Opens each secondary screen the way the app does, with an Intent whose string extras come from
 * intent(), and lets the server's canned answers fill it. Each test then reads back views, stored
 * preferences, the clipboard, toasts or the next started intent. Small helpers read a TextView's
 * text, type into an EditText, rebuild lottery tickets from nested RecyclerViews and pick items
 * from a row's popup menu, while launch, await, next, rows, drag and pref come from AppTest.
 * Several tests chain screens: what one screen stores in preferences is what the next launched
 * screen must show.
 */
package com.eltero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.eltero.AppTest;
import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activities.ActivityNative;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's other screens, each opened as the app opens it, with the stand-in server behind it. */
public class ScreensTest extends AppTest {

    /**
     * Extras are alternating key/value strings put as String extras, so screens reading them with
     * getStringExtra see them; an odd count throws on the unpaired key.
     */
    private static Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(context(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }


    /**
     * The id must name a TextView or a subclass such as EditText; any other view type throws
     * ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheTypesDrawsInItsStyle() {
        // A history_style of 4 and then 2 must each still list four draws. In the first run, row 0
        // carries the latest issue number and row 1 carries its draw time.
        pref("history_style", 4);
        HistoryActivity history = launch(HistoryActivity.class, intent(HistoryActivity.class, "type", "dlt", "name", "超级大乐透"));
        // Rows arrive from an asynchronous fetch, so the row count is awaited before any column is
        // read.
        await(() -> rows(history.findViewById(R.id.rv_ticket), R.id.tv_expert).size() == 4);
        assertEquals("2024060", rows(history.findViewById(R.id.rv_ticket), R.id.tv_expert).get(0));
        assertEquals("2024-05-19 21:15", rows(history.findViewById(R.id.rv_ticket), R.id.tv_time).get(1));

        pref("history_style", 2);
        HistoryActivity two = launch(HistoryActivity.class, intent(HistoryActivity.class, "type", "dlt", "name", "超级大乐透"));
        await(() -> rows(two.findViewById(R.id.rv_ticket), R.id.tv_expert).size() == 4);
    }

    @Test
    public void hotSaleListsSevenTypesUnderTwoHeaders() {
        HotSaleActivity hot = launch(HotSaleActivity.class);
        RecyclerView rv = (RecyclerView) hot.findViewById(R.id.rv_hot_sale);
        await(() -> rv.getChildCount() == 9);
        // Nine children are two headers plus seven types; the null entries are the header rows,
        // which have no type-name view. Child 6 is the first type under the second header, and
        // tapping it must open the detail screen with that type's code as the "type" extra.
        assertEquals(Arrays.asList(null, "超级大乐透", "七星彩", "排列3", "排列5", null, "双色球", "七乐彩", "福彩3D"), rows(rv, R.id.tv_ticket_type));
        rv.getChildAt(6).performClick();
        Intent detail = next(hot);
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ssq", detail.getStringExtra("type"));
    }

    @Test
    public void detailShowsTheDrawAndFollowingFillsTheCollection() {
        TicketDetailActivity detail = launch(TicketDetailActivity.class, intent(TicketDetailActivity.class, "type", "ssq", "name", "双色球"));
        // Waits for the issue label, then expects seven balls, six red plus one blue as
        // assertTicket checks, and five past draws. The follow label flips right after the tap,
        // and a freshly launched CollectionActivity must list the followed type.
        await(() -> text(detail, R.id.tv_expert).equals("第2024060期"));
        assertEquals(7, ((RecyclerView) detail.findViewById(R.id.rv_ticket)).getChildCount());
        await(() -> ((ListView) detail.findViewById(R.id.lv_history)).getAdapter().getCount() == 5);
        assertEquals("+ 关注", text(detail, R.id.tv_follow));
        detail.findViewById(R.id.tv_follow).performClick();
        assertEquals("已关注", text(detail, R.id.tv_follow));

        CollectionActivity collection = launch(CollectionActivity.class);
        await(() -> rows(collection.findViewById(R.id.rv_collection), R.id.tv_type_name).equals(Arrays.asList("双色球")));
    }

    @Test
    public void addCollectionTapFollowsAndUnfollows() {
        AddCollectionActivity add = launch(AddCollectionActivity.class);
        RecyclerView rv = (RecyclerView) add.findViewById(R.id.rv_hot_sale);
        // Twelve rows load and position 1 holds dlt. One tap stores a one-element JSON array; a
        // second tap unfollows it, which leaves the stored collection as an empty string rather
        // than "[]".
        await(() -> rows(rv, R.id.tv_type_name).size() == 12);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("[\"dlt\"]", MainApplication.Preferences.readCollection());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("", MainApplication.Preferences.readCollection());
    }

    @Test
    public void sortCollectionUnfollowsAndReorders() {
        pref("collection", "[\"ssq\",\"dlt\",\"qlc\"]");
        SortCollectionActivity sort = launch(SortCollectionActivity.class);
        RecyclerView rv = (RecyclerView) sort.findViewById(R.id.rv_hot_sale);
        await(() -> rows(rv, R.id.tv_type_name).size() == 3);
        // The icon is taken once from the middle row (dlt) and tapped twice; after the first tap
        // that row is gone from the list.
        View remove = rv.getChildAt(1).findViewById(R.id.iv_sort_collection);
        remove.performClick();
        remove.performClick();
        assertEquals("a second tap on a removed row removes nothing", "[\"ssq\",\"qlc\"]", MainApplication.Preferences.readCollection());

        // Idling lets the list relayout, so children 0 and 1 are the two remaining rows; dragging
        // row 0 onto row 1 swaps them, and the new order is written to preferences.
        shadowOf(Looper.getMainLooper()).idle();
        drag(rv, rv.getChildAt(0), rv.getChildAt(1));
        assertEquals("[\"qlc\",\"ssq\"]", MainApplication.Preferences.readCollection());
    }

    @Test
    public void unfollowingTheLastEmptiesTheCollection() {
        pref("collection", "[\"ssq\"]");
        CollectionActivity collection = launch(CollectionActivity.class);
        RecyclerView followed = (RecyclerView) collection.findViewById(R.id.rv_collection);
        await(() -> rows(followed, R.id.tv_type_name).size() == 1);
        SortCollectionActivity sort = launch(SortCollectionActivity.class);
        RecyclerView rv = (RecyclerView) sort.findViewById(R.id.rv_hot_sale);
        await(() -> rows(rv, R.id.tv_type_name).size() == 1);
        rv.getChildAt(0).findViewById(R.id.iv_sort_collection).performClick();
        assertEquals("", MainApplication.Preferences.readCollection());
        // Resuming the earlier collection screen by hand must make it show the emptied preference;
        // idling lets its list relayout to zero rows.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(collection);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(followed, R.id.tv_type_name).size());
    }

    /**
     * Sets the text directly, with no key events, so only the screen's click-time validation sees
     * the value.
     */
    private static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void loginChecksItsFieldsAndLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        // Each case is phone, password and the expected toast: empty phone, malformed phone, empty
        // password, then a too-short password. Each toast is read right after the click without
        // waiting, so these checks must happen before any server call.
        String[][] cases = {{"", "abc123", "请输入手机号码"}, {"12345", "abc123", "请输入正确的手机号码"},
                {"13800138000", "", "请输入密码"}, {"13800138000", "abc", "密码必须为6-20位数字、字母或符号"}};
        for (String[] c : cases) {
            type(login, R.id.phone, c[0]);
            type(login, R.id.password, c[1]);
            login.findViewById(R.id.login).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The phone field still holds the valid number from the last case. A wrong password
        // reaches the server, and its error toast arrives later, hence the await.
        type(login, R.id.password, "wrong1");
        login.findViewById(R.id.login).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // On success the screen finishes, opens the native activity and saves the phone and
        // password in the "eltero" preferences file.
        type(login, R.id.password, "abc123");
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);
        assertEquals(ActivityNative.class.getName(), next(login).getComponent().getClassName());
        assertEquals("13800138000", context().getSharedPreferences("eltero", Context.MODE_PRIVATE).getString("phone", ""));
        assertEquals("abc123", context().getSharedPreferences("eltero", Context.MODE_PRIVATE).getString("login_pwd", ""));
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.phone, "13700137000");
        // The code the server recorded for this phone is typed back, and logging in afterwards
        // with the new password proves the account was created.
        register.findViewById(R.id.sendDXCode).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.dxCode, server.smsCode("13700137000"));
        type(register, R.id.password, "secret9");
        register.findViewById(R.id.regBtn).performClick();
        await(register::isFinishing);

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone, "13700137000");
        type(login, R.id.password, "secret9");
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);
    }

    @Test
    public void forgetPasswordCountsDownAndReportsTheAnswer() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        TextView send = (TextView) forget.findViewById(R.id.sendDXCode);
        type(forget, R.id.phone, "13600136000");
        send.performClick();
        // After the tap the send button is disabled and its label counts down; the test waits for
        // the 59-second text.
        await(() -> !send.isEnabled());
        await(() -> send.getText().toString().equals("59秒后重发"));

        // Types whichever of two six-digit codes differs from the sent one, so the code is wrong
        // in both branches. The expected answer is the unregistered-number toast, and the screen
        // must stay open.
        type(forget, R.id.dxCode, "000000".equals(server.smsCode("13600136000")) ? "111111" : "000000");
        type(forget, R.id.password, "newpass");
        forget.findViewById(R.id.regBtn).performClick();
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());

        // A second number that the server treats as registered. The test waits until a code has
        // been recorded before it reads it.
        ForgetPwdActivity registered = launch(ForgetPwdActivity.class);
        type(registered, R.id.phone, "13500135000");
        registered.findViewById(R.id.sendDXCode).performClick();
        await(() -> server.smsCode("13500135000") != null);
        type(registered, R.id.dxCode, server.smsCode("13500135000"));
        type(registered, R.id.password, "newpass");
        registered.findViewById(R.id.regBtn).performClick();
        await(registered::isFinishing);
    }

    @Test
    public void skillTitleOpensItsText() {
        SkillListActivity list = launch(SkillListActivity.class);
        // The tapped title's intent carries its title, and launching the skill screen with that
        // same intent must show the skill_2 string.
        list.findViewById(R.id.introduce2).performClick();
        Intent open = next(list);
        assertEquals("热门彩票介绍", open.getStringExtra("title"));
        SkillIntroduceActivity skill = launch(SkillIntroduceActivity.class, open);
        assertEquals(context().getString(R.string.skill_2), text(skill, R.id.tv_content));
    }

    /**
     * The regex allows six red numbers from 01 to 33 and one blue number from 01 to 16, each two
     * digits, comma-separated, with "+" before the blue. The loop then requires strictly
     * increasing reds, which rules out both disorder and duplicates: "03,09,14,22,27,31+08"
     * passes, "03,03,…" fails.
     */
    private static void assertTicket(String ticket) {
        assertTrue(ticket, ticket.matches("(0[1-9]|[12][0-9]|3[0-3])(,(0[1-9]|[12][0-9]|3[0-3])){5}\\+(0[1-9]|1[0-6])"));
        String[] reds = ticket.split("\\+")[0].split(",");
        for (int i = 1; i < reds.length; i++) {
            assertTrue("sorted and distinct: " + ticket, Integer.parseInt(reds[i]) > Integer.parseInt(reds[i - 1]));
        }
    }

    /**
     * Each row's text is rebuilt from its ball views: no separator before ball 0, "+" before ball
     * 6 and a comma otherwise, so only seven-ball rows can match assertTicket. Only laid-out
     * children are counted.
     */
    private static List<String> tickets(ShockActivity shock) {
        RecyclerView rv = (RecyclerView) shock.findViewById(R.id.rv_code);
        List<String> tickets = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView balls = (RecyclerView) rv.getChildAt(i).findViewById(R.id.rv_ticket_number);
            StringBuilder ticket = new StringBuilder();
            for (int b = 0; b < balls.getChildCount(); b++) {
                ticket.append(b == 0 ? "" : b == 6 ? "+" : ",").append(((TextView) balls.getChildAt(b).findViewById(R.id.tv_ticket_num)).getText());
            }
            tickets.add(ticket.toString());
        }
        return tickets;
    }

    @Test
    public void shockAddsValidTicketsOnTapAndShake() {
        // The accelerometer is registered before launch so the screen can find one, and
        // is_yaoyiyao switches shaking on.
        SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        pref("is_yaoyiyao", true);
        ShockActivity shock = launch(ShockActivity.class);
        for (int i = 0; i < 20; i++) {
            shock.findViewById(R.id.tv_generate).performClick();
        }
        assertEquals(20, tickets(shock).size());
        for (String ticket : tickets(shock)) {
            assertTicket(ticket);
        }
        // A reading with only gravity on z adds nothing, while a large x component counts as a
        // shake; its new ticket appears at position 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        assertEquals("resting is no shake", 20, tickets(shock).size());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 3, 9.8f}).build());
        assertEquals(21, tickets(shock).size());
        assertTicket(tickets(shock).get(0));
    }

    @Test
    public void shockMenuCopiesARowAndDeletedTicketsStayDeleted() {
        ShockActivity shock = launch(ShockActivity.class);
        for (int i = 0; i < 3; i++) {
            shock.findViewById(R.id.tv_generate).performClick();
        }
        List<String> before = tickets(shock);
        RecyclerView rv = (RecyclerView) shock.findViewById(R.id.rv_code);
        // Deleting row 1 and then generating puts the new ticket on top, followed by old rows 0
        // and 2, so the deleted ticket never returns. Copying row 2 must then put old row 2's text
        // on the clipboard.
        menu(rv.getChildAt(1), R.id.delete);
        shock.findViewById(R.id.tv_generate).performClick();
        List<String> after = tickets(shock);
        assertEquals(3, after.size());
        assertEquals(Arrays.asList(before.get(0), before.get(2)), after.subList(1, 3));
        menu(rv.getChildAt(2), R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(before.get(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the row's popup, calls its listener directly with the chosen item, and idles so list
     * updates finish before the next read.
     */
    private static void menu(View row, int item) {
        row.findViewById(R.id.tv_control).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void analysisScreensComputeFromTheDraws() {
        // Each entry gives the screen class, its "type" extra and one row text that must appear
        // among the adapter's items. Items are compared with String.equals, so they must be the
        // formatted strings themselves.
        Object[][] screens = {{AvgAnalysisActivity.class, "ssq", "第2024060期  平均值 17.67"},
                {ParityTrendActivity.class, "ssq", "第2024060期  奇偶比 4:2"}, {CodeRateActivity.class, "fc3d", "04  出现2次"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends AnalysisActivity> cls = (Class<? extends AnalysisActivity>) s[0];
            AnalysisActivity screen = launch(cls, intent(cls, "type", (String) s[1]));
            ListView list = (ListView) screen.findViewById(R.id.lv_analysis);
            await(() -> list.getAdapter().getCount() > 0);
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                rows.add(list.getAdapter().getItem(i));
            }
            assertTrue(rows.toString(), rows.contains(s[2]));
        }
    }

    @Test
    public void webScreensLoadTheirPageWithTheirTitle() {
        // The no-hide page loads its url extra under its title, and the plain web screen hides its
        // title bar. The article screen builds its URL from the id extra, and Back finishes it.
        WebViewNoHideActivity page = launch(WebViewNoHideActivity.class, intent(WebViewNoHideActivity.class, "url", "http://cdn.example/agreement.html", "title", "服务协议"));
        assertEquals("http://cdn.example/agreement.html", shadowOf((WebView) page.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
        assertEquals("服务协议", text(page, R.id.tv_title));

        WebViewActivity plain = launch(WebViewActivity.class, intent(WebViewActivity.class, "url", "http://api.example/news/1.html"));
        assertEquals(View.GONE, plain.findViewById(R.id.lin_main_title).getVisibility());

        WebViewForTouTiaoContentActivity article = launch(WebViewForTouTiaoContentActivity.class, intent(WebViewForTouTiaoContentActivity.class, "id", "6500000001", "title", "头条"));
        assertEquals("http://api.example/article/6500000001", shadowOf((WebView) article.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
        article.onBackPressed();
        assertTrue(article.isFinishing());
    }

    @Test
    public void suggestionNeedsTextAndIsSent() {
        SuggestionActivity suggestion = launch(SuggestionActivity.class);
        // An empty submit only shows the prompt toast. Text submitted afterwards must finish the
        // screen and be recorded by the server.
        suggestion.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        type(suggestion, R.id.et_suggestion, "希望增加更多彩种");
        suggestion.findViewById(R.id.tv_submit).performClick();
        await(suggestion::isFinishing);
        assertTrue(server.suggestions().contains("希望增加更多彩种"));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("版本 1.0", text(about, R.id.tv_version));
    }
}
