/*
 * Builds the personal-center page. It picks one of several layouts from a stored number, wires its
 * rows to open other screens, shows two on/off switches backed by preferences, and clears the
 * cache behind a rocket animation. Each layout path inflates and scales the view, then initView
 * finds the views, hides some rows and calls initData, which paints both switches from the stored
 * values. A switch tap reads the stored value, paints the opposite state and saves it, so the
 * preference decides what the next tap does. Cache clearing starts the animation and the clear
 * together; when the animation ends the cache label is reset and a dialog is shown.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.AboutActivity;
import com.eltero.activity.CompanyIntroduceActivity;
import com.eltero.activity.LoginActivity;
import com.eltero.activity.SuggestionActivity;
import com.eltero.activity.WebViewNoHideActivity;
import com.eltero.dialog.TipDialog;
import com.eltero.myUtils.DataCleanManager;

import java.lang.reflect.Field;

public class MineFragment extends Fragment implements View.OnClickListener{
    private LinearLayout lin_user_login,lin_mine_1,lin_mine_2,lin_mine_3,lin_mine_4,lin_mine_5,lin_mine_6,lin_mine_7,lin_mine_8,lin_switch_mine4,lin_switch_mine5;
    private TextView tv_title,tv_user_name,tv_cache,tv_logout;
    private ImageView iv_rocket,iv_mine_4,iv_mine_5;
    /**
     * Holds the last chosen layout; it starts on the first layout, which is also the fallback.
     */
    private int page_type,layout_id=R.layout.fragment_mine1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        page_type= MainApplication.Preferences.readMine();
        // Values 1 to 7 break out and inflate below, while 13, 14 and the default inflate and
        // return inside their case. Every path inflates, scales and calls initView the same way,
        // and any unmapped number, such as 8, gets the first layout.
        switch (page_type){
            case 1: layout_id=R.layout.fragment_mine1;
                break;
            case 2: layout_id=R.layout.fragment_mine2;
                break;
            case 3: layout_id=R.layout.fragment_mine3;
                break;
            case 4: layout_id=R.layout.fragment_mine4;
                break;
            case 5: layout_id=R.layout.fragment_mine5;
                break;
            case 6: layout_id=R.layout.fragment_mine6;
                break;
            case 7: layout_id=R.layout.fragment_mine7;
                break;
            case 13: layout_id=R.layout.fragment_mine13;
                View view13=inflater.inflate(layout_id, container, false);
                view13 = MainApplication.ScaleScreenHelper.loadView((ViewGroup) view13);
                initView(view13);
                return view13;
            case 14: layout_id=R.layout.fragment_mine14;
                View view14=inflater.inflate(layout_id, container, false);
                view14 = MainApplication.ScaleScreenHelper.loadView((ViewGroup) view14);
                initView(view14);
                return view14;
            default: layout_id=R.layout.fragment_mine1;
                View view1=inflater.inflate(layout_id, container, false);
                view1 = MainApplication.ScaleScreenHelper.loadView((ViewGroup) view1);
                initView(view1);
                return view1;
        }
        View view=inflater.inflate(layout_id, container, false);
        view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        initView(view);
        return view;
    }

    /**
     * Every mine layout must contain all of these ids, since each view is used without a null
     * check. Rows 4 and 5 are found but get no click listener; the switch rows take the taps
     * instead.
     */
    private void initView(View view) {
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_title.setText("个人中心");
        lin_user_login=(LinearLayout)view.findViewById(R.id.lin_user_login);
        lin_user_login.setOnClickListener(this);
        tv_user_name=(TextView)view.findViewById(R.id.tv_user_name);
        tv_user_name.setText(getResources().getString(R.string.app_name)+",您的贴身资讯管家");

        lin_mine_1=(LinearLayout)view.findViewById(R.id.lin_mine_1);
        lin_mine_1.setOnClickListener(this);
        lin_mine_2=(LinearLayout)view.findViewById(R.id.lin_mine_2);
        lin_mine_2.setOnClickListener(this);
        lin_mine_3=(LinearLayout)view.findViewById(R.id.lin_mine_3);
        lin_mine_3.setOnClickListener(this);
        lin_mine_4=(LinearLayout)view.findViewById(R.id.lin_mine_4);
        lin_mine_5=(LinearLayout)view.findViewById(R.id.lin_mine_5);
        lin_mine_6=(LinearLayout)view.findViewById(R.id.lin_mine_6);
        lin_mine_6.setOnClickListener(this);
        lin_mine_7=(LinearLayout)view.findViewById(R.id.lin_mine_7);
        lin_mine_7.setOnClickListener(this);
        lin_mine_8=(LinearLayout)view.findViewById(R.id.lin_mine_8);
        lin_mine_8.setOnClickListener(this);
        lin_switch_mine4 =(LinearLayout)view.findViewById(R.id.lin_switch_mine4);
        lin_switch_mine4.setOnClickListener(this);
        lin_switch_mine5 =(LinearLayout)view.findViewById(R.id.lin_switch_mine5);
        lin_switch_mine5.setOnClickListener(this);
        iv_mine_4 =(ImageView)view.findViewById(R.id.iv_mine_4);
        iv_mine_5 =(ImageView)view.findViewById(R.id.iv_mine_5);

        tv_cache=(TextView)view.findViewById(R.id.tv_cache);
        tv_logout=(TextView)view.findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
        // Rows 1 and 2 are removed from the layout, while logout is only hidden, so it keeps its
        // space.
        lin_mine_1.setVisibility(View.GONE);
        lin_mine_2.setVisibility(View.GONE);
        tv_logout.setVisibility(View.INVISIBLE);
        iv_rocket=(ImageView)view.findViewById(R.id.iv_rocket);
        // The cache size is fixed text; it becomes "0M" only when the rocket animation ends.
        tv_cache.setText("6.7M");
        initData();
    }

    private void initData() {
        // On shows the on icon with the title color and off shows the off icon with the switch-off
        // color, the same pairs onClick uses.
        if (MainApplication.Preferences.readIsYaoyiyao()){
            iv_mine_4.setImageResource(R.mipmap.icon_switch_on);
            lin_switch_mine4.setBackgroundResource(R.color.title_color);
        }else {
            iv_mine_4.setImageResource(R.mipmap.icon_switch_off);
            lin_switch_mine4.setBackgroundResource(R.color.switch_off);
        }
        if (MainApplication.Preferences.readIsVoice()){
            iv_mine_5.setImageResource(R.mipmap.icon_switch_on);
            lin_switch_mine5.setBackgroundResource(R.color.title_color);
        }else {
            iv_mine_5.setImageResource(R.mipmap.icon_switch_off);
            lin_switch_mine5.setBackgroundResource(R.color.switch_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_user_login: startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.lin_mine_1: startActivity(new Intent(getActivity(), CompanyIntroduceActivity.class));
                break;
            case R.id.lin_mine_3:startActivity(new Intent(getContext(), WebViewNoHideActivity.class).putExtra("url","http://cdn.example/agreement.html").putExtra("title","服务协议"));
                break;
            case R.id.lin_mine_6: startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.lin_mine_7: startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            // The rocket starts first, but clearAllCache runs right away, not after the animation
            // ends.
            case R.id.lin_mine_8: sendRocket();
                DataCleanManager.clearAllCache(getContext());
                break;
            case R.id.lin_switch_mine4:
                // Reads the stored value, shows the opposite and saves it: stored true paints the
                // off icon and saves false.
                if (MainApplication.Preferences.readIsYaoyiyao()){
                    iv_mine_4.setImageResource(R.mipmap.icon_switch_off);
                    lin_switch_mine4.setBackgroundResource(R.color.switch_off);
                    MainApplication.Preferences.saveIsYaoyiyao(false);
                }else {
                    iv_mine_4.setImageResource(R.mipmap.icon_switch_on);
                    lin_switch_mine4.setBackgroundResource(R.color.title_color);
                    MainApplication.Preferences.saveIsYaoyiyao(true);
                }
                break;
            case R.id.lin_switch_mine5:
                // Works like the shake switch above, but with the voice preference and the fifth
                // switch's views.
                if (MainApplication.Preferences.readIsVoice()){
                    iv_mine_5.setImageResource(R.mipmap.icon_switch_off);
                    lin_switch_mine5.setBackgroundResource(R.color.switch_off);
                    MainApplication.Preferences.saveIsVoice(false);
                }else {
                    iv_mine_5.setImageResource(R.mipmap.icon_switch_on);
                    lin_switch_mine5.setBackgroundResource(R.color.title_color);
                    MainApplication.Preferences.saveIsVoice(true);
                }
        }
    }

    /**
     * Shows the rocket and moves it 900 pixels up over 1500 ms. With fill-after off it snaps back
     * when done, so the end handler hides it.
     */
    protected void sendRocket() {
        iv_rocket.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation0 = new TranslateAnimation(0, 0, 0, -900);
        translateAnimation0.setFillAfter(false);  // 设置为true,动画结束后保持动画最后的状态
        translateAnimation0.setDuration(1500); // 设置动画持续时间
        translateAnimation0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The label resets and the rocket hides before the context check, so both happen
                // even if the fragment is no longer attached.
                iv_rocket.setVisibility(View.GONE);
                tv_cache.setText("0M");
                // The dialog uses getContext() when the animation ends, so none is shown once the
                // fragment has been detached.
                if (getContext() == null) {
                    return;
                }
                TipDialog tipDialog=new TipDialog(getContext());
                tipDialog.setTip("清理缓存完毕");
                tipDialog.show();
            }
        });
        iv_rocket.startAnimation(translateAnimation0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the base Fragment's private child fragment manager field after the view is
            // destroyed, in the same way as the news list fragment. A missing or unwritable field
            // is rethrown as a RuntimeException.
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
