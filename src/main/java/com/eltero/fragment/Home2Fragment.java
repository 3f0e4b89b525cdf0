/*
 * Builds the home tab: a rotating image banner, a scrolling notice strip, the latest draw of one
 * lottery type, four shortcut tiles and a news list. onCreateView binds every view, fills the
 * banner URL lists, then calls initView to configure the banner and initData to start two
 * requests. The request callbacks write into adapters and text views that onCreateView has already
 * created. Later taps can re-run the draw request with a random type. Banner and marquee animation
 * run only between onResume and onPause.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.HotSaleActivity;
import com.eltero.activity.TicketDetailActivity;
import com.eltero.activity.WebViewActivity;
import com.eltero.adapter.NewsListAdapter;
import com.eltero.adapter.TicketNumAdapter;
import com.eltero.conn.GetDanQi;
import com.eltero.conn.GetHome;
import com.eltero.http.MyCallback;
import com.eltero.model.MessageEvent;
import com.eltero.model.NewsItem;
import com.eltero.model.TicketOpenData;
import com.eltero.myUtils.ImageViewUrlHolder;
import com.eltero.recycler.LinearItemDecoration;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.sunfusheng.marqueeview.MarqueeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for the ticket switcher, the "more" link, the scroll image and the four tiles
 * through one onClick switch keyed on view id.
 */
public class Home2Fragment extends Fragment implements View.OnClickListener {
    private ConvenientBanner mConvenientBanner;
    /**
     * Pages actually shown by the banner; filled from bannerListAll in onCreateView and handed to
     * setPages in initView.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Every candidate banner image URL; only the entries picked by index reach bannerList.
     */
    private List<String> bannerListAll = new ArrayList<>();

