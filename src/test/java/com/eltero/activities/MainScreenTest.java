/*
 * Drives ActivityNative under Robolectric for each main_style value. It checks which fragment sits
 * on each of the five tabs, how tab switches and back presses behave, and what the hosted
 * fragments load from the test server and open when tapped. open writes main_style before
 * launching, because the style in force when the activity is created decides its tabs. tab indexes
 * the fragment manager's list and relies on the five tab fragments being listed in tab order.
 * Fragments that load data are checked with await, since their answers arrive from other threads.
 */
package com.eltero.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltero.AppTest;
import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.AboutActivity;
import com.eltero.activity.HistoryActivity;
import com.eltero.activity.LoginActivity;
import com.eltero.activity.ParityTrendActivity;
import com.eltero.activity.SuggestionActivity;
import com.eltero.activity.TicketDetailActivity;
import com.eltero.activity.WebViewNoHideActivity;
import com.eltero.fragment.Home1Fragment;
import com.eltero.fragment.Home2Fragment;
import com.eltero.fragment.Home3Fragment;
import com.eltero.fragment.Home4Fragment;
import com.eltero.fragment.HomeFragment;
import com.eltero.fragment.HomeOldFragment;
import com.eltero.fragment.Info1Fragment;
import com.eltero.fragment.InfoFragment;
import com.eltero.fragment.MainResultFragment;
import com.eltero.fragment.MessageListFragment;
import com.eltero.fragment.MineFragment;
import com.eltero.fragment.NewsList1Fragment;
import com.eltero.fragment.NewsListFragment;
import com.eltero.fragment.NewsWebFragment;
import com.eltero.fragment.PartTimeMessageFragment;
import com.eltero.fragment.PolicyFragment;
import com.eltero.fragment.PrizeFragment;
import com.eltero.fragment.Result1Fragment;
import com.eltero.fragment.Result2Fragment;
import com.eltero.fragment.Result3Fragment;
import com.eltero.fragment.ResultFragment;
import com.eltero.model.MessageEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** ActivityNative with its tabs, and the fragments it hosts, with the stand-in server behind them. */
public class MainScreenTest extends AppTest {

    private ActivityNative open(int style) {
        pref("main_style", style);
        return launch(ActivityNative.class);
    }

    private static Fragment tab(ActivityNative activity, int i) {
        return activity.getFragmentManager().getFragments().get(i);
    }

