/*
 * Shows a tip message with one button that dismisses the dialog. The views are looked up once, in
 * the constructor, so setTip can be called any time before or after show.
 */
package com.eltero.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltero.R;

/**
 * 提示框：一句提示和一个确定按钮
 */
public class TipDialog extends Dialog {
    private TextView tv_tip;

    public TipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
        // The lookup has to come after setContentView, because findViewById searches only the
        // layout that has already been set.
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTip(String tip) {
        tv_tip.setText(tip);
    }
}
