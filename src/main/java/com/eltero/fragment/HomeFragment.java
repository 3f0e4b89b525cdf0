/*
 * Builds a home screen whose layout, news-row layout and four shortcut tiles depend on a stored
 * style number, then fills it with a scrolling notice strip, a header image and a news list.
 * onCreateView reads the style and picture index from preferences, picks the layout ids and the
 * four name/type pairs, inflates and wires the views, and finally starts the GetHome request. That
 * request's callback pushes news items into the adapter created earlier in onCreateView. Tile taps
 * open TicketDetailActivity with the matching type and name, and the notice strip flips only while
 * the fragment is resumed.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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

/**
 * Serves as the click listener for its own four tiles, so onClick must tell them apart by view id.
 * All layout-dependent state is set in onCreateView, so nothing here is valid before the view
 * exists.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_home_top;
    private MarqueeView marqueeView_home;
    private XRecyclerView rv_home;
    /**
     * Kept as a field and refilled on each onCreateView; the header picks one entry by the stored
     * picture index.
     */
    private List<String> bannerListAll = new ArrayList<>();
    private LinearLayout lin_home_1;
    private LinearLayout lin_home_2;
    private LinearLayout lin_home_3;
    private LinearLayout lin_home_4;
    /**
     * Created with the fragment, but it only runs when onCreateView calls execute(), after the
     * adapter exists. The callback therefore reads the adapter field safely on that path.
     */
    private GetHome getHome = new GetHome(new MyCallback<GetHome.Info>() {
        @Override
        public void onSuccess(GetHome.Info info) {
            // A reply with an empty newsList leaves whatever the adapter already shows, so an
            // empty answer never blanks the list.
            if (info.newsList.size() > 0)
                adapter.setListAll(info.newsList);
        }

        // A failed request changes nothing: no message is shown and the list keeps its current
        // contents.
        @Override
        public void onFail(String errMsg) {

        }
    });
    /**
     * One Intent shared by all four tiles; each tap overwrites its "type" and "name" extras before
     * it is started.
     */
    private Intent intent;
    private HomeNewAdapter adapter;
    /**
     * name1..name4 are the display names and type1..type4 the matching codes for tiles 1 to 4,
     * always set in pairs by the style switch.
     */
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String type1;
    private String type2;
    private String type3;
    private String type4;
    /**
     * Stored style number; negative and positive values select two different families of layouts.
     */
    private int home_type;
    /**
     * Layout inflated as the whole fragment view, chosen by the style switch.
     */
    private int home_layout_id;
    /**
     * Row layout handed to HomeNewAdapter, so the news rows match the chosen screen style.
     */
    private int home_news_id;
    /**
     * Index into bannerListAll for the header image; it has to be 0 to 32 because the list holds
     * 33 entries.
     */
    private int home_pic;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both preference values are read again each time the view is created, so a changed style
        // takes effect the next time this view is built.
        home_type = MainApplication.Preferences.readHomeStyle();
        home_pic = MainApplication.Preferences.readHomePic();
        // Built here rather than at field init because getContext() needs the fragment to be
        // attached.
        intent = new Intent(getContext(), TicketDetailActivity.class);
        Log.e("home_style", home_type + "");
        // Each case sets the same ten fields. For example, style -4 selects fragment_home_4 and
        // item_home_4, and tile 1 opens with type "dlt" and name "超级大乐透". Values -1 to -10 use the
        // underscored layouts fragment_home_N and item_home_N.
        switch (home_type) {
            case -1:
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
            case -2:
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
            case -3:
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
            case -4:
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
            case -5:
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
            case -6:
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
            case -7:
                home_layout_id = R.layout.fragment_home_7;
                home_news_id = R.layout.item_home_7;
                name1 = "七乐彩";
                name2 = "福彩3D";
                name3 = "排列3";
                name4 = "排列5";
                type1 = "qlc";
                type2 = "fc3d";
                type3 = "pl3";
                type4 = "pl5";
                break;
            case -8:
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
            case -9:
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
            case -10:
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

            // Positive styles use the layouts without an underscore, fragment_homeN and
            // item_homeN, with their own tile orders.
            case 4:
                home_layout_id = R.layout.fragment_home4;
                home_news_id = R.layout.item_home4;
                name1 = "七星彩";
                name2 = "排列3";
                name3 = "排列5";
                name4 = "福彩3D";
                type1 = "qxc";
                type2 = "pl3";
                type3 = "pl5";
                type4 = "fc3d";
                break;
            case 5:
                home_layout_id = R.layout.fragment_home5;
                home_news_id = R.layout.item_home5;
                name1 = "福彩3D";
                name2 = "七星彩";
                name3 = "排列3";
                name4 = "排列5";
                type1 = "fc3d";
                type2 = "qxc";
                type3 = "pl3";
                type4 = "pl5";
                break;
            case 6:
                home_layout_id = R.layout.fragment_home6;
                home_news_id = R.layout.item_home6;
                name1 = "排列3";
                name2 = "福彩3D";
                name3 = "七乐彩";
                name4 = "排列5";
                type1 = "pl3";
                type2 = "fc3d";
                type3 = "qlc";
                type4 = "pl5";
                break;
            case 7:
                home_layout_id = R.layout.fragment_home7;
                home_news_id = R.layout.item_home7;
                name1 = "福彩3D";
                name2 = "七星彩";
                name3 = "排列5";
                name4 = "排列3";
                type1 = "fc3d";
                type2 = "qxc";
                type3 = "pl5";
                type4 = "pl3";
                break;
            case 8:
                home_layout_id = R.layout.fragment_home8;
                home_news_id = R.layout.item_home8;
                name1 = "福彩3D";
                name2 = "排列5";
                name3 = "排列3";
                name4 = "双色球";
                type1 = "fc3d";
                type2 = "pl5";
                type3 = "pl3";
                type4 = "ssq";
                break;
            case 9:
                home_layout_id = R.layout.fragment_home9;
                home_news_id = R.layout.item_home9;
                name1 = "大乐透";
                name2 = "福彩3D";
                name3 = "排列5";
                name4 = "排列3";
                type1 = "dlt";
                type2 = "fc3d";
                type3 = "pl5";
                type4 = "pl3";
                break;
            case 10:
                home_layout_id = R.layout.fragment_home10;
                home_news_id = R.layout.item_home10;
                name1 = "七星彩";
                name2 = "排列3";
                name3 = "福彩3D";
                name4 = "排列5";
                type1 = "qxc";
                type2 = "pl3";
                type3 = "fc3d";
                type4 = "pl5";
                break;
            case 11:
                home_layout_id = R.layout.fragment_home11;
                home_news_id = R.layout.item_home11;
                name1 = "七乐彩";
                name2 = "大乐透";
                name3 = "双色球";
                name4 = "七星彩";
                type1 = "qlc";
                type2 = "dlt";
                type3 = "ssq";
                type4 = "qxc";
                break;
            case 12:
                home_layout_id = R.layout.fragment_home12;
                home_news_id = R.layout.item_home12;
                name1 = "七乐彩";
                name2 = "超级大乐透";
                name3 = "双色球";
                name4 = "福彩3D";
                type1 = "qlc";
                type2 = "dlt";
                type3 = "ssq";
                type4 = "fc3d";
                break;
            case 13:
                home_layout_id = R.layout.fragment_home13;
                home_news_id = R.layout.item_home13;
                name1 = "双色球";
                name2 = "超级大乐透";
                name3 = "排列5";
                name4 = "福彩3D";
                type1 = "ssq";
                type2 = "dlt";
                type3 = "pl5";
                type4 = "fc3d";
                break;
            case 14:
                home_layout_id = R.layout.fragment_home14;
                home_news_id = R.layout.item_home14;
                name1 = "双色球";
                name2 = "七乐彩";
                name3 = "排列3";
                name4 = "超级大乐透";
                type1 = "ssq";
                type2 = "qlc";
                type3 = "pl3";
                type4 = "dlt";
                break;
            // Style 15 takes the same settings as style 1.
            case 15:
            case 1:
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
            case 2:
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
            case 3:
                home_layout_id = R.layout.fragment_home3;
                home_news_id = R.layout.item_home3;
                name1 = "七乐彩";
                name2 = "福彩3D";
                name3 = "排列3";
                name4 = "排列5";
                type1 = "qlc";
                type2 = "fc3d";
                type3 = "pl3";
                type4 = "pl5";
                break;
            // Any style not listed, such as 0 or 16, falls back to the same layout and tiles as
            // style 1 and 15.
            default:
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
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(home_layout_id, container, false);
        // All later lookups go through the view returned by loadView rather than the raw inflated
        // one, so the chosen layout must contain every id used below.
        View rootView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) v);
        // Every layout the switch can select must define iv_home_top, marqueeView_home, rv_home
        // and lin_home_1 to lin_home_4, or the calls on these views will throw
        // NullPointerException.
        iv_home_top = rootView.findViewById(R.id.iv_home_top);
        marqueeView_home = rootView.findViewById(R.id.marqueeView_home);
        // A fixed set of four notices, built fresh on each view creation; only the second entry
        // depends on a resource, the app name.
        List<String> info = new ArrayList<>();
        info.add("大乐透18129期：头奖7注717万 奖池滚存65.76亿");
        info.add(getResources().getString(R.string.app_name) + "全新界面，丰富资讯，欢迎体验");
        info.add("本应用所有资讯、开奖结果均来自于官方渠道");
        info.add("玩法攻略、走势分析仅供参考，购买彩票请量力而行");
        marqueeView_home.startWithList(info);
        // This call passes the enter and exit animations used as the strip flips between the
        // notices.
        marqueeView_home.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        rv_home = rootView.findViewById(R.id.rv_home);
        // Both pull-to-refresh and load-more are off, so the list only changes when the GetHome
        // callback delivers news.
        rv_home.setPullRefreshEnabled(false);
        rv_home.setLoadingMoreEnabled(false);
        //初始化RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets the row layout picked by the switch, tying the row look to the chosen
        // style.
        adapter = new HomeNewAdapter(getActivity(), home_news_id);
        rv_home.setAdapter(adapter);
        rv_home.setLayoutManager(manager);
        lin_home_1 = rootView.findViewById(R.id.lin_home_1);
        // All four tiles share this fragment as listener; onClick maps each id to its name/type
        // pair.
        lin_home_1.setOnClickListener(this);
        lin_home_2 = rootView.findViewById(R.id.lin_home_2);
        lin_home_2.setOnClickListener(this);
        lin_home_3 = rootView.findViewById(R.id.lin_home_3);
        lin_home_3.setOnClickListener(this);
        lin_home_4 = rootView.findViewById(R.id.lin_home_4);
        lin_home_4.setOnClickListener(this);
        // bannerListAll is a field, so it is emptied before the 33 URLs are added for this view.
        bannerListAll.clear();
        bannerListAll.add("http://images.example/2018/11/05/afeacd954083846780036d1fb478da48.png");
        bannerListAll.add("http://images.example/2018/11/05/a7510c1940507b40809583dc3c7db11c.png");
        bannerListAll.add("http://images.example/2018/11/05/420444d840133ab8806bc424ec08e40a.png");
        bannerListAll.add("http://images.example/2018/11/05/4ba3b84f4036b64280495301e4621174.png");
        bannerListAll.add("http://images.example/2018/11/05/981a2be54061a90b80a766772ca29c43.png");
        bannerListAll.add("http://images.example/2018/11/05/b3c8ddc24040c32280b0d7da866267a0.png");
        bannerListAll.add("http://images.example/2018/11/05/6a1c4d44406de2f48072d1c248241c2b.png");
        bannerListAll.add("http://images.example/2018/11/05/33f1d0a340568ac980c54c349274c398.png");
        bannerListAll.add("http://images.example/2018/11/05/d18064f54029446f80eba7a7cef5230c.png");
        bannerListAll.add("http://images.example/2018/11/05/77af6ca6400d796280def4978e8eff1c.png");
        bannerListAll.add("http://images.example/2018/11/22/7f4518d9407a0c0080aa39b9bf1c261b.png");
        bannerListAll.add("http://images.example/2018/11/22/34593e9f40a506b1808b8a72177dc310.png");
        bannerListAll.add("http://images.example/2018/06/22/4023ea6440ba9f1b803422b5368c791f.png");
        bannerListAll.add("http://images.example/2018/06/20/8c6fee92400b693f8037f146b29bffc6.png");
        bannerListAll.add("http://images.example/2018/06/20/60ac421f40e0f50080ca92984ca740a4.png");
        bannerListAll.add("http://images.example/2018/06/20/7de183784067cd7680eabba9f6c062bf.png");
        bannerListAll.add("http://images.example/2018/06/20/e18c310c406de4848011c776e4c2d4d1.png");
        bannerListAll.add("http://images.example/2018/09/19/2ed1813a407ab5a980d1ca7555b4b7bd.png");

        bannerListAll.add("http://images.example/2018/08/06/beb65aaf40664d608069019331c588a4.jpg");
        bannerListAll.add("http://images.example/2018/08/06/7c1158824084bddd80325b81ced97c5c.jpg");
        bannerListAll.add("http://images.example/2018/08/06/685dd4d64011c1708084ee71f481a418.jpg");
        bannerListAll.add("http://images.example/2018/08/06/8411bef340d178b080c194621515c8de.jpg");
        bannerListAll.add("http://images.example/2018/08/06/75a314e240c4407d80d7d60029098b7b.jpg");

        bannerListAll.add("http://images.example/2018/10/28/dfce6b89404931f280d8befdc290ba73.png");
        bannerListAll.add("http://images.example/2018/10/29/c4e82abf40ec2c09801364ff407c410a.png");
        bannerListAll.add("http://images.example/2018/11/01/b3fb6f9340cb2eef80640f72fc53edfd.png");
        bannerListAll.add("http://images.example/2018/11/01/c3f11d1c408bc7a480fe6c3fe628cb14.png");
        bannerListAll.add("http://images.example/2018/11/01/510784e040b43f6a8003f7f0e269f45d.png");
        bannerListAll.add("http://images.example/2018/11/04/db8d6acc40acca828082bd67743fb6fc.png");
        bannerListAll.add("http://images.example/2018/11/04/4f83da6f40d7da5f803bc91e7e8dc7ac.png");
        bannerListAll.add("http://images.example/2018/11/04/60b6ed75407fe32a801977b89ce5a1f4.png");
        bannerListAll.add("http://images.example/2018/11/04/c9c70baf408029c5807fd3472dcc5f71.png");
        bannerListAll.add("http://images.example/2018/11/04/f32d99c140739a2a8095f9fe08a7e702.png");
        // The stored index picks one of the 33 URLs above. For example, index 0 loads the first
        // entry, and any value outside 0 to 32 makes get() throw IndexOutOfBoundsException.
        Glide.with(getContext()).load(bannerListAll.get(home_pic)).into(iv_home_top);
        // Started last, after the adapter is attached, so the success callback always has an
        // adapter to fill.
        getHome.execute();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four tiles fall through and do nothing.
        switch (v.getId()) {
            case R.id.lin_home_1:
                // putExtra returns the same Intent, so the extras are written onto the shared
                // object and then started. An earlier tap's values are always replaced before use.
                startActivity(intent.putExtra("type", type1).putExtra("name", name1));
                break;
            case R.id.lin_home_2:
                startActivity(intent.putExtra("type", type2).putExtra("name", name2));
                break;
            case R.id.lin_home_3:
                startActivity(intent.putExtra("type", type3).putExtra("name", name3));
                break;
            case R.id.lin_home_4:
                startActivity(intent.putExtra("type", type4).putExtra("name", name4));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flipping is paired with stopFlipping in onPause, so the strip animates only while the
        // fragment is visible and resumed.
        marqueeView_home.startFlipping();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onCreateView having set marqueeView_home, which the lifecycle runs before
        // onResume and onPause.
        marqueeView_home.stopFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Uses reflection to reach the support Fragment's private child manager field and set
            // it to null once the view is torn down.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // Either reflection failure is rethrown unchecked, so destroying the view crashes if
            // the field is missing or not writable.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
