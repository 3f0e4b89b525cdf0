/*
 * Base for the trend screens. onCreate sets the title from title(), attaches a plain string
 * adapter and runs GetDuoQi for the type passed in the intent. When the result code is "0", the
 * subclass's rows() turns the draws into display lines. frontNumbers is the shared parser that
 * subclasses use to read one draw's numbers.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetDuoQi;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势分析页面的共同部分：取彩种（type）最近几期的开奖，按子类的算法列成一行行
 */
public abstract class AnalysisActivity extends MyActivity {
    private ArrayAdapter<String> mAdapter;

    private GetDuoQi getDuoQi = new GetDuoQi(new MyCallback<GetDuoQi.Info>() {
        @Override
        public void onSuccess(GetDuoQi.Info info) {
            // Any code other than "0" leaves the previous rows untouched.
            if (info.code.equals("0")) {
                mAdapter.clear();
                mAdapter.addAll(rows(info.mList));
            }
        }

        @Override
        public void onFail(String s) {

        }
    });

    protected abstract String title();

    protected abstract List<String> rows(List<TicketOpenData> draws);

    /** 一期的前区号码（加号前） */
    protected static List<Integer> frontNumbers(TicketOpenData draw) {
        List<Integer> numbers = new ArrayList<>();
        // Keeps only the part before the first "+" and splits it on commas; e.g. "03,11,19+07"
        // gives [3, 11, 19]. A code with no "+" is read whole, and a non-numeric piece makes
        // parseInt throw NumberFormatException.
        for (String num : draw.openCode.split("\\+")[0].split(",")) {
            numbers.add(Integer.parseInt(num.trim()));
        }
        return numbers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_analysis)).setAdapter(mAdapter);
        // The intent's type extra becomes getDuoQi.code and must be set before execute.
        getDuoQi.code = getIntent().getStringExtra("type");
        getDuoQi.execute();
    }
}
