/*
 * Shows a home screen with four game tiles, a news list, a message marquee and a top banner.
 * onCreateView picks one of thirteen variants by home_type. Each variant sets a page layout, a
 * news item layout and a display name and type code for each tile. The method then inflates that
 * layout, starts the marquee with fixed messages, loads one banner image with Glide, and starts a
 * GetHome request whose success fills the list adapter. Tapping a tile opens TicketDetailActivity
 * with that tile's pair. The marquee flips only between onResume and onPause.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.TicketDetailActivity;
import com.eltero.adapter.HomeNewAdapter;
import com.eltero.conn.GetHome;
import com.eltero.http.MyCallback;
import com.bumptech.glide.Glide;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhouyou.recyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Home3Fragment extends Fragment implements View.OnClickListener{
    private LinearLayout lin_home_1, lin_home_2, lin_home_3, lin_home_4;
    private ImageView iv_home_top;
    private XRecyclerView rv_home;
    private HomeNewAdapter adapter;
    /**
     * Banner image URLs, filled in onCreateView; only the entry at top_type is ever displayed.
     */
    private List<String> bannerListAll = new ArrayList<>();
    private MarqueeView marqueeView_home;
    /**
     * The callback runs after execute is called at the end of onCreateView. A success with a
     * non-empty newsList replaces the adapter's items. An empty list leaves the current items in
     * place, and a failure is ignored, so in both cases the list stays as it was.
     */
    private GetHome getHome = new GetHome(new MyCallback<GetHome.Info>() {
        @Override
        public void onSuccess(GetHome.Info info) {
            if (info.newsList.size() > 0) {
                adapter.setListAll(info.newsList);
            }
        }
        @Override
        public void onFail(String msg) { }
    });

    /**
     * These are the defaults if home_type matches no case, because the switch has no default
     * branch. In that case name1..name4 and type1..type4 stay null, and tapping a tile sends null
     * extras.
     */
    private int home_layout_id = R.layout.fragment_home_0;
    private int home_news_id = R.layout.item_home_0;
    private int home_type = 1;
    /**
     * Tile display names and type codes are paired by number: tile n sends typeN and nameN.
     */
    private String name1, name2, name3, name4;
    private String type1, type2, type3, type4;
    /**
     * Computed once when the fragment is constructed, from home_type's initial value: with
     * home_type 1 it is 12. Assigning home_type later does not move the banner index. It must stay
     * below the banner list size, or get throws IndexOutOfBoundsException.
     */
    private int top_type = home_type + 11;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each case sets the page layout, the item layout handed to HomeNewAdapter, and the four
        // name/type pairs in tile order. With home_type 1 as declared, case 1 is taken. Several
        // cases share a tile set and differ only in their layouts.
        switch (home_type) {
            case 1:
                home_layout_id = R.layout.fragment_home_0;
                home_news_id = R.layout.item_home_0;
                name1 = "超级大乐透";
                name2 = "七乐彩";
                name3 = "双色球";
                name4 = "福彩3D";
                type1 = "dlt";
                type2 = "qlc";
                type3 = "ssq";
                type4 = "fc3d";
                break;
            case 2:
                home_layout_id = R.layout.fragment_home_1;
                home_news_id = R.layout.item_home_1;
                name1 = "双色球";
                name2 = "七乐彩";
                name3 = "福彩3D";
                name4 = "超级大乐透";
                type1 = "ssq";
                type2 = "qlc";
                type3 = "fc3d";
                type4 = "dlt";
                break;
            case 3:
                home_layout_id = R.layout.fragment_home_2;
                home_news_id = R.layout.item_home_2;
                name1 = "七乐彩";
                name2 = "福彩3D";
                name3 = "排列3";
                name4 = "排列5";
                type1 = "qlc";
                type2 = "fc3d";
                type3 = "pl3";
                type4 = "pl5";
                break;
            case 4:
                home_layout_id = R.layout.fragment_home_3;
                home_news_id = R.layout.item_home_3;
                name1 = "双色球";
                name2 = "七乐彩";
                name3 = "福彩3D";
                name4 = "超级大乐透";
                type1 = "ssq";
                type2 = "qlc";
                type3 = "fc3d";
                type4 = "dlt";
                break;
            case 5:
                home_layout_id = R.layout.fragment_home_4;
                home_news_id = R.layout.item_home_4;
                name1 = "超级大乐透";
                name2 = "福彩3D";
                name3 = "排列5";
                name4 = "排列3";
                type1 = "dlt";
                type2 = "fc3d";
                type3 = "pl5";
                type4 = "pl3";
                break;
            case 6:
                home_layout_id = R.layout.fragment_home_5;
                home_news_id = R.layout.item_home_5;
                name1 = "七乐彩";
                name2 = "双色球";
                name3 = "超级大乐透";
                name4 = "福彩3D";
                type1 = "qlc";
                type2 = "ssq";
                type3 = "dlt";
                type4 = "fc3d";
                break;
            case 7:
                home_layout_id = R.layout.fragment_home_6;
                home_news_id = R.layout.item_home_6;
                name1 = "七乐彩";
                name2 = "福彩3D";
                name3 = "排列3";
                name4 = "排列5";
                type1 = "qlc";
                type2 = "fc3d";
                type3 = "pl3";
                type4 = "pl5";
                break;
            case 8:
                home_layout_id = R.layout.fragment_home_7;
                home_news_id = R.layout.item_home1;
                name1 = "七乐彩";
                name2 = "福彩3D";
                name3 = "排列3";
                name4 = "排列5";
                type1 = "qlc";
                type2 = "fc3d";
                type3 = "pl3";
                type4 = "pl5";
                break;
            case 9:
                home_layout_id = R.layout.fragment_home_8;
                home_news_id = R.layout.item_home_8;
                name1 = "福彩3D";
                name2 = "排列3";
                name3 = "排列5";
                name4 = "七乐彩";
                type1 = "fc3d";
                type2 = "pl3";
                type3 = "pl5";
                type4 = "qlc";
                break;
            case 10:
                home_layout_id = R.layout.fragment_home_9;
                home_news_id = R.layout.item_home_9;
                name1 = "超级大乐透";
                name2 = "福彩3D";
                name3 = "排列5";
                name4 = "排列3";
                type1 = "dlt";
                type2 = "fc3d";
                type3 = "pl5";
                type4 = "pl3";
                break;
            case 11:
                home_layout_id = R.layout.fragment_home_10;
                home_news_id = R.layout.item_home_10;
                name1 = "七乐彩";
                name2 = "福彩3D";
                name3 = "排列3";
                name4 = "排列5";
                type1 = "qlc";
                type2 = "fc3d";
                type3 = "pl3";
                type4 = "pl5";
                break;
            case 12:
                home_layout_id = R.layout.fragment_home1;
                home_news_id = R.layout.item_home1;
                name1 = "七乐彩";
                name2 = "福彩3D";
                name3 = "排列3";
                name4 = "排列5";
                type1 = "qlc";
                type2 = "fc3d";
                type3 = "pl3";
                type4 = "pl5";
                break;
            case 13:
                home_layout_id = R.layout.fragment_home2;
                home_news_id = R.layout.item_home2;
                name1 = "排列3";
                name2 = "七星彩";
                name3 = "排列5";
                name4 = "福彩3D";
                type1 = "pl3";
                type2 = "qxc";
                type3 = "pl5";
                type4 = "fc3d";
                break;
        }
        // The inflated root is passed through ScaleScreenHelper.loadView, and every later lookup
        // runs on the view it returns. Each variant layout must therefore define iv_home_top,
        // marqueeView_home, rv_home and lin_home_1..4; otherwise a null lookup fails at the first
        // call on it.
        View view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(home_layout_id, container, false));
        iv_home_top = (ImageView) view.findViewById(R.id.iv_home_top);
        marqueeView_home = (MarqueeView) view.findViewById(R.id.marqueeView_home);
        // The marquee messages are fixed text, except the second one, which takes the app name
        // from string resources.
        List<String> info = new ArrayList<>();
        info.add("大乐透18129期：头奖7注717万 奖池滚存65.76亿");
        info.add(getResources().getString(R.string.app_name) + "全新界面，丰富资讯，欢迎体验");
        info.add("本应用所有资讯、开奖结果均来自于官方渠道");
        info.add("玩法攻略、走势分析仅供参考，购买彩票请量力而行");
        marqueeView_home.startWithList(info);
        // This second call restarts the same messages with the bottom-in and top-out animations.
        // From then on, flipping is driven by onResume and onPause.
        marqueeView_home.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        rv_home = (XRecyclerView) view.findViewById(R.id.rv_home);
        // Pull-to-refresh and load-more are both off, so the list only changes through the single
        // GetHome result.
        rv_home.setPullRefreshEnabled(false);
        rv_home.setLoadingMoreEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built with the chosen variant's item layout. It must exist before
        // getHome.execute below, because the success callback calls adapter.setListAll.
        adapter = new HomeNewAdapter(getActivity(), home_news_id);
        rv_home.setAdapter(adapter);
        rv_home.setLayoutManager(manager);
        // All four tiles share this fragment as click listener and are told apart by view id in
        // onClick.
        lin_home_1 = (LinearLayout) view.findViewById(R.id.lin_home_1);
        lin_home_1.setOnClickListener(this);
        lin_home_2 = (LinearLayout) view.findViewById(R.id.lin_home_2);
        lin_home_2.setOnClickListener(this);
        lin_home_3 = (LinearLayout) view.findViewById(R.id.lin_home_3);
        lin_home_3.setOnClickListener(this);
        lin_home_4 = (LinearLayout) view.findViewById(R.id.lin_home_4);
        lin_home_4.setOnClickListener(this);

        // URLs are appended on every onCreateView without clearing the list, so after the view is
        // recreated the list holds repeated copies. Index top_type still selects the same URL,
        // because the first 38 entries never change.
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
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/10/28/dfce6b89404931f280d8befdc290ba73.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/10/29/c4e82abf40ec2c09801364ff407c410a.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/01/b3fb6f9340cb2eef80640f72fc53edfd.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/01/c3f11d1c408bc7a480fe6c3fe628cb14.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/01/510784e040b43f6a8003f7f0e269f45d.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/04/db8d6acc40acca828082bd67743fb6fc.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/04/4f83da6f40d7da5f803bc91e7e8dc7ac.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/04/60b6ed75407fe32a801977b89ce5a1f4.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/04/c9c70baf408029c5807fd3472dcc5f71.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/04/f32d99c140739a2a8095f9fe08a7e702.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/afeacd954083846780036d1fb478da48.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/a7510c1940507b40809583dc3c7db11c.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/420444d840133ab8806bc424ec08e40a.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/4ba3b84f4036b64280495301e4621174.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/981a2be54061a90b80a766772ca29c43.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/b3c8ddc24040c32280b0d7da866267a0.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/6a1c4d44406de2f48072d1c248241c2b.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/33f1d0a340568ac980c54c349274c398.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/d18064f54029446f80eba7a7cef5230c.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/05/77af6ca6400d796280def4978e8eff1c.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/14/3a665187404b794580ed16ff07b88a26.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/14/45178da240adb5d480f4abffa589e1b5.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/14/c9fd57d240f0ff6c807511014769e253.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/14/c5bb437340f81b44802c797d89217367.png");
        bannerListAll.add("http://bmob-cdn-19978.b0.upaiyun.com/2018/11/14/206ae6434014c05e80b65eded02548a9.png");
        // With home_type 1, index 12 is the thirteenth URL in the list, which is loaded into the
        // top image.
        Glide.with(getContext()).load(bannerListAll.get(top_type)).into(iv_home_top);
        // Started last so that the views and the adapter all exist when the result arrives.
        getHome.execute();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to its own type/name pair, so the extras depend on which case ran in
        // onCreateView. Any other id does nothing.
        switch (v.getId()) {
            case R.id.lin_home_1:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type", type1).putExtra("name", name1));
                break;

            case R.id.lin_home_2:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type", type2).putExtra("name", name2));
                break;

            case R.id.lin_home_3:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type", type3).putExtra("name", name3));
                break;

            case R.id.lin_home_4:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type", type4).putExtra("name", name4));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flipping restarts each time the fragment resumes. marqueeView_home is assigned in
        // onCreateView, which runs before onResume.
        marqueeView_home.startFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flipping stops while the fragment is paused, so the marquee does not animate while the
        // fragment is not in the foreground.
        marqueeView_home.stopFlipping();
    }

    @Override
    public void onDestroy() {
        // Only calls the superclass; no fields are released here.
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset the support library's child fragment manager so a stale one is not reused
        try {
            // Reads the private field of the support Fragment class by name. If the library lacks
            // the field or denies access, the checked exception is rethrown as RuntimeException,
            // so view teardown crashes instead of continuing with the old manager.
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
