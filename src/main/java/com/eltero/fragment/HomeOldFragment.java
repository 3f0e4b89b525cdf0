/*
 * Builds a home screen from four parts: an auto-turning image banner, the latest draw of one
 * lottery type, a news list and a grid of shortcut tiles. onCreateView binds the views and
 * adapters, then initView sets up the banner and initData fires the two network requests and
 * starts a countdown. The single GetDanQi request object is shared by the initial load, the
 * type-change tile and the countdown's finish. Each of them sets its code to the current type
 * before executing it, and its callback fills the number row and the type and issue labels. Each
 * countdown cycle shows hours, minutes and seconds, and when it ends it restarts with a
 * five-minute duration and reloads the draw.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.AvgAnalysisActivity;
import com.eltero.activity.CodeRateActivity;
import com.eltero.activity.HotSaleActivity;
import com.eltero.activity.ParityTrendActivity;
import com.eltero.activity.PolicyActivity;
import com.eltero.activity.ShockActivity;
import com.eltero.activity.SkillListActivity;
import com.eltero.activity.WebViewActivity;
import com.eltero.adapter.NewsListAdapter;
import com.eltero.adapter.TicketSmallNumAdapter;
import com.eltero.conn.GetDanQi;
import com.eltero.conn.GetHome;
import com.eltero.http.MyCallback;
import com.eltero.model.MessageEvent;
import com.eltero.model.NewsItem;
import com.eltero.model.TicketOpenData;
import com.eltero.myUtils.ImageViewHolder;
import com.eltero.myUtils.Tools;
import com.eltero.recycler.LinearItemDecoration;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class HomeOldFragment extends Fragment implements View.OnClickListener {
    private LinearLayout lin_ticket_change, lin_home_1,lin_home_2,lin_home_3,lin_home_4,lin_home_5,lin_home_6;
    private LinearLayout lin_new_1,lin_new_2,lin_new_3,lin_new_4,lin_new_5,lin_new_6,lin_new_7,lin_new_8;
    private ConvenientBanner mConvenientBanner;
    /**
     * Banner pages as drawable resource ids; onCreateView fills this list before initView hands it
     * to the banner, so that order must stay.
     */
    private List<Integer> bannerList = new ArrayList<>();
    private TextView tv_type, tv_expert, tv_hour, tv_minute, tv_second;
    private TicketSmallNumAdapter adapter;
    private NewsListAdapter homeAdapter;
    private RecyclerView rv_num, rv_home;
    private List<TicketOpenData> mList = new ArrayList<>();
    /**
     * Backing list for the news adapter; the item click reads contentUrl from it by position, so
     * it has to match what the adapter shows.
     */
    private List<NewsItem> homeList = new ArrayList<>();
    /**
     * Current countdown, or null when none runs; only startTimer creates it and only cancelTimer
     * clears it.
     */
    private MyCountDownTimer timer;
    /**
     * Length of every countdown cycle after the first: 1000 * 60 * 5 = 300000 ms, five minutes.
     */
    private final long TIME = 1000 * 60 * 5;
    /**
     * Tick period in ms, so the time labels update once per second.
     */
    private final long INTERVAL = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = MainApplication.ScaleScreenHelper.loadView(
                (ViewGroup) inflater.inflate(R.layout.fragment_oldhome4, container, false));
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner_home_top);
        tv_type = (TextView) view.findViewById(R.id.tv_ticket_type);
        tv_expert = (TextView) view.findViewById(R.id.tv_new_expert);
        tv_hour = (TextView) view.findViewById(R.id.tv_time_hour);
        tv_minute = (TextView) view.findViewById(R.id.tv_time_minute);
        tv_second = (TextView) view.findViewById(R.id.tv_time_second);

        lin_ticket_change = (LinearLayout) view.findViewById(R.id.lin_ticket_change);
        lin_ticket_change.setOnClickListener(this);

        rv_num = (RecyclerView) view.findViewById(R.id.rv_new_num);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal row for the drawn numbers; TicketSmallNumAdapter receives them later from the
        // GetDanQi callback.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new TicketSmallNumAdapter(getContext());
        rv_num.setLayoutManager(linearLayoutManager);
        rv_num.setAdapter(adapter);

        rv_home = (RecyclerView) view.findViewById(R.id.rv_home);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        rv_home.setNestedScrollingEnabled(true);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_home.setLayoutManager(linearLayoutManager1);
        homeAdapter = new NewsListAdapter(getActivity());
        homeAdapter.setOnItemClickLitener(new NewsListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the tapped item's contentUrl in WebViewActivity under the "url" extra; the
                // position indexes homeList, which getHome's onSuccess keeps equal to the adapter
                // data.
                startActivity(
                        new Intent(getContext(), WebViewActivity.class)
                                .putExtra("url", homeList.get(position).contentUrl)
                );
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv_home.addItemDecoration(new LinearItemDecoration());
        rv_home.setAdapter(homeAdapter);

        lin_home_1 = (LinearLayout) view.findViewById(R.id.lin_home_1);
        lin_home_1.setOnClickListener(this);
        lin_home_2 = (LinearLayout) view.findViewById(R.id.lin_home_2);
        lin_home_2.setOnClickListener(this);
        lin_home_3 = (LinearLayout) view.findViewById(R.id.lin_home_3);
        lin_home_3.setOnClickListener(this);
        lin_home_4 = (LinearLayout) view.findViewById(R.id.lin_home_4);
        lin_home_4.setOnClickListener(this);
        lin_home_5 = (LinearLayout) view.findViewById(R.id.lin_home_5);
        lin_home_5.setOnClickListener(this);
        lin_home_6 = (LinearLayout) view.findViewById(R.id.lin_home_6);
        lin_home_6.setOnClickListener(this);
        // This tile keeps its listener but is hidden, so its ShockActivity case does not run while
        // it stays GONE; lin_new_8 opens the same screen.
        lin_home_4.setVisibility(View.GONE);

        lin_new_1 = (LinearLayout) view.findViewById(R.id.lin_new_1);
        lin_new_1.setOnClickListener(this);
        lin_new_1 = (LinearLayout) view.findViewById(R.id.lin_new_2);
        lin_new_1.setOnClickListener(this);
        lin_new_3 = (LinearLayout) view.findViewById(R.id.lin_new_3);
        lin_new_3.setOnClickListener(this);
        lin_new_4 = (LinearLayout) view.findViewById(R.id.lin_new_4);
        lin_new_4.setOnClickListener(this);
        lin_new_5 = (LinearLayout) view.findViewById(R.id.lin_new_5);
        lin_new_5.setOnClickListener(this);
        lin_new_6 = (LinearLayout) view.findViewById(R.id.lin_new_6);
        lin_new_6.setOnClickListener(this);
        lin_new_7 =  (LinearLayout) view.findViewById(R.id.lin_new_7);
        lin_new_7.setOnClickListener(this);
        lin_new_8 =  (LinearLayout) view.findViewById(R.id.lin_new_8);
        lin_new_8.setOnClickListener(this);
        // The fragment's fields outlive its view, so the list is cleared before the three images
        // are added; without this a recreated view would show six images, then nine.
        bannerList.clear();
        bannerList.add(R.mipmap.banner12);
        bannerList.add(R.mipmap.banner10);
        bannerList.add(R.mipmap.banner2);
        // initView needs bannerList filled and initData needs the adapter and labels bound, so
        // both run last.
        initView();
        initData();
        return view;
    }

    private void initView() {
        mConvenientBanner.setPages(new CBViewHolderCreator<ImageViewHolder>() {
            @Override
            public ImageViewHolder createHolder() {
                return new ImageViewHolder();
            }
        }, bannerList)
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The first banner page posts "main_change" with 2 and every other page posts it
                // with 4; what those numbers do is up to the subscribers of that event.
                if (position == 0) {
                    EventBus.getDefault().post(new MessageEvent("main_change", 2));
                } else {
                    EventBus.getDefault().post(new MessageEvent("main_change", 4));
                }
            }
        });
    }

    private void initData() {
        // At start type still holds its default, so the first draw shown is for that code, which
        // is not one of the entries in types.
        getDanQi.code = type;
        getDanQi.execute();
        getHome.execute();
        initTimer();
    }

    /**
     * Current draw code; the change tile, the countdown's finish and the three analysis tiles all
     * read it.
     */
    private String type = "tjssc";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_ticket_change:
                // pick a random lottery type and reload its latest draw
                Random random = new Random();
                // Example with types.length 7: a = 23 gives index 2, and a = -23 also gives index
                // 2 after Math.abs. The pick can repeat the current type, which then just reloads
                // the same draw.
                int a = random.nextInt();
                a = (int) (Math.abs(a) % types.length);
                type = types[a];
                getDanQi.code = type;
                getDanQi.execute();
                break;
            case R.id.lin_home_1:

                startActivity(new Intent(getContext(), HotSaleActivity.class));
                break;
            case R.id.lin_home_2:
                startActivity(new Intent(getContext(), SkillListActivity.class));
                break;
            case R.id.lin_home_3:
                startActivity(new Intent(getContext(), PolicyActivity.class));
                break;
            case R.id.lin_home_4:
                startActivity(new Intent(getContext(), ShockActivity.class));
                break;
            case R.id.lin_home_5:

                break;
            case R.id.lin_home_6:

                break;
            case R.id.lin_new_1:
                startActivity(new Intent(getActivity(), PolicyActivity.class));
                break;
            case R.id.lin_new_2:
                startActivity(new Intent(getActivity(), SkillListActivity.class));
                break;
            case R.id.lin_new_3:
                startActivity(new Intent(getActivity(), HotSaleActivity.class));
                break;
            case R.id.lin_new_4:
                // Posts the same switch event as the banner pages after the first one, instead of
                // starting an activity.
                EventBus.getDefault().post(new MessageEvent("main_change", 4));
                break;
            case R.id.lin_new_5:
                // The three analysis screens receive the current type under "type", so they follow
                // the last random pick.
                startActivity(new Intent(getActivity(), AvgAnalysisActivity.class).putExtra("type", type));
                break;
            case R.id.lin_new_6:
                startActivity(new Intent(getActivity(), ParityTrendActivity.class).putExtra("type", type));
                break;
            case R.id.lin_new_7:
                startActivity(new Intent(getActivity(), CodeRateActivity.class).putExtra("type", type));
                break;
            case R.id.lin_new_8:
                startActivity(new Intent(getActivity(), ShockActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped here, with the fragment, so onFinish cannot reload or start a
        // new cycle after that.
        cancelTimer();
    }

    /**
     * Codes the change tile picks from at random; the default value of type is not among them.
     */
    private String types[] = {
            "dlt",
            "qxc",
            "pl3",
            "pl5",
            "ssq",
            "fc3d",
            "qlc"
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null through
            // reflection once the view is gone. The field is looked up by name, so if the library
            // lacks it or denies access, the checked exception is rethrown as a RuntimeException
            // and crashes the teardown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException r) {
            throw new RuntimeException(r);
        }
    }

    private void startTimer(Long time) {
        // An existing timer is reused with its first duration, so onFinish drops the finished
        // one before it starts the next cycle.
        if (timer == null) {
            timer = new MyCountDownTimer(time, INTERVAL);
        }
        timer.start();
    }

    private void cancelTimer() {
        // Cancels the timer and drops the reference, so the next startTimer builds a new timer
        // with its own duration.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the remaining time in ms. Example: 270500 ms gives 270 s, shown as 0, 4 and 30,
            // with no zero padding.
            final long newTime = l / 1000;
            tv_hour.setText(newTime / (60 * 60) + "");
            tv_minute.setText(newTime / 60 % 60 + "");
            tv_second.setText(newTime % 60 + "");
        }

        @Override
        public void onFinish() {
            cancelTimer();
            startTimer(TIME);
            // Each finished cycle reloads the draw for the current type, so after the first
            // aligned refresh the numbers refresh every five minutes.
            getDanQi.code = type;
            getDanQi.execute();
        }
    }

    // countdown (in seconds) until the next refresh of the latest draw
    private void initTimer() {
        String endTimer;
        Long next = 0L;
        // The helper results go through Integer.parseInt below, so each must be a plain decimal
        // string.
        String hour = Tools.F_num(Tools.getTime_HH(System.currentTimeMillis() + ""));
        String minute = Tools.F_num(Tools.getTime_mm(System.currentTimeMillis() + ""));
        String second = Tools.F_num(Tools.getTime_ss(System.currentTimeMillis() + ""));
        if (Integer.parseInt(hour) < 9) {
            // Before 9:00 the target is 9:07:20. Example: at 8:30:00 the countdown is
            // 3600 + 440 - 1800 = 2240 s.
            next += 60 * 60 * (9 - Integer.parseInt(hour)) + 7 * 60 + 20
                    - 60 * Integer.parseInt(minute) - Integer.parseInt(second);
            endTimer = next + "";
        } else if (Integer.parseInt(hour) == 9 && Integer.parseInt(minute) < 7) {
            // Between 9:00 and 9:07 the target is 9:07:20 as well. Example: at 9:03:10 the
            // countdown is 60 * 4 + 20 - 10 = 250 s.
            next += 60 * (7 - Integer.parseInt(minute)) + 20 - Integer.parseInt(second);
            endTimer = next + "";
        } else {
            // From 9:07 on the countdown runs on a 300 s cycle that ends whenever the minute ends
            // in 2 or 7. Example: at 10:12:30, duan = 750, (750 + 180) % 300 = 30, and
            // 300 - 30 = 270 s. The result is always between 1 and 300 s.
            int duan = Integer.parseInt(minute) * 60 + Integer.parseInt(second);
            next = (long) (5 * 60 - (duan + 3 * 60) % (5 * 60));
            endTimer = next + "";
        }
        // endTimer holds whole seconds as text; multiplying by 1000 gives ms, for example 2240 s
        // becomes 2240000 ms.
        startTimer(Long.parseLong(endTimer) * 1000L);
    }

    /**
     * Created once with the fragment and reused for every draw request; each caller sets code
     * right before execute.
     */
    private GetDanQi getDanQi = new GetDanQi(new MyCallback<GetDanQi.Info>() {
        @Override
        public void onSuccess(GetDanQi.Info data) {
            // Only a response with code "0" is shown; any other code, and any failure, leaves the
            // previous numbers and labels in place.
            if (data.code.equals("0")) {
                adapter.setDate(data.mTicket.openCode);
                tv_type.setText(data.mTicket.name);
                tv_expert.setText(data.mTicket.expect + "期");
            }
        }

        @Override
        public void onFail(String ex) {

        }
    });

    private GetHome getHome = new GetHome(new MyCallback<GetHome.Info>() {
        @Override
        public void onSuccess(GetHome.Info data) {
            // An empty news list keeps the previous items; otherwise homeList is replaced in
            // place, so the click listener reads the same data the adapter got.
            if (data.newsList.size() > 0) {
                homeList.clear();
                homeList.addAll(data.newsList);
                homeAdapter.setDate(homeList);
            }
        }

        @Override
        public void onFail(String ex) {

        }
    });
}
