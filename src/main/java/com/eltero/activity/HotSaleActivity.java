/*
 * Shows the latest draws for a fixed set of seven lottery codes, fetched in one GetDuoZhong
 * request when the screen is created. On success, two header rows are inserted into the list, and
 * a tap opens the detail screen with the tapped row's code and name.
 */
package com.eltero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.adapter.HotSaleAdapter;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetDuoZhong;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;

public class HotSaleActivity extends MyActivity {
    private RecyclerView rv_hot_sale;
    private HotSaleAdapter mAdapter;
    private TextView title_name;
    private List<TicketOpenData> mList = new ArrayList<>();
    private GetDuoZhong getDuoZhong =new GetDuoZhong(new MyCallback<GetDuoZhong.Info>() {
        @Override
        public void onSuccess(GetDuoZhong.Info info) {
            if (info.code.equals("0")) {
                mList.clear();
                mList.addAll(info.mList);
                // Adds two header entries with code "000", one at index 0 and one at index 5. The
                // second lands after the first four results. add(5, ...) needs at least five
                // entries in mList, so the server must return at least four results, or an
                // IndexOutOfBoundsException is thrown.
                TicketOpenData ticketOpenData = new TicketOpenData();
                TicketOpenData ticketOpenData2 = new TicketOpenData();
                ticketOpenData.code = "000";
                ticketOpenData2.code = "000";
                ticketOpenData.name = "体彩";
                ticketOpenData2.name = "福彩";
                mList.add(0, ticketOpenData);
                mList.add(5, ticketOpenData2);
                mAdapter.setDate(mList);
            }
        }

        @Override
        public void onFail(String s) {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_sale);
        title_name = (TextView) findViewById(R.id.tv_title);
        title_name.setText("热门彩票开奖");
        rv_hot_sale = (RecyclerView) findViewById(R.id.rv_hot_sale);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new HotSaleAdapter(context);
        mAdapter.setOnItemClickLitener(new HotSaleAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The header rows are in mList too, so tapping one also opens the detail screen,
                // with type "000".
                startActivity(new Intent(context, TicketDetailActivity.class)
                        .putExtra("type", mList.get(position).code)
                        .putExtra("name", mList.get(position).name));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv_hot_sale.setAdapter(mAdapter);
        rv_hot_sale.setLayoutManager(manager);
        // The pipe-separated codes request all seven types in one call.
        getDuoZhong.code = "dlt|qxc|pl3|pl5|ssq|qlc|fc3d";
        getDuoZhong.execute();
    }
}