    private MarqueeView marqueeView_home;
    private List<TicketOpenData> mList = new ArrayList<>();
    private LinearLayout lin_change_ticket;
    private TextView tv_type, tv_expert, tv_more_ticket;
    private ImageView iv_scroll_zjjs;
    private RecyclerView rv_num;
    private TicketNumAdapter adapter;
    private RecyclerView rv_home;
    private NewsListAdapter homeAdapter;
    private List<NewsItem> homeList = new ArrayList<>();
    private LinearLayout lin_home_1, lin_home_2, lin_home_3, lin_home_4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is passed through the application's scale helper, and the returned
        // view is the one searched and returned.
        View view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_oldhome9, container, false));
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner_home_top);
        tv_type = (TextView) view.findViewById(R.id.tv_ticket_type);
        tv_expert = (TextView) view.findViewById(R.id.tv_new_expert);
        lin_change_ticket = (LinearLayout) view.findViewById(R.id.lin_ticket_change);
        lin_change_ticket.setOnClickListener(this);
        rv_num = (RecyclerView) view.findViewById(R.id.rv_new_num);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Draw numbers sit in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new TicketNumAdapter(getContext());
        rv_num.setLayoutManager(layoutManager);
        rv_num.setAdapter(adapter);

        marqueeView_home = (MarqueeView) view.findViewById(R.id.marqueeView_home);
        List<String> info = new ArrayList<>();
        info.add("大乐透100期：头奖5注1000万 奖池8.23亿");
        info.add(getResources().getString(R.string.app_name) + "全新上线，精彩无限，敬请体验");
        info.add("本应用所有资讯、开奖结果均来自于官方渠道");
        info.add("玩法攻略仅供参考，购买彩票保持理性，请量力而行");
        marqueeView_home.startWithList(info);
        // This second call supplies the bottom-in and top-out animations for the four notices.
        marqueeView_home.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        iv_scroll_zjjs = (ImageView) view.findViewById(R.id.iv_scroll_zjjs);
        iv_scroll_zjjs.setOnClickListener(this);

        tv_more_ticket = (TextView) view.findViewById(R.id.tv_more_ticket);
        tv_more_ticket.setOnClickListener(this);
        rv_home = (RecyclerView) view.findViewById(R.id.rv_home);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        // Nested scrolling is enabled so the list can scroll inside the layout's outer scrolling
        // container.
        rv_home.setNestedScrollingEnabled(true);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_home.setLayoutManager(layoutManager2);
        homeAdapter = new NewsListAdapter(getActivity());
        homeAdapter.setOnItemClickLitener(new NewsListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes homeList, the same list object given to the adapter in the
                // getHome callback, so rows and URLs stay aligned.
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", homeList.get(position).contentUrl));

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

        bannerListAll.clear();
        bannerList.clear();
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/06/22/4023ea6440ba9f1b803422b5368c791f.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/06/20/8c6fee92400b693f8037f146b29bffc6.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/06/20/60ac421f40e0f50080ca92984ca740a4.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/06/20/7de183784067cd7680eabba9f6c062bf.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/06/20/e18c310c406de4848011c776e4c2d4d1.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/09/19/2ed1813a407ab5a980d1ca7555b4b7bd.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/08/06/beb65aaf40664d608069019331c588a4.jpg");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/08/06/7c1158824084bddd80325b81ced97c5c.jpg");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/08/06/685dd4d64011c1708084ee71f481a418.jpg");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/08/06/8411bef340d178b080c194621515c8de.jpg");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/08/06/73ebbf9440d135ed80a9475d203aa7c0.jpg");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/08/06/75a314e240c4407d80d7d60029098b7b.jpg");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/08/16/3bd857a740f3132c806344002abf5201.png");
        // Only three of the thirteen URLs are shown, picked by index 11, 8 and 6. Each index must
        // stay below bannerListAll.size() or get() throws. Both lists are emptied first, so a new
        // view of the same instance shows the same three pages.
        bannerList.add(bannerListAll.get(11));
        bannerList.add(bannerListAll.get(8));
        bannerList.add(bannerListAll.get(6));

        // Order matters: initView reads bannerList, filled just above, and initData's callbacks
        // write to adapter, tv_type, tv_expert and homeAdapter, all created earlier in this
        // method.
        initView();
        initData();
        return view;
    }

    private void initView() {
        // Each banner page gets a new ImageViewUrlHolder bound to one URL from bannerList, with
        // the page dots centred horizontally.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<ImageViewUrlHolder>() {
                    @Override
                    public ImageViewUrlHolder createHolder() {
                        return new ImageViewUrlHolder();
                    }
                }, bannerList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                                                     @Override
                                                     public void onItemClick(int position) {
                                                         // Every banner page, first or not, posts the same
                                                         // "main_change" event with value 4 for whoever
                                                         // listens on the default EventBus.
                                                         if (position == 0) {
                                                             EventBus.getDefault().post(new MessageEvent("main_change", 4));

                                                         } else {
                                                             EventBus.getDefault().post(new MessageEvent("main_change", 4));

                                                         }
                                                     }
                                                 }
        );

    }


    /**
     * Draw request shared by initData and the ticket switcher. Only a response whose code is "0"
     * updates the screen; the open codes go to the number row, and the name and period go to the
     * two labels. For example, a period of 2018 shows as "第2018期". Failures are ignored, so the
     * last shown draw stays on screen.
     */
    private GetDanQi getDanQi = new GetDanQi(new MyCallback<GetDanQi.Info>() {
        @Override
        public void onSuccess(GetDanQi.Info date) {
            if (date.code.equals("0")) {
                adapter.setDate(date.mTicket.openCode);
                tv_type.setText(date.mTicket.name);
                tv_expert.setText("第" + date.mTicket.expect + "期");
            }
        }

        @Override
        public void onFail(String msg) {

        }
    });

    private void initData() {
        // The request reads its code field when it runs, so type must be copied in before execute.
        // On first load, type is still "qlc".
        getDanQi.code = type;
        getDanQi.execute();
        getHome.execute();
    }

    /**
     * News request. A non-empty result replaces homeList's contents in place rather than swapping
     * the list, which keeps the click handler's indexes valid. An empty result leaves the previous
     * news on screen.
     */
    private GetHome getHome = new GetHome(new MyCallback<GetHome.Info>() {
        @Override
        public void onSuccess(GetHome.Info date) {
            if (date.newsList.size() > 0) {
                homeList.clear();
                homeList.addAll(date.newsList);
                homeAdapter.setDate(homeList);
            }
        }

        @Override
        public void onFail(String msg) {

        }
    });

    /**
     * Lottery code used by the draw request. The field initializers above run before this one, but
     * they only store the reference, and type is read later in initData and onClick.
     */
    private String type = "qlc";
    /**
     * Seven codes the ticket switcher picks from at random.
     */
    private String[] types = {"dlt", "qxc", "pl3", "pl5", "ssq", "fc3d", "qlc"};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_ticket:
                startActivity(new Intent(getActivity(), HotSaleActivity.class));
                break;
            case R.id.lin_home_1:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type", "dlt").putExtra("name", "大乐透"));
                break;
            case R.id.lin_home_2:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type", "qlc").putExtra("name", "七乐彩"));
                break;
            case R.id.lin_home_3:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type", "ssq").putExtra("name", "双色球"));
                break;
            case R.id.lin_home_4:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type", "fc3d").putExtra("name", "福彩3D"));
                break;
            case R.id.lin_ticket_change:
                // nextInt(7) returns 0 to 6, so every entry can be chosen, including the one
                // already shown. For example, x = 4 selects "ssq".
                int x = new Random().nextInt(types.length);
                type = types[x];
                getDanQi.code = type;
                getDanQi.execute();
                break;
            case R.id.iv_scroll_zjjs:
                // Asks the host, through EventBus, to switch to the screen tied to value 2.
                EventBus.getDefault().post(new MessageEvent("main_change", 2));

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner advances every 2000 ms. Turning and flipping stop again in onPause, so both
        // animate only while this fragment is resumed.
        mConvenientBanner.startTurning(2000);
        marqueeView_home.startFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
        marqueeView_home.stopFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset the child fragment manager through reflection
        try {
            // Clears the support Fragment's private child-manager field after the view is gone. A
            // later getChildFragmentManager call then builds a fresh manager instead of reusing
            // the old one.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager"); //Get the mChildFragmentManager field.
            childFragmentManager.setAccessible(true); //Set to accessible
            childFragmentManager.set(this, null); //Set the mChildFragmentManager field to null.

        } catch (NoSuchFieldException e) {
            // If the field name does not exist in the support library in use, or access is
            // refused, the error is rethrown unchecked, so onDestroyView fails instead of
            // continuing silently.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
