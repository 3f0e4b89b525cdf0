/*
 * Shows a static menu of three introduction rows and four technique rows under a fixed title.
 * Every row opens SkillIntroduceActivity, and the rows differ only in the "title" extra; the
 * intent carries nothing else. No data is loaded and no state is kept besides the view references.
 */
package com.eltero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activity.SkillIntroduceActivity;

import java.lang.reflect.Field;

public class InfoFragment extends Fragment implements View.OnClickListener {

    private TextView tv_title;
    private LinearLayout introduce1,introduce2,introduce3;
    private LinearLayout skill1,skill2,skill3,skill4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = MainApplication.ScaleScreenHelper.loadView(
                (ViewGroup) inflater.inflate(R.layout.fragment_info, container, false));
        initView(view);
        return view;
    }

    /**
     * All seven rows share this fragment as their click listener, and onClick tells them apart by
     * view id.
     */
    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("玩法技巧");
        introduce1 = (LinearLayout) view.findViewById(R.id.introduce1);
        introduce1.setOnClickListener(this);
        introduce2 = (LinearLayout) view.findViewById(R.id.introduce2);
        introduce2.setOnClickListener(this);
        introduce3 = (LinearLayout) view.findViewById(R.id.introduce3);
        introduce3.setOnClickListener(this);

        skill1 = (LinearLayout) view.findViewById(R.id.skill1);
        skill1.setOnClickListener(this);
        skill2 = (LinearLayout) view.findViewById(R.id.skill2);
        skill2.setOnClickListener(this);
        skill3 = (LinearLayout) view.findViewById(R.id.skill3);
        skill3.setOnClickListener(this);
        skill4 = (LinearLayout) view.findViewById(R.id.skill4);
        skill4.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View view) {
        // Each case passes its heading string unchanged as "title", so editing one of these
        // strings changes what SkillIntroduceActivity receives.
        switch (view.getId()) {
            case R.id.introduce1:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class)
                        .putExtra("title", "简介"));
                break;
            case R.id.introduce2:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class)
                        .putExtra("title", "热门彩票介绍"));
                break;
            case R.id.introduce3:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class)
                        .putExtra("title", "玩法介绍及奖项规则"));
                break;
            case R.id.skill1:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class)
                        .putExtra("title", "基础技巧介绍"));
                break;
            case R.id.skill2:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class)
                        .putExtra("title", "三个经典杀号技巧"));
                break;
            case R.id.skill3:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class)
                        .putExtra("title", "高阶技巧分享"));
                break;
            case R.id.skill4:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class)
                        .putExtra("title", "针对后区的“必中的选号公式”"));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Same reflective reset as in the home fragment. After the view is gone, the support
            // Fragment's private mChildFragmentManager is set to null, and a renamed or
            // inaccessible field turns into a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException r) {
            throw new RuntimeException(r);
        }
    }
}