    private static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }


    @Test
    public void eachStyleHostsItsFiveFragmentsOnTheHomeTab() {
        // Rows are main_style values 0 to 5 and columns are the five tabs in order. The last tab
        // is MineFragment in every style.
        List<List<Class<?>>> styles = Arrays.asList(
                Arrays.asList(HomeFragment.class, ResultFragment.class, Info1Fragment.class, PolicyFragment.class, MineFragment.class),
                Arrays.asList(HomeOldFragment.class, Result1Fragment.class, NewsWebFragment.class, NewsListFragment.class, MineFragment.class),
                Arrays.asList(Home2Fragment.class, Result2Fragment.class, PrizeFragment.class, NewsList1Fragment.class, MineFragment.class),
                Arrays.asList(Home1Fragment.class, Result3Fragment.class, Info1Fragment.class, MessageListFragment.class, MineFragment.class),
                Arrays.asList(Home3Fragment.class, MainResultFragment.class, NewsWebFragment.class, PartTimeMessageFragment.class, MineFragment.class),
                Arrays.asList(Home4Fragment.class, ResultFragment.class, PrizeFragment.class, InfoFragment.class, MineFragment.class));
        for (int style = 0; style < styles.size(); style++) {
            ActivityNative activity = open(style);
            for (int i = 0; i < 5; i++) {
                assertEquals(styles.get(style).get(i), tab(activity, i).getClass());
                // At start only the first tab is visible; the other four are added but hidden.
                assertEquals(i != 0, tab(activity, i).isHidden());
            }
        }
    }

    @Test
    public void mainChangeSwitchesTabsAndBackFinishes() {
        ActivityNative activity = open(0);
        // main_change with position 2 shows the third tab and hides the one that was showing.
        post(new MessageEvent("main_change", 2));
        assertFalse(tab(activity, 2).isHidden());
        assertTrue(tab(activity, 0).isHidden());
        // tab_5 is the button for the fifth tab, index 4.
        activity.findViewById(R.id.tab_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab(activity, 4).isHidden());
        assertTrue(tab(activity, 2).isHidden());
        // Tab 4 holds no web page, so a back press closes the activity at once.
        activity.onBackPressed();
        assertTrue("back on a tab that is no web page closes", activity.isFinishing());
    }

    @Test
    public void backOnAWebTabGoesBackInThePageThenCloses() {
        ActivityNative activity = open(0);
        post(new MessageEvent("main_change", 2));
        // In style 0, tab 2 is Info1Fragment, whose WebView has the id wv_agreement.
        WebView web = (WebView) view(tab(activity, 2), R.id.wv_agreement);
        // With two history entries, the page has one step back to take. The first back press goes
        // back in the WebView instead of closing, and the second, with no history left, finishes
        // the activity.
        shadowOf(web).pushEntryToHistory("http://m.159cai.com/gong/news.html");
        shadowOf(web).pushEntryToHistory("http://m.159cai.com/gong/article.html");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("http://m.159cai.com/gong/news.html", web.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsWebAndPrizeTabsCloseAtTheirOwnStartPage() {
        // In styles 1 and 2, tab 2 is NewsWebFragment or PrizeFragment. With no history pushed,
        // the first back press already closes the activity.
        for (int style : new int[]{1, 2}) {
            ActivityNative activity = open(style);
            post(new MessageEvent("main_change", 2));
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("style " + style, activity.isFinishing());
        }
    }

    @Test
    public void newsWebBackLeavesAFollowedLink() {
        ActivityNative activity = open(1);
        post(new MessageEvent("main_change", 2));
        WebView web = (WebView) view(tab(activity, 2), R.id.wv_agreement);
        shadowOf(web).pushEntryToHistory("http://m.lottery.gov.cn/mzxtt/index.htm");
        // The link goes through shouldOverrideUrlLoading, as a tap on it would, and is then
        // recorded in history, so back has a followed page to leave.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.lottery.gov.cn/mzxtt/index_2.htm");
        shadowOf(web).pushEntryToHistory("http://m.lottery.gov.cn/mzxtt/index_2.htm");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webTabErrorViewAndReload() {
        ActivityNative activity = open(0);
        Fragment info = tab(activity, 2);
        WebView web = (WebView) view(info, R.id.wv_agreement);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. Once the page finishes, the fragment shows
        // lin_error in place of the WebView.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", web.getUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(View.VISIBLE, view(info, R.id.lin_error).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // imageView2 triggers a reload. A later finish with no error in between brings the WebView
        // back and hides lin_error.
        view(info, R.id.imageView2).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(View.GONE, view(info, R.id.lin_error).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aFailedImageLeavesEachWebTabsPageUp() {
        // A request for a sub-resource image (isForMainFrame is false), so its failure must not
        // swap the page for the error view.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://m.159cai.com/gong/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Each entry is {main_style, tab index, WebView id}, covering both web tabs of style 0 and
        // the web tab of styles 1 and 2.
        int[][] styleTabWeb = {{0, 2, R.id.wv_agreement}, {0, 3, R.id.wv_policy}, {1, 2, R.id.wv_agreement}, {2, 2, R.id.wv_agreement}};
        for (int[] t : styleTabWeb) {
            Fragment page = tab(open(t[0]), t[1]);
            WebView web = (WebView) view(page, t[2]);
            shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
            assertEquals(page.getClass().getSimpleName(), View.VISIBLE, web.getVisibility());
        }
    }

    @Test
    public void homeFillsItsNewsAndTilesOpenTheDetail() {
        ActivityNative activity = open(0);
        Fragment home = tab(activity, 0);
        // Waits for the eight news rows the server returns.
        await(() -> rows(view(home, R.id.rv_home), R.id.tv_title).size() == 8);
        assertEquals("大乐透第2024059期开奖：头奖开出3注1000万", rows(view(home, R.id.rv_home), R.id.tv_title).get(0));
        // In this layout, the second tile opens TicketDetailActivity with type fc3d.
        view(home, R.id.lin_home_2).performClick();
        Intent detail = next(activity);
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("fc3d", detail.getStringExtra("type"));

        // home_style values of -4 and 15 must still give tiles whose label matches the name each
        // one opens.
        pref("home_style", -4);
        tilesNameWhatTheyOpen(tab(open(0), 0));
        pref("home_style", 15);
        tilesNameWhatTheyOpen(tab(open(0), 0));
        // Style 4's home tab is Home3Fragment, whose first tile opens dlt.
        Fragment other = tab(open(4), 0);
        tilesNameWhatTheyOpen(other);
        view(other, R.id.lin_home_1).performClick();
        assertEquals("dlt", next((ActivityNative) other.getActivity()).getStringExtra("type"));
    }

    private static void tilesNameWhatTheyOpen(Fragment home) {
        for (int tile : new int[]{R.id.lin_home_1, R.id.lin_home_2, R.id.lin_home_3, R.id.lin_home_4}) {
            view(home, tile).performClick();
            // The label is the tile's first child, a TextView. Its text must equal the name extra
            // of the intent the click just started.
            String label = ((TextView) ((ViewGroup) view(home, tile)).getChildAt(0)).getText().toString();
            assertEquals(label, next((ActivityNative) home.getActivity()).getStringExtra("name"));
        }
    }

    @Test
    public void home2ShowsTheLatestDrawAndChangesIt() {
        ActivityNative activity = open(2);
        Fragment home = tab(activity, 0);
        TextView type = (TextView) view(home, R.id.tv_ticket_type);
        // Waits for the first draw to load: 七乐彩, issue 2024060, with eight number views.
        await(() -> type.getText().toString().equals("七乐彩"));
        assertEquals("第2024060期", ((TextView) view(home, R.id.tv_new_expert)).getText().toString());
        assertEquals(8, ((RecyclerView) view(home, R.id.rv_new_num)).getChildCount());
        // A change may land on 七乐彩 again, so it is tried up to 20 times. Each round waits for
        // text, then lets 300 ms of looper time pass.
        for (int i = 0; i < 20 && type.getText().toString().equals("七乐彩"); i++) {
            view(home, R.id.lin_ticket_change).performClick();
            await(() -> !type.getText().toString().isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotEquals("七乐彩", type.getText().toString());
    }

    @Test
    public void home1ChangeShowsAnotherTypesDraw() {
        Fragment home = tab(open(3), 0);
        TextView detail = (TextView) view(home, R.id.tv_ticket_detail);
        await(() -> detail.getText().toString().startsWith("七星彩"));
        for (int i = 0; i < 30 && detail.getText().toString().startsWith("七星彩"); i++) {
            // Clearing the text first lets the await tell the new answer apart from the old one.
            detail.setText("");
            view(home, R.id.lin_ticket_change).performClick();
            await(() -> detail.getText().length() > 0);
        }
        assertFalse(detail.getText().toString().startsWith("七星彩"));
    }

    @Test
    public void homeViewsMadeAgainKeepTheirThreeBannerPages() {
        for (int style : new int[]{1, 2, 3}) {
            ActivityNative activity = open(style);
            Fragment home = tab(activity, 0);
            // Detaching and then attaching destroys and rebuilds the fragment's view. The banner
            // must come back with three pages, not a doubled set.
            activity.getFragmentManager().beginTransaction().detach(home).commitNow();
            activity.getFragmentManager().beginTransaction().attach(home).commitNow();
            assertEquals("style " + style, 3, ((ViewGroup) view(home, R.id.convenientBanner_home_top)).getChildCount());
        }
    }

    @Test
    public void bannerTapSwitchesToTheNewsTab() {
        ActivityNative activity = open(3);
        // In style 3, a banner tap brings tab index 4 to the front.
        view(tab(activity, 0), R.id.convenientBanner_home_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab(activity, 4).isHidden());
    }

    @Test
    public void resultTabsFilterTypesAndARowOpensHistory() {
        ActivityNative activity = open(2);
        Fragment result = tab(activity, 1);
        // lin_2 selects a filter that yields exactly these seven types, in this order.
        view(result, R.id.lin_2).performClick();
        await(() -> rows(view(result, R.id.rv_ticket), R.id.tv_type_name).size() == 7);
        List<String> names = rows(view(result, R.id.rv_ticket), R.id.tv_type_name);
        assertEquals(Arrays.asList("双色球", "超级大乐透", "福彩3D", "排列3", "排列5", "七乐彩", "七星彩"), names);
        view(result, R.id.lin_1).performClick();
        assertFalse("热门 leaves out the overseas issuer", rows(view(result, R.id.rv_ticket), R.id.tv_type_name).contains("台湾宾果"));

        RecyclerView rv = (RecyclerView) view(result, R.id.rv_ticket);
        // Row 0 is 双色球, and tapping it opens HistoryActivity with type ssq.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent history = next(activity);
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("ssq", history.getStringExtra("type"));

        // With result_style 2, the result tab of a newly opened activity hides lin_4.
        pref("result_style", 2);
        assertEquals("result style 2 has no tabs", View.GONE, view(tab(open(0), 1), R.id.lin_4).getVisibility());
    }

    @Test
    public void mainResultListsItsTypeAndThePopupPicksAnother() {
        Fragment result = tab(open(4), 1);
        TextView now = (TextView) view(result, R.id.tv_type_now);
        // Style 4's result tab first loads 北京排列5 with three draws.
        await(() -> now.getText().toString().equals("北京排列5"));
        RecyclerView list = (RecyclerView) view(result, R.id.list_result);
        assertEquals(3, list.getChildCount());
        view(result, R.id.lin_fc).performClick();
        // lin_fc opens a popup with three entries. Picking entry 0 closes it and reloads the list
        // as 双色球 with five draws, the first row being issue 2024060.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) pop.getContentView().findViewById(R.id.list_pop_sort);
        assertEquals(3, entries.getAdapter().getCount());
        entries.performItemClick(null, 0, 0);
        assertFalse(pop.isShowing());
        await(() -> now.getText().toString().equals("双色球"));
        assertEquals(5, list.getChildCount());
        assertEquals("第2024060期", rows(list, R.id.tv_expert).get(0));
    }

    @Test
    public void newsListFiltersByItsTypeTab() {
        ActivityNative activity = open(1);
        Fragment news = tab(activity, 3);
        await(() -> !rows(view(news, R.id.rv_ticket), R.id.tv_title).isEmpty());
        // lin_3 leaves two titles. Tapping the first one opens its page URL in
        // WebViewNoHideActivity.
        view(news, R.id.lin_3).performClick();
        assertEquals(Arrays.asList("排列3近期冷热号统计", "七乐彩第2024058期开奖结果"), rows(view(news, R.id.rv_ticket), R.id.tv_title));
        ((RecyclerView) view(news, R.id.rv_ticket)).getChildAt(0).performClick();
        Intent page = next(activity);
        assertEquals(WebViewNoHideActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.example/news/5.html", page.getStringExtra("url"));
    }

    @Test
    public void homeOldShowsTheDrawCountdownAndAnalysisEntries() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone in which it is now 08:30:00 here.
            long day = 24 * 3600 * 1000L, offset = ((8 * 3600 + 30 * 60) * 1000L - System.currentTimeMillis() % day) % day;
            // SimpleTimeZone takes an int of milliseconds. Wrapping keeps the offset within ±12
            // hours, so -12:30 becomes +11:30, which gives the same clock time on the neighbouring
            // day.
            TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset < -day / 2 ? offset + day : offset), "test"));
            homeOldCountsDown();
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests running in the
            // test zone.
            TimeZone.setDefault(zone);
        }
    }

    private void homeOldCountsDown() {
        ActivityNative activity = open(1);
        Fragment home = tab(activity, 0);
        // At 08:30 local time, the 天津时时彩 countdown reads 0:37. After 38 more minutes it has moved
        // into five-minute cycles and reads 0:4.
        await(() -> ((TextView) view(home, R.id.tv_ticket_type)).getText().toString().equals("天津时时彩"));
        assertEquals("0:37", ((TextView) view(home, R.id.tv_time_hour)).getText() + ":" + ((TextView) view(home, R.id.tv_time_minute)).getText());
        // idleFor advances the looper clock, so the countdown ticks run without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(38));
        assertEquals("then five-minute cycles", "0:4", ((TextView) view(home, R.id.tv_time_hour)).getText() + ":" + ((TextView) view(home, R.id.tv_time_minute)).getText());
        // lin_new_6 opens ParityTrendActivity for the current type, tjssc.
        view(home, R.id.lin_new_6).performClick();
        Intent parity = next(activity);
        assertEquals(ParityTrendActivity.class.getName(), parity.getComponent().getClassName());
        assertEquals("tjssc", parity.getStringExtra("type"));
    }

    @Test
    public void messageListLoadsTheNextPage() {
        ActivityNative activity = open(3);
        Fragment messages = tab(activity, 3);
        RecyclerView rv = (RecyclerView) view(messages, R.id.rv_news);
        // The first page has ten rows. The last child is the footer, and tapping it loads the next
        // page.
        await(() -> rows(rv, R.id.tv_title).size() == 10);
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        await(() -> rows(rv, R.id.tv_title).size() > 10);
    }

    @Test
    public void messageListRetriesAFailedPageAndStartsAgainWithANewView() throws Exception {
        ActivityNative activity = open(3);
        Fragment messages = tab(activity, 3);
        RecyclerView rv = (RecyclerView) view(messages, R.id.rv_news);
        await(() -> rows(rv, R.id.tv_title).size() == 10);
        // With the server down, the footer tap fails and the footer goes back to 点击加载更多 so the
        // user can retry. After server.use(), the same tap loads page two.
        serverDown();
        TextView footer = (TextView) rv.getChildAt(rv.getChildCount() - 1);
        footer.performClick();
        await(() -> footer.getText().toString().equals("点击加载更多"));
        server.use();
        footer.performClick();
        await(() -> rows(rv, R.id.tv_title).size() > 10);

        // A rebuilt view must load from page one again: ten rows. A refresh through the header
        // then ends at 下拉刷新 with the same titles.
        activity.getFragmentManager().beginTransaction().detach(messages).commitNow();
        activity.getFragmentManager().beginTransaction().attach(messages).commitNow();
        RecyclerView again = (RecyclerView) view(messages, R.id.rv_news);
        await(() -> rows(again, R.id.tv_title).size() == 10);
        List<String> first = rows(again, R.id.tv_title);
        TextView header = (TextView) again.getChildAt(0);
        header.performClick();
        await(() -> header.getText().toString().equals("下拉刷新"));
        assertEquals("the new view starts at the first page", first, rows(again, R.id.tv_title));
    }

    @Test
    public void partTimeMessagesSwitchCategory() {
        ActivityNative activity = open(4);
        Fragment partTime = tab(activity, 3);
        // lin_2 switches to a category whose list from the server has three headlines.
        view(partTime, R.id.lin_2).performClick();
        await(() -> rows(view(partTime, R.id.rv_part_time_message), R.id.tv_title).contains("经济头条第1条"));
        assertEquals(3, rows(view(partTime, R.id.rv_part_time_message), R.id.tv_title).size());
    }

    @Test
    public void mineClearsCacheWithTheTipDialog() {
        ActivityNative activity = open(0);
        Fragment mine = tab(activity, 4);
        post(new MessageEvent("main_change", 4));
        // lin_mine_8 clears the cache. After two seconds of looper time the size reads 0M and the
        // tip dialog shows its completion text.
        view(mine, R.id.lin_mine_8).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0M", ((TextView) view(mine, R.id.tv_cache)).getText().toString());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("清理缓存完毕", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());

        // A second activity is destroyed right after it starts a clear, and then time runs on. The
        // work finishes with its screen gone, and the test passes as long as nothing throws.
        ActivityController<ActivityNative> left = Robolectric.buildActivity(ActivityNative.class).setup();
        view(tab(left.get(), 4), R.id.lin_mine_8).performClick();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void mineSwitchesSaveAndShowTheirState() {
        Fragment mine = tab(open(0), 4);
        // Each tap flips its saved flag. An activity opened afterwards reads both flags and shows
        // both switches on.
        view(mine, R.id.lin_switch_mine4).performClick();
        view(mine, R.id.lin_switch_mine5).performClick();
        assertTrue(MainApplication.Preferences.readIsYaoyiyao());
        assertTrue(MainApplication.Preferences.readIsVoice());

        Fragment again = tab(open(0), 4);
        assertEquals(R.mipmap.icon_switch_on, shadowOf(((ImageView) view(again, R.id.iv_mine_4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_switch_on, shadowOf(((ImageView) view(again, R.id.iv_mine_5)).getDrawable()).getCreatedFromResId());
        // When its switch is on, the lin_switch_mine5 row also carries the title_color background.
        assertEquals(R.color.title_color, shadowOf(view(again, R.id.lin_switch_mine5).getBackground()).getCreatedFromResId());
    }

    @Test
    public void mineEntriesOpenTheirScreens() {
        ActivityNative activity = open(0);
        Fragment mine = tab(activity, 4);
        // entries and screens are parallel arrays, so each tap must start the screen at the same
        // index.
        int[] entries = {R.id.lin_user_login, R.id.lin_mine_6, R.id.lin_mine_7};
        Class<?>[] screens = {LoginActivity.class, SuggestionActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            view(mine, entries[i]).performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
    }
}
