/*
 * Standalone screen that places one PolicyFragment in its container; the native main screen uses
 * the same fragment as a tab in its default style.
 */
package com.eltero.activity;

import android.os.Bundle;

import com.eltero.R;
import com.eltero.app.MyActivity;
import com.eltero.fragment.PolicyFragment;

/**
 * 开奖公告
 */
public class PolicyActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getFragmentManager().beginTransaction().add(R.id.container, new PolicyFragment()).commit();
    }
}
