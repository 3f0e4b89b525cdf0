/*
 * Builds a home screen from a layout that is passed through a scaling helper. It starts a
 * scrolling marquee of four notices, sets this fragment as the single click listener for nine
 * tiles, and loads one top image chosen by index from a list of image addresses. onClick routes
 * tiles 1 to 7 to a detail screen, each with its own "type" code and display "name", and routes
 * tile 8 to the hot-sale screen. The lifecycle methods start and stop the marquee around
 * visibility, and onDestroyView clears the child fragment manager through reflection.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.HotSaleActivity;
import com.eltero.activity.TicketDetailActivity;
import com.bumptech.glide.Glide;
import com.sunfusheng.marqueeview.MarqueeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Home4Fragment extends Fragment implements View.OnClickListener {

    private ImageView iv_home_top;

    private LinearLayout lin_1,lin_2,lin_3,lin_4,lin_5,lin_6,lin_7,lin_8,lin_9;
    private MarqueeView marqueeView_home;
    /**
     * This is an instance field that is appended to in every onCreateView. If the view is
     * recreated, the list grows from 13 to 26 entries, but get(10) still returns the same address
     * because each pass adds the entries in the same order.
     */
    private List<String> bannerListAll = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oldhome11, container, false);
        // The cast assumes the inflated root is a ViewGroup; any other root would throw
        // ClassCastException here.
        ViewGroup viewGroup = (ViewGroup) view;
        // Every later findViewById runs on the view returned by the helper, not on the raw
        // inflated one.
        view = MainApplication.ScaleScreenHelper.loadView(viewGroup);
        iv_home_top = view.findViewById(R.id.iv_home_top);

        marqueeView_home = (MarqueeView) view.findViewById(R.id.marqueeView_home);
        List<String> info = new ArrayList<>();
        info.add("大乐透资讯：头奖5注1000万 奖池8.23亿");
        info.add(getResources().getString(R.string.app_name)+"全新上线，精彩无限，敬请体验");
        info.add("本应用所有资讯、开奖结果均来自于官方渠道");
        info.add("玩法攻略仅供参考，购买彩票保持理性，请量力而行");
        // The same list is passed again below with animation resources, so the second call is the
        // one that sets the in and out animations.
        marqueeView_home.startWithList(info);

        // 在代码里设置自己的动画
        marqueeView_home.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);

        lin_1 = view.findViewById(R.id.lin_1);
        lin_1.setOnClickListener(this);
        lin_2 = view.findViewById(R.id.lin_2);
        lin_2.setOnClickListener(this);
        lin_3 = view.findViewById(R.id.lin_3);
        lin_3.setOnClickListener(this);

        lin_4 = view.findViewById(R.id.lin_4);
        lin_4.setOnClickListener(this);
        lin_5 = view.findViewById(R.id.lin_5);
        lin_5.setOnClickListener(this);
        lin_6 = view.findViewById(R.id.lin_6);
        lin_6.setOnClickListener(this);

        lin_7 = view.findViewById(R.id.lin_7);
        lin_7.setOnClickListener(this);
        lin_8 = view.findViewById(R.id.lin_8);
        lin_8.setOnClickListener(this);
        lin_9 = view.findViewById(R.id.lin_9);
        lin_9.setOnClickListener(this);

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

        bannerListAll.add("http://images.example/2018/08/06/73ebbf9440d135ed80a9475d203aa7c0.jpg");
        bannerListAll.add("http://images.example/2018/08/06/75a314e240c4407d80d7d60029098b7b.jpg");

        bannerListAll.add("http://images.example/2018/08/16/3bd857a740f3132c806344002abf5201.png");
        Glide.with(getContext()).load(bannerListAll.get(10)).into(iv_home_top);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so the listener shared by all nine tiles can tell them apart; an
        // id with no case falls to default and does nothing.
        switch (view.getId()){
            case R.id.lin_1:
                // Each detail intent carries two string extras, a short type code under "type" and
                // a display name under "name".
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type","dlt").putExtra("name","超级大乐透"));
                break;
            case R.id.lin_2:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type","fc3d").putExtra("name","福彩3D"));
                break;
            case R.id.lin_3:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type","pl3").putExtra("name","排列3"));
                break;
            case R.id.lin_4:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type","pl5").putExtra("name","排列5"));
                break;
            case R.id.lin_5:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type","ssq").putExtra("name","双色球"));
                break;
            case R.id.lin_6:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type","qxc").putExtra("name","七星彩"));
                break;
            case R.id.lin_7:
                startActivity(new Intent(getActivity(), TicketDetailActivity.class).putExtra("type","qlc").putExtra("name","七乐彩"));
                break;
            case R.id.lin_8:
                startActivity(new Intent(getActivity(), HotSaleActivity.class));
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // marqueeView_home is assigned in onCreateView, which runs before onResume, so this call
        // never sees a null field.
        marqueeView_home.startFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here pairs with the start in onResume, so the marquee flips only while the
        // fragment is in the resumed state.
        marqueeView_home.stopFlipping();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after super.onDestroyView, so the base class still has its child manager while
        // it tears the view down.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            // mChildFragmentManager is a private field of the support Fragment class, so
            // reflection needs setAccessible before set can write it.
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // The checked reflection exceptions are rethrown unchecked, so a missing field name
            // makes onDestroyView throw at runtime.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
