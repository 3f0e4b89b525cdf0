/*
 * Counts how often each front number appears across the fetched draws and lists one line per
 * number.
 */
package com.eltero.activity;

import com.eltero.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 号码出现率：近期各前区号码开出的次数，按号码排列
 */
public class CodeRateActivity extends AnalysisActivity {

    @Override
    protected String title() {
        return "号码出现率";
    }

    @Override
    protected List<String> rows(List<TicketOpenData> draws) {
        // TreeMap keeps its keys in ascending order, so rows come out sorted by number rather than
        // by count.
        Map<Integer, Integer> counts = new TreeMap<>();
        for (TicketOpenData draw : draws) {
            for (int n : frontNumbers(draw)) {
                counts.put(n, counts.containsKey(n) ? counts.get(n) + 1 : 1);
            }
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            // %02d pads single digits; e.g. key 3 seen twice gives "03  出现2次".
            rows.add(String.format("%02d  出现%d次", entry.getKey(), entry.getValue()));
        }
        return rows;
    }
}
