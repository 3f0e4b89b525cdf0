/*
 * Shows one skill article: the "title" extra becomes the header and is looked up in TITLES, and
 * its position picks the string resource at the same index in TEXTS, so both arrays must keep the
 * same order and length.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.app.MyActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 玩法技巧内容：按标题显示对应的文字
 */
public class SkillIntroduceActivity extends MyActivity {
    private static final List<String> TITLES = Arrays.asList("简介", "热门彩票介绍", "玩法介绍及奖项规则",
            "基础技巧介绍", "三个经典杀号技巧", "高阶技巧分享", "针对后区的“必中的选号公式”");
    private static final int[] TEXTS = {R.string.skill_1, R.string.skill_2, R.string.skill_3,
            R.string.skill_4, R.string.skill_5, R.string.skill_6, R.string.skill_7};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_introduce);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // A missing or unknown title makes indexOf return -1, which leaves the content view as the
        // layout defines it; the fifth title gives index 4 and shows skill_5.
        int index = TITLES.indexOf(title);
        if (index >= 0) {
            ((TextView) findViewById(R.id.tv_content)).setText(TEXTS[index]);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
