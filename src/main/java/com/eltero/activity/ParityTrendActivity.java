/*
 * Shows, for each draw, how many front numbers are odd versus even.
 */
package com.eltero.activity;

import com.eltero.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;

/**
 * 奇偶走势：每期前区号码的奇数个数:偶数个数
 */
public class ParityTrendActivity extends AnalysisActivity {

    @Override
    protected String title() {
        return "奇偶走势";
    }

    @Override
    protected List<String> rows(List<TicketOpenData> draws) {
        List<String> rows = new ArrayList<>();
        for (TicketOpenData draw : draws) {
            List<Integer> numbers = frontNumbers(draw);
            int odd = 0;
            for (int n : numbers) {
                // n % 2 is 1 for odd positive numbers and 0 for even ones, so the sum counts the
                // odd numbers; e.g. 3, 11 and 20 give 2 odd and 1 even, shown as 2:1.
                odd += n % 2;
            }
            rows.add("第" + draw.expect + "期  奇偶比 " + odd + ":" + (numbers.size() - odd));
        }
        return rows;
    }
}
