/*
 * Native main screen with five tabs whose fragments depend on the stored main style. All five
 * fragments go into one container at start; switching hides the current one and shows the chosen
 * one, so each keeps its state. The current field ties the visible fragment to the highlighted tab
 * label, and only showTab changes it. Through EventBus, fragments can switch tabs ("main_change")
 * or close the screen ("back"). The back key either forwards "page_back" to certain web-style
 * pages or finishes the activity.
 */
package com.eltero.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.app.MyActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原生主页面：首页、开奖、资讯、发现、我的五个标签，样式由readMainStyle决定
 */
public class ActivityNative extends MyActivity implements View.OnClickListener {
    /**
     * Order matters: TAB_IDS[i] is the label for fragments[i], and there must be as many IDs as
     * the five fragments each style returns.
     */
    private static final int[] TAB_IDS = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5};
    private Fragment[] fragments;
    /**
     * Index of the visible tab; it starts at 0 to match the first fragment, which onCreate leaves
     * visible.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native);
        fragments = styleFragments(MainApplication.Preferences.readMainStyle());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.container, fragments[i]);
            // Every fragment except the first is hidden in the same transaction, so only tab 0
            // appears before any click.
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        transaction.commit();
        // With current still 0, this hides and shows the same fragment; its real effect here is
        // colouring the first label.
        showTab(0);
        // Registered after the fragments exist, because an incoming event calls showTab on them.
        EventBus.getDefault().register(this);
    }

    private static Fragment[] styleFragments(int style) {
        // Any unlisted style value, including the default 0, gets the last set, and every set ends
        // with MineFragment; e.g. style 3 starts with Home1Fragment.
        switch (style) {
            case 1:
                return new Fragment[]{new HomeOldFragment(), new Result1Fragment(), new NewsWebFragment(), new NewsListFragment(), new MineFragment()};
            case 2:
                return new Fragment[]{new Home2Fragment(), new Result2Fragment(), new PrizeFragment(), new NewsList1Fragment(), new MineFragment()};
            case 3:
                return new Fragment[]{new Home1Fragment(), new Result3Fragment(), new Info1Fragment(), new MessageListFragment(), new MineFragment()};
            case 4:
                return new Fragment[]{new Home3Fragment(), new MainResultFragment(), new NewsWebFragment(), new PartTimeMessageFragment(), new MineFragment()};
            case 5:
                return new Fragment[]{new Home4Fragment(), new ResultFragment(), new PrizeFragment(), new InfoFragment(), new MineFragment()};
            default:
                return new Fragment[]{new HomeFragment(), new ResultFragment(), new Info1Fragment(), new PolicyFragment(), new MineFragment()};
        }
    }

    private void showTab(int tab) {
        // Hide and show share one transaction; when tab equals current, the same fragment is
        // hidden and shown again.
        getFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[tab]).commit();
        ((TextView) findViewById(TAB_IDS[current])).setTextColor(Color.GRAY);
        ((TextView) findViewById(TAB_IDS[tab])).setTextColor(getResources().getColor(R.color.title_color));
        // Updated after the label colours, so the old label could still be found and greyed.
        current = tab;
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's ID back to its tab index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageEvent messageEvent) {
        // getPosition1 must be a tab index from 0 to 4; otherwise fragments[tab] throws
        // ArrayIndexOutOfBoundsException.
        if (messageEvent.getMessage().equals("main_change")) {
            showTab(messageEvent.getPosition1());
        } else if (messageEvent.getMessage().equals("back")) {
            finish();
        }
    }

    /** 网页标签先在页面内后退，回到首页时由页面发出back再退出 */
    @Override
    public void onBackPressed() {
        Fragment shown = fragments[current];
        // Only two cases forward page_back with the tab index: tab 2 holding Info1Fragment,
        // NewsWebFragment or PrizeFragment, and tab 3 holding PolicyFragment. Any other tab
        // finishes at once. E.g. in style 1, tab 2 (NewsWebFragment) forwards, while tab 3
        // (NewsListFragment) finishes.
        if ((current == 2 && (shown instanceof Info1Fragment || shown instanceof NewsWebFragment || shown instanceof PrizeFragment))
                || (current == 3 && shown instanceof PolicyFragment)) {
            EventBus.getDefault().post(new MessageEvent("page_back", current));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
