/*
 * Static screen that inflates its layout and sets the shared title bar to the software description
 * label; it keeps no other state.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.app.MyActivity;

public class CompanyIntroduceActivity extends MyActivity {
    private TextView title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_introduce);
        title_name = (TextView) findViewById(R.id.tv_title);
        title_name.setText("软件说明");
    }
}
