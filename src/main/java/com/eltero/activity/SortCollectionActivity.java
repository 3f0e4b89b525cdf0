/*
 * Lets the user unfollow and reorder followed lottery types. The followed codes are read through
 * Tools and joined with "|" into one GetDuoZhong request, and a successful response both fills the
 * adapter and rebuilds codes in the order the server returned. From then on codes matches the
 * adapter rows position for position, so each star tap or drag edits codes at the same indices and
 * writes the whole list back.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.adapter.SortCollectionAdapter;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetDuoZhong;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketOpenData;
import com.eltero.myUtils.ItemTouchHelperCallback;
import com.eltero.myUtils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注排序：点星标取消关注，长按拖动调整顺序，都立即保存
 */
public class SortCollectionActivity extends MyActivity {
    private SortCollectionAdapter mAdapter;
    /**
     * Ordered type codes kept parallel to the adapter's rows; empty until the first successful
     * response.
     */
    private List<String> codes = new ArrayList<>();

    private GetDuoZhong getDuoZhong = new GetDuoZhong(new MyCallback<GetDuoZhong.Info>() {
        @Override
        public void onSuccess(GetDuoZhong.Info info) {
            if (info.code.equals("0")) {
                // Rebuilt from the response rather than from the saved list, so its indices match
                // the rows the adapter is about to show.
                codes.clear();
                for (TicketOpenData data : info.mList) {
                    codes.add(data.code);
                }
                mAdapter.setDate(info.mList);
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
        ((TextView) findViewById(R.id.tv_title)).setText("关注排序");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_hot_sale);
        rv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new SortCollectionAdapter(context);
        mAdapter.setOnItemClickLitener(new SortCollectionAdapter.OnItemClickLitener() {
            @Override
            public void onCancelCollectionClick(View view, int position) {
                codes.remove(position);
                Tools.saveCollectionCodes(codes);
            }

            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                // Remove, then insert at the target index: moving 0 to 2 in [A,B,C] removes A to
                // give [B,C], then inserts at 2 to give [B,C,A], matching one row dragged down two
                // slots.
                codes.add(toPosition, codes.remove(fromPosition));
                Tools.saveCollectionCodes(codes);
            }
        });
        rv.setAdapter(mAdapter);
        new ItemTouchHelper(new ItemTouchHelperCallback(mAdapter)).attachToRecyclerView(rv);
        List<String> followed = Tools.readCollectionCodes();
        // With nothing followed, no request is sent and the list stays empty.
        if (!followed.isEmpty()) {
            getDuoZhong.code = TextUtils.join("|", followed);
            getDuoZhong.execute();
        }
    }
}
