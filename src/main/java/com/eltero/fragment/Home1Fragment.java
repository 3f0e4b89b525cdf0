/*
 * Builds a home screen tab with an auto-rotating image banner, a horizontal row of the latest draw
 * numbers for one lottery type, shortcut tiles that open other activities, and a vertical news
 * list. onCreateView inflates the layout, wires the views and adapters, and fills the banner
 * lists, then initView sets up the banner and initData sends two requests. The GetDanQi and
 * GetHome requests report back through callbacks held in fields, and those callbacks write into
 * adapter, tv_detail and homeList, so all three must exist before either request runs. onClick
 * routes tile taps, and onResume and onPause start and stop the banner rotation.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.HotSaleActivity;
import com.eltero.activity.PolicyActivity;
import com.eltero.activity.ShockActivity;
import com.eltero.activity.SkillListActivity;
import com.eltero.activity.TicketDetailActivity;
import com.eltero.activity.WebViewActivity;
import com.eltero.adapter.NewsListAdapter;
import com.eltero.adapter.TicketSmallNumNoBackAdapter;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class Home1Fragment extends Fragment implements View.OnClickListener {
    private ConvenientBanner mConvenientBanner;
    /**
     * URLs actually shown in the banner, picked from bannerListAll in onCreateView.
     */
    private List<String> bannerList = new ArrayList<>();
    private TextView tv_detail;
    private RecyclerView rv_num;
    private RecyclerView rv_home;
    private List<TicketOpenData> mList = new ArrayList<>();
    private TicketSmallNumNoBackAdapter adapter;
    private NewsListAdapter homeAdapter;
    /**
     * News items backing homeAdapter; the item click handler reads them by position, so this list
     * must stay in the same order as the adapter's data.
     */
    private List<NewsItem> homeList = new ArrayList<>();
    private List<String> bannerListAll = new ArrayList<>();
    private LinearLayout lin_home_1,lin_home_2,lin_home_3,lin_home_4;
    private LinearLayout lin_ticket_1,lin_ticket_2,lin_ticket_3,lin_ticket_4,lin_ticket_5,lin_ticket_6;
    private TextView tv_title;
    /**
     * Lottery codes the change button picks from at random; the field type holds the code
     * currently shown.
     */
    private String[] types = {"dlt", "qxc", "pl3", "pl5", "ssq", "fc3d", "qlc"};
    /**
     * Created with the fragment, before any view exists; its callback writes into adapter and
     * tv_detail, so execute must only run after onCreateView has built them, as initData does.
     */
    private GetDanQi getDanQi=new GetDanQi(new MyCallback<GetDanQi.Info>() {
        @Override
        public void onSuccess(GetDanQi.Info info) {
              // Only a code of "0" updates the UI, while other codes and onFail leave the previous
              // numbers and title on screen. For example, name 七星彩 with expect 18100 gives the
              // title "七星彩第18100期：".
              if(info.code.equals("0")){
                  adapter.setDate(info.mTicket.openCode);
                  tv_detail.setText(info.mTicket.name+"第"+info.mTicket.expect+"期：");
              }
        }

        @Override
        public void onFail(String s) {

        }
    });
    private GetHome getHome=new GetHome(new MyCallback<GetHome.Info>() {
        @Override
        public void onSuccess(GetHome.Info info) {
            // An empty news list is ignored, so the items already shown stay. Otherwise homeList
            // is refilled in place, keeping the same list instance that the click handler reads.
            if(info.newsList.size()>0) {
                homeList.clear();
                homeList.addAll(info.newsList);
                homeAdapter.setDate(homeList);
            }
        }

        @Override
        public void onFail(String s) {

        }
    });

    /**
     * Lottery code requested on the first load; a tap on the change button replaces it with a
     * random pick from types.
     */
    private String type="qxc";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout passes through ScaleScreenHelper.loadView first, and every
        // findViewById below runs on the view it returns.
        View mView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_oldhome7,container,false));
        mConvenientBanner = mView.findViewById(R.id.convenientBanner_home_top);
        tv_detail = mView.findViewById(R.id.tv_ticket_detail);
        mView.findViewById(R.id.lin_ticket_change).setOnClickListener(this);
        rv_num = mView.findViewById(R.id.rv_new_num);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new TicketSmallNumNoBackAdapter(getContext());
        rv_num.setLayoutManager(linearLayoutManager);
        rv_num.setAdapter(adapter);

        rv_home = mView.findViewById(R.id.rv_home);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        rv_home.setNestedScrollingEnabled(true);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_home.setLayoutManager(linearLayoutManager1);
        homeAdapter = new NewsListAdapter(getActivity());
        homeAdapter.setOnItemClickLitener(new NewsListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the tapped item's contentUrl in WebViewActivity under the "url" extra;
                // position indexes homeList, so this relies on that list matching the adapter.
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url",homeList.get(position).contentUrl));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv_home.addItemDecoration(new LinearItemDecoration());
        rv_home.setAdapter(homeAdapter);


        lin_home_1=mView.findViewById(R.id.lin_home_1);
        lin_home_1.setOnClickListener(this);
        lin_home_2=mView.findViewById(R.id.lin_home_2);
        lin_home_2.setOnClickListener(this);
        lin_home_3=mView.findViewById(R.id.lin_home_3);
        lin_home_3.setOnClickListener(this);
        lin_home_4=mView.findViewById(R.id.lin_home_4);
        lin_home_4.setOnClickListener(this);
        lin_ticket_1 = mView.findViewById(R.id.lin_ticket_1);
        lin_ticket_1.setOnClickListener(this);
        lin_ticket_1 = mView.findViewById(R.id.lin_ticket_2);
        lin_ticket_1.setOnClickListener(this);
        lin_ticket_3 = mView.findViewById(R.id.lin_ticket_3);
        lin_ticket_3.setOnClickListener(this);
        lin_ticket_4 = mView.findViewById(R.id.lin_ticket_4);
        lin_ticket_4.setOnClickListener(this);
        lin_ticket_5 = mView.findViewById(R.id.lin_ticket_5);
        lin_ticket_5.setOnClickListener(this);
        lin_ticket_6 = mView.findViewById(R.id.lin_ticket_6);
        lin_ticket_6.setOnClickListener(this);

        //配置数据
        bannerListAll.clear();
        // Both lists are cleared first because these fields outlive the view; if onCreateView runs
        // again for the same fragment, the URLs would otherwise be appended a second time.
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

        // The banner shows three of the thirteen URLs, entries 10, 9 and 2 in that order. These
        // indexes must stay below the size of bannerListAll, or get throws
        // IndexOutOfBoundsException.
        bannerList.add(bannerListAll.get(10));
        bannerList.add(bannerListAll.get(9));
        bannerList.add(bannerListAll.get(2));

        // initView needs bannerList filled and initData needs both adapters created, so these two
        // calls come last.
        initView();
        initData();

        return mView;
    }

    private void initView(){
        // Each banner page is an ImageViewUrlHolder bound to one URL from bannerList, and the page
        // indicator is centred horizontally.
        mConvenientBanner.setPages(new CBViewHolderCreator<ImageViewUrlHolder>() {
            @Override
            public ImageViewUrlHolder createHolder() {
                return new ImageViewUrlHolder();
            }
        }, bannerList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Whichever page is tapped, a "main_change" MessageEvent with value 4 is posted to
                // the default EventBus for its subscribers to handle.
                if(position==0) {
                    EventBus.getDefault().post(new MessageEvent("main_change", 4));
                }else{
                    EventBus.getDefault().post(new MessageEvent("main_change", 4));
                }
            }
        });
    }

    /**
     * Sends the draw request for the current type and then the news request; both results arrive
     * later through the field callbacks.
     */
    private void initData(){
        getDanQi.code = type;
        getDanQi.execute();
        getHome.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
            // Ticket tiles open TicketDetailActivity with a type code and a display name as
            // extras, and each case pairs one code with its name, e.g. "ssq" with 双色球.
            case R.id.lin_ticket_1:
                startActivity(new Intent(getActivity(),TicketDetailActivity.class).putExtra("type","ssq").putExtra("name","双色球"));
                break;
            case R.id.lin_ticket_2:
                startActivity(new Intent(getActivity(),TicketDetailActivity.class).putExtra("type","dlt").putExtra("name","超级大乐透"));
                break;
            case R.id.lin_ticket_3:
                startActivity(new Intent(getActivity(),TicketDetailActivity.class).putExtra("type","qlc").putExtra("name","七乐彩"));
                break;
            case R.id.lin_ticket_4:
                startActivity(new Intent(getActivity(),TicketDetailActivity.class).putExtra("type","pl3").putExtra("name","排列3"));
                break;
            case R.id.lin_ticket_5:
                startActivity(new Intent(getActivity(),TicketDetailActivity.class).putExtra("type","qxc").putExtra("name","七星彩"));
                break;
            case R.id.lin_ticket_6:
                startActivity(new Intent(getActivity(),TicketDetailActivity.class).putExtra("type","pl5").putExtra("name","排列5"));
                break;
            case R.id.lin_ticket_change:
                // nextInt can return a negative number, and Java's remainder keeps the sign of the
                // dividend, so abs is needed. For example, -10 % 7 is -3, and abs gives 3, which
                // selects "pl5". The remainder stays within -6..6, so abs cannot overflow.
                int index = new Random().nextInt();
                int typeIndex = Math.abs(index % types.length);
                type = types[typeIndex];
                // The same request object is reused with the new code, and its callback then
                // refreshes the number row and title.
                getDanQi.code=type;
                getDanQi.execute();
                break;
        }
    }

    @Override
    public void onResume() {
        // Rotation runs only while the fragment is resumed, advancing every 2000 ms, and onPause
        // stops it so the banner does not keep turning off screen.
        super.onResume();
        //开始轮播
        mConvenientBanner.startTurning(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束轮播
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset the child fragment manager so it is not reused after the view is destroyed
        try {
            // Reads Fragment's private mChildFragmentManager field by reflection and sets it to
            // null. If the support library renames the field or blocks access, the caught
            // exception is rethrown as a RuntimeException and the app crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
