/*
 * Lists one line per draw with the mean of its front numbers, formatted through Tools.F_num.
 */
package com.eltero.activity;

import com.eltero.model.TicketOpenData;
import com.eltero.myUtils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 平均值分析：每期前区号码的平均值
 */
public class AvgAnalysisActivity extends AnalysisActivity {

    @Override
    protected String title() {
        return "平均值分析";
    }

    @Override
    protected List<String> rows(List<TicketOpenData> draws) {
        List<String> rows = new ArrayList<>();
        for (TicketOpenData draw : draws) {
            List<Integer> numbers = frontNumbers(draw);
            int sum = 0;
            for (int n : numbers) {
                sum += n;
            }
            // The float cast makes the division fractional; e.g. 3, 11 and 20 sum to 34 and give
            // 11.333333 before F_num.
            rows.add("第" + draw.expect + "期  平均值 " + Tools.F_num(String.valueOf((float) sum / numbers.size())));
        }
        return rows;
    }
}
