/*
 * Hosts the skill list by adding an InfoFragment into the generic container layout when the
 * activity is created.
 */
package com.eltero.activity;

import android.os.Bundle;

import com.eltero.R;
import com.eltero.app.MyActivity;
import com.eltero.fragment.InfoFragment;

/**
 * 玩法技巧列表
 */
public class SkillListActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getFragmentManager().beginTransaction().add(R.id.container, new InfoFragment()).commit();
    }
}
