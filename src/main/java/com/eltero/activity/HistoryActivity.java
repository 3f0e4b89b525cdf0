/*
 * Lists past draw results for one lottery type, in a style chosen from preferences. onCreate maps
 * the saved style number to two layouts, one for the page and one for each row, and then reads the
 * type and name extras. initView builds the list and sends a GetDuoQi request for that type. On
 * code "0" the results replace the adapter's contents; any other code shows the server's error
 * text as a toast.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.adapter.HistoryAdapter;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetDuoQi;
import com.eltero.http.MyCallback;
import com.zhouyou.recyclerview.XRecyclerView;

public class HistoryActivity extends MyActivity {
    private XRecyclerView rv_ticket;
    private HistoryAdapter adapter;
    private int style;
    private int layout_id, history_id;
    private TextView title_name;
    /**
     * These defaults are overwritten in onCreate by the intent extras, and getStringExtra returns
     * null when an extra is absent.
     */
    private String type = "dlt";
    private String name = "dlt";

    private GetDuoQi mGetResult = new GetDuoQi(new MyCallback<GetDuoQi.Info>() {
        @Override
        public void onSuccess(GetDuoQi.Info info) {
            if (info.code.equals("0")) {
                adapter.setListAll(info.mList);
            } else {
                Toast.makeText(context, info.error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFail(String s) {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        style = MainApplication.Preferences.readHistoryStyle();
        // Style 2 and any unlisted number use the default page and row. Styles 0 and 1 differ only
        // in row layout; 3 and 6 share a page layout, as do 4 and 5.
        switch (style) {
            case 0:
                layout_id = R.layout.activity_history_result;
                history_id = R.layout.item_ticket;
                break;
            case 1:
                layout_id = R.layout.activity_history_result;
                history_id = R.layout.item_ticket1;
                break;
            case 3:
                layout_id = R.layout.activity_history3;
                history_id = R.layout.item_history3;
                break;
            case 4:
                layout_id = R.layout.activity_history4;
                history_id = R.layout.item_history4;
                break;
            case 5:
                layout_id = R.layout.activity_history4;
                history_id = R.layout.item_history5;
                break;
            case 6:
                layout_id = R.layout.activity_history3;
                history_id = R.layout.item_history6;
                break;
            case 7:
                layout_id = R.layout.activity_history7;
                history_id = R.layout.item_history7;
                break;
            case 13:
                layout_id = R.layout.activity_history13;
                history_id = R.layout.item_history13;
                break;
            case 14:
                layout_id = R.layout.activity_history14;
                history_id = R.layout.item_history14;
                break;
            case 2:
            default:
                layout_id = R.layout.activity_history_result;
                history_id = R.layout.item_ticket;
                break;
        }
        // The page layout must be set before initView, because initView looks up rv_ticket inside
        // it.
        setContentView(layout_id);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        initView();
    }

    private void initView() {
        rv_ticket = (XRecyclerView) findViewById(R.id.rv_ticket);
        // Pull refresh and load more are both off, so the list is filled once, by the single
        // request below.
        rv_ticket.setLoadingMoreEnabled(false);
        rv_ticket.setPullRefreshEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HistoryAdapter(context, history_id);
        rv_ticket.setAdapter(adapter);
        rv_ticket.setLayoutManager(manager);
        // The type extra is sent as the request code.
        mGetResult.code = type;
        mGetResult.execute();
    }

}
